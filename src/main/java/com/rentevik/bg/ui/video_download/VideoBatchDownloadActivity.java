/*
 * Batch download of lectures (from the lecture screen's extras): the user ticks lectures not yet
 * downloaded; download first checks that the course has not ended (getUmcEndTime), then fetches
 * the chosen lectures' tokens (getPlayTokenBatch) for the player's downloader and hands the
 * downloaded lecture ids back to the lecture screen, which marks them.
 */
package com.rentevik.bg.ui.video_download;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.VideoPlayBathBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.course_speak_video.three_recycler_view.Level2Item;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Each list row and the video id at the same index describe one lecture. The download button
 * triggers getUmcEndTime, whose reply starts getPlayTokenBatch, whose reply returns the result and
 * closes the screen.
 */
public class VideoBatchDownloadActivity extends BaseActivity<VideoBatchDownloadContract.Presenter> implements VideoBatchDownloadContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvDownload;
    protected RecyclerView mRecyclerView;
    private final List<Level2Item> mVideos = new ArrayList<>();
    /**
     * Indexed in step with mVideos, so it must have the same order and length as the names and
     * pptIds extras.
     */
    private final List<String> mVideoIds = new ArrayList<>();
    private BaseQuickAdapter<Level2Item, BaseViewHolder> mAdapter;

    @Override
    protected VideoBatchDownloadContract.Presenter initPresenter() {
        return new VideoBatchDownloadPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_video_batch_download;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvDownload = findViewById(R.id.tv_download);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("批量下载");
        // The four extras are parallel lists. The loop runs over names, so ids must be at least as
        // long, and downloaded is matched against pptIds, not video ids.
        List<String> names = getIntent().getStringArrayListExtra("names");
        List<String> ids = getIntent().getStringArrayListExtra("pptIds");
        List<String> downloaded = getIntent().getStringArrayListExtra("downloaded");
        mVideoIds.addAll(getIntent().getStringArrayListExtra("videoIds"));
        for (int i = 0; i < names.size(); i++) {
            // A row starts with its flag set when its pptId appears in the downloaded list.
            mVideos.add(new Level2Item(names.get(i), ids.get(i), false, downloaded.contains(ids.get(i))));
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<Level2Item, BaseViewHolder>(R.layout.item_batch_download, mVideos) {
            @Override
            protected void convert(BaseViewHolder helper, Level2Item item) {
                // A downloaded row shows its state text and a disabled checkbox. The checkbox only
                // mirrors selected, which changes through row taps.
                helper.setText(R.id.tv_name, item.getCatName()).setText(R.id.tv_state, item.download ? "已下载" : "");
                CheckBox select = helper.getView(R.id.cb_select);
                select.setChecked(item.selected);
                select.setEnabled(!item.download);
            }
        };
        // A tap toggles selection and redraws only that row; taps on downloaded rows are ignored.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Level2Item video = mVideos.get(position);
            if (video.download) return;
            video.selected = !video.selected;
            mAdapter.notifyItemChanged(position);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_download) {
            // The selection is recomputed on each tap, and an empty one stops here with a toast
            // and no request.
            if (selectedVideoIds().isEmpty()) {
                BaseUtils.showToast("请选择要下载的视频");
                return;
            }
            // The end-time check is given the current time in milliseconds as a string.
            mPresenter.getUmcEndTime(String.valueOf(System.currentTimeMillis()));
        }
    }

    /**
     * Maps selected rows to video ids by index. For example, with rows 0 and 2 selected and video
     * ids [v0, v1, v2], the result is [v0, v2].
     */
    private List<String> selectedVideoIds() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mVideos.size(); i++) {
            if (mVideos.get(i).selected) ids.add(mVideoIds.get(i));
        }
        return ids;
    }

    @Override
    public void getUmcEndTime(BaseBean baseBean) {
        // The selection is recomputed here, so rows ticked while the check was running are
        // included, joined as "v0,v2".
        mPresenter.getPlayTokenBatch(String.join(",", selectedVideoIds()));
    }

    @Override
    public void getUmcEndTimeError() {
    }

    /**
     * Each returned video id is looked up in mVideoIds to find its row, and that row's pptId goes
     * back; returned v2 gives index 2, so row 2's pptId. Any exception in the loop is rethrown
     * unchecked. The toast counts the returned tokens, and the lecture screen reads the ids from
     * the "pptIds" extra.
     */
    @Override
    public void getPlayTokenBatch(VideoPlayBathBean videoPlayBathBean) {
        ArrayList<String> pptIds = new ArrayList<>();
        try {
            for (VideoPlayBathBean.DataBean token : videoPlayBathBean.getData()) {
                RSAUtils.decryptPrivateKey(token.getToken());
                pptIds.add(mVideos.get(mVideoIds.indexOf(token.getVideoId())).getCatId());
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BaseUtils.showToast("已加入下载：" + pptIds.size() + " 个视频");
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("pptIds", pptIds));
        finish();
    }
}
