/*
 * Shows a downloaded PDF (extra filePath) page by page, under the title given in the extra title.
 */
package com.rentevik.bg.ui.course_material;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.util.BaseUtils;

import java.io.File;
import java.io.IOException;

/**
 * Activity with a back button, a title and a vertical list that holds one image per PDF page. The
 * renderer opened in initView backs the list's adapter and is closed in onDestroy.
 */
public class CourseMaterialActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected RecyclerView mRecyclerView;
    /**
     * Opened once from the filePath extra. It stays null when opening fails, and then no adapter
     * is set and the list stays empty.
     */
    private PdfRenderer mPdfRenderer;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_material;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        try {
            // ParcelFileDescriptor.open throws FileNotFoundException, which is an IOException,
            // when the path does not exist. The toast then reports it, and the early return skips
            // the adapter, so getItemCount never runs against a null renderer.
            mPdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(new File(getIntent().getStringExtra("filePath")),
                    ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            BaseUtils.showToast("文件打开失败");
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Each row is a bare ImageView that fills the width. adjustViewBounds together
                // with WRAP_CONTENT height lets the row take on the page bitmap's aspect ratio.
                ImageView page = new ImageView(parent.getContext());
                page.setAdjustViewBounds(true);
                page.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(page) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // PdfRenderer allows only one open page at a time. try-with-resources closes this
                // page before the next bind opens another.
                try (PdfRenderer.Page page = mPdfRenderer.openPage(position)) {
                    // The bitmap is twice the page size for sharper output. A 595×842 page gives
                    // 1190×1684 pixels, about 8 MB at four bytes per pixel, and each bind
                    // allocates a new one.
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    // Rendering does not paint a background. Erasing to white first keeps
                    // transparent page areas from showing as black.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ((ImageView) holder.itemView).setImageBitmap(bitmap);
                }
            }

            @Override
            public int getItemCount() {
                // One list row per page.
                return mPdfRenderer.getPageCount();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where opening the file failed in initView.
        if (mPdfRenderer != null) mPdfRenderer.close();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }
}
