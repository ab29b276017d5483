/*
 * The chosen course's material files (getusercoursedata). A row downloads its file into the
 * attachments folder, showing progress, and once downloaded opens it: PDFs in
 * CourseMaterialActivity, other files in another app through the FileProvider.
 */
package com.rentevik.bg.ui.course_material;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.common.Contacts;
import com.rentevik.bg.model.CourseDataListBean;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the course's files and gives each row one of three states: download, a running percent, or
 * open. The state comes from two sources: whether the local file exists, and whether mProgress
 * holds an entry for the url.
 */
public class CourseMaterialListActivity extends BaseActivity<CourseMaterialListContract.Presenter> implements CourseMaterialListContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected RecyclerView mRecyclerView;
    /** Download progress (percent) by file url. */
    private final Map<String, Integer> mProgress = new HashMap<>();
    /**
     * Built only when the file list arrives, so download() and the click handler rely on
     * getusercoursedata having run first.
     */
    private BaseQuickAdapter<CourseDataListBean.ResultsBean, BaseViewHolder> mAdapter;

    @Override
    protected CourseMaterialListContract.Presenter initPresenter() {
        return new CourseMaterialListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_material_list;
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
        mTvCenterTitle.setText("课程资料");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // umcId and courseId are read from shared preferences. The reply arrives in
        // getusercoursedata.
        mPresenter.getusercoursedata(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"));
    }

    /**
     * The local path is the download folder plus the name that BaseUtils.interceptingCourseware
     * derives from the url. Whether this file exists is what marks an item as downloaded.
     */
    private static File localFile(CourseDataListBean.ResultsBean item) {
        return new File(Contacts.DOWNLOAD_LINK + BaseUtils.interceptingCourseware(item.getUrl()));
    }

    @Override
    public void getusercoursedata(CourseDataListBean bean) {
        List<CourseDataListBean.ResultsBean> files = bean.getResults();
        mAdapter = new BaseQuickAdapter<CourseDataListBean.ResultsBean, BaseViewHolder>(R.layout.item_user_notice_details, files) {
            @Override
            protected void convert(BaseViewHolder helper, CourseDataListBean.ResultsBean item) {
                // A key present in mProgress means a download is running, even when its value is
                // 0.
                Integer progress = mProgress.get(item.getUrl());
                // A running download writes to a .part file, so the target exists only after the
                // rename. The progress check keeps the row from showing open between that rename
                // and the removal of the entry.
                boolean downloaded = localFile(item).exists() && progress == null;
                helper.setText(R.id.tv_name, item.getName())
                        .setText(R.id.tv_state, downloaded ? "打开" : progress != null ? progress + "%" : "下载")
                        .addOnClickListener(R.id.tv_state);
                ((android.widget.ProgressBar) helper.getView(R.id.pb_download)).setProgress(downloaded ? 100 : progress == null ? 0 : progress);
            }
        };
        // Only the state text reports clicks, because convert registers it with
        // addOnClickListener.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // When BaseUtils.getStorePermissions returns true, the click goes no further.
            if (BaseUtils.getStorePermissions(this)) return;
            CourseDataListBean.ResultsBean item = files.get(position);
            // A second tap while a url is downloading is ignored, so two threads never write the
            // same .part file.
            if (mProgress.containsKey(item.getUrl())) return;
            if (!localFile(item).exists()) {
                download(item, position);
            } else if (item.getUrl().toLowerCase().contains("pdf")) {
                startActivity(new Intent(this, CourseMaterialActivity.class)
                        .putExtra("filePath", localFile(item).getPath()).putExtra("title", item.getName()));
            } else {
                Uri uri = FileProvider.getUriForFile(this, "com.rentevik.bg.fileprovider", localFile(item));
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "*/*")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Marks the url as running before the thread starts. The row then shows 0% at once, and repeat
     * taps are blocked.
     */
    private void download(CourseDataListBean.ResultsBean item, int position) {
        BaseUtils.showToast("开始下载" + item.getName());
        mProgress.put(item.getUrl(), 0);
        mAdapter.notifyItemChanged(position);
        new Thread(() -> {
            File target = localFile(item);
            // Bytes go to a .part file beside the target, and only a finished download is renamed,
            // so an interrupted one never looks downloaded.
            File part = new File(target.getPath() + ".part");
            try {
                // mkdirs creates the download folder on first use.
                target.getParentFile().mkdirs();
                // BaseImageUtils.getImageUrl turns the stored url into the address that is
                // fetched.
                HttpURLConnection connection = (HttpURLConnection) new URL(BaseImageUtils.getImageUrl(item.getUrl())).openConnection();
                // getContentLength returns -1 when the server sends no length, and the percent
                // then stays at 0 throughout.
                int total = connection.getContentLength();
                try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[1024];
                    int done = 0;
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        // For example, 512000 of 1024000 bytes gives 51200000 / 1024000 = 50.
                        int percent = total > 0 ? done * 100 / total : 0;
                        // The map and the adapter are changed only on the main thread. Each chunk
                        // posts one update that captures that chunk's percent.
                        runOnUiThread(() -> {
                            mProgress.put(item.getUrl(), percent);
                            mAdapter.notifyItemChanged(position);
                        });
                    }
                }
                part.renameTo(target);
                runOnUiThread(() -> BaseUtils.showToast("下载完成"));
            } catch (Exception e) {
                // A failure deletes the partial file, so the next tap starts from scratch.
                part.delete();
                runOnUiThread(() -> BaseUtils.showToast("下载失败，请稍后重试"));
            }
            // Runs after both success and failure. It clears the running marker, so the row falls
            // back to open or download depending on whether the target exists.
            runOnUiThread(() -> {
                mProgress.remove(item.getUrl());
                mAdapter.notifyItemChanged(position);
            });
        }).start();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }
}
