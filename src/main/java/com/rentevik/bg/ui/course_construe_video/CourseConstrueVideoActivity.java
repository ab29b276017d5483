/*
 * Live reviews of the chosen course: the review lives (getreviewstatus, then getreviewLivelist);
 * choosing one lists its slides (getreviewpptlist) and lets the user enter it, which joins the
 * room or its replay as the Live tab does. A slide's video plays like a lecture and is marked
 * finished (setreviewpptfinishflag).
 */
package com.rentevik.bg.ui.course_construe_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.StringLiveListBean;
import com.rentevik.bg.model.StringPptListBean;
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;
import com.rentevik.bg.ui.adapter.LiveSearchAdapter;
import com.rentevik.bg.util.LiveUtils;
import com.rentevik.bg.util.RSAUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Control runs as a chain. The status reply requests the live list, tapping a live requests its
 * slides, tapping a slide requests a play token, and the token reply plays the video and sends the
 * finish flag, whose reply redraws the slide list.
 */
public class CourseConstrueVideoActivity extends BaseActivity<CourseConstrueVideoContract.Presenter> implements CourseConstrueVideoContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvEnterLive;
    protected RecyclerView mRvLive, mRvPpt;
    /**
     * Holds the pptIds shown as finished: those the server flags, plus those marked during this
     * visit. It is never cleared, so ids from lives chosen earlier stay in it.
     */
    private final Set<String> mFinished = new HashSet<>();
    /**
     * Null until a live is tapped. The enter-live button is made visible only in that tap handler.
     */
    private UserLiveInfoSearchBean.ResultsBean mLive;
    /**
     * The slide whose token was requested last. getPlayToken and setreviewpptfinishflag both read
     * it when their replies arrive.
     */
    private CourseChapterBean.PptBean mPpt;
    private BaseQuickAdapter<CourseChapterBean.PptBean, BaseViewHolder> mPptAdapter;

    @Override
    protected CourseConstrueVideoContract.Presenter initPresenter() {
        return new CourseConstrueVideoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_construe_video;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvEnterLive = findViewById(R.id.tv_enter_live);
        mRvLive = findViewById(R.id.rv_live);
        mRvPpt = findViewById(R.id.rv_ppt);
        mIvBack.setOnClickListener(this);
        mTvEnterLive.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("直播回顾");
        mRvLive.setLayoutManager(new LinearLayoutManager(this));
        mRvPpt.setLayoutManager(new LinearLayoutManager(this));
        // First link of the chain. The list itself is only requested once this status reply comes
        // back.
        mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_enter_live) {
            LiveUtils.open(mPresenter, mLive);
        }
    }

    @Override
    public void getreviewstatus(BaseListBean baseListBean) {
        // The status reply's content is not read. It only triggers the live-list request.
        mPresenter.getreviewLivelist(SPStaticUtils.getString("courseId"));
    }

    @Override
    public void getreviewLivelist(StringLiveListBean stringLiveListBean) {
        List<UserLiveInfoSearchBean.ResultsBean> lives = stringLiveListBean.getResults();
        LiveSearchAdapter adapter = new LiveSearchAdapter(R.layout.item_live, lives);
        adapter.setOnItemClickListener((a, view, position) -> {
            mLive = lives.get(position);
            // A liveStatus of 1 labels the button for entering the live; any other value labels it
            // for the replay.
            mTvEnterLive.setText((mLive.getLiveStatus() == 1 ? "进入直播：" : "观看回放：") + mLive.getLiveName());
            mTvEnterLive.setVisibility(View.VISIBLE);
            // Each tap requests that live's slides, and the reply builds a fresh slide adapter.
            mPresenter.getreviewpptlist(mLive.getId());
        });
        mRvLive.setAdapter(adapter);
    }

    @Override
    public void getreviewpptlist(StringPptListBean stringPptListBean) {
        List<CourseChapterBean.PptBean> ppts = stringPptListBean.getResults();
        // Seeds the finished set from the server's flags before the adapter first binds its rows.
        for (CourseChapterBean.PptBean ppt : ppts) {
            if (ppt.isFinished()) mFinished.add(ppt.getPptId());
        }
        mPptAdapter = new BaseQuickAdapter<CourseChapterBean.PptBean, BaseViewHolder>(R.layout.item_speak_video, ppts) {
            @Override
            protected void convert(BaseViewHolder helper, CourseChapterBean.PptBean item) {
                // The shared lecture row layout is reused. Its collect, homework, report and
                // question buttons are hidden because setGone is called with false.
                helper.setText(R.id.tv_name, item.getPptName())
                        .setText(R.id.tv_state, mFinished.contains(item.getPptId()) ? "已学完" : "未学完")
                        .setGone(R.id.tv_collect, false).setGone(R.id.tv_homework, false).setGone(R.id.tv_report, false)
                        .setGone(R.id.tv_question, false);
            }
        };
        mPptAdapter.setOnItemClickListener((a, view, position) -> {
            mPpt = ppts.get(position);
            mPresenter.getPlayToken(mPpt.getVideoId());
        });
        mRvPpt.setAdapter(mPptAdapter);
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The video id must parse as a long, and the token data is decrypted before playback.
            // Any failure is rethrown unchecked, so the finish flag below is not sent for it.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mPpt.getVideoId()), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // The slide is flagged finished as soon as playback starts, not when the video ends.
        mPresenter.setreviewpptfinishflag(mLive.getId(), mPpt.getPptId());
    }

    @Override
    public void setreviewpptfinishflag(BaseBean baseBean) {
        // Updates the set locally and redraws, instead of fetching the slide list again.
        mFinished.add(mPpt.getPptId());
        mPptAdapter.notifyDataSetChanged();
    }

    @Override
    public void getViewLiveSign(LiveSignBean liveSignBean) {
        LiveUtils.loginLive(this, liveSignBean.getData());
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean livePlayBean) {
        // The last argument is true only when the chosen live has a non-empty videoId of its own.
        LiveUtils.loginPlayback(this, livePlayBean.getData(), !StringUtils.isEmpty(mLive.getVideoId()));
    }

    /**
     * These record and cache replies need no handling here.
     */
    @Override
    public void AddUserBackLiveRecord(BaseBean baseBean) {
    }

    @Override
    public void AddUserLiveRecord(BaseBean baseBean) {
    }

    @Override
    public void postCache(BaseBean baseBean) {
    }
}
