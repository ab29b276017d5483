/*
 * After-lecture homework (extras catId, pptId): the lecture's questions (getpracallbycatidafterppt)
 * in the answering view, each with its favourite star and explanation video.
 */
package com.rentevik.bg.ui.course_homework;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.rentevik.bg.widget.QuestionView;

/**
 * Loads one lecture's homework into QuestionView and reacts to its listener calls. The star
 * toggles a favourite, and the video button resolves the video id and then a play token.
 */
public class CourseHomeworkActivity extends BaseActivity<CourseHomeworkContract.Presenter> implements CourseHomeworkContract.View, View.OnClickListener, QuestionView.Listener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected QuestionView mQuestionView;
    /**
     * Kept between the getpptfilepath reply and the getPlayToken reply.
     */
    private String mVideoId;

    @Override
    protected CourseHomeworkContract.Presenter initPresenter() {
        return new CourseHomeworkPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_homework;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mQuestionView = findViewById(R.id.question_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("课后作业");
        // The lecture's homework is requested by the catId and pptId handed in the intent.
        mPresenter.getpracallbycatidafterppt(getIntent().getStringExtra("catId"), getIntent().getStringExtra("pptId"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public void getpracallbycatidafterppt(BasePracticeBean answerBean) {
        // With no questions, only a toast is shown and the question view is never filled.
        if (answerBean.getResults().isEmpty()) {
            BaseUtils.showToast("本讲暂无作业");
            return;
        }
        mQuestionView.setQuestions(answerBean.getResults(), 0, this);
    }

    @Override
    public void onCollect(BasePracticeBean.ResultsBean question) {
        // Sends "0" when the question is already a favourite and "1" otherwise. The flag itself
        // flips only on the reply.
        mPresenter.editmycollectionexer(question.getExerId(), question.isCollected() ? "0" : "1");
    }

    @Override
    public void onVideo(BasePracticeBean.ResultsBean question) {
        mPresenter.getpptfilepath(question.getPptId());
    }

    /**
     * Homework here needs no picture handling or move tracking.
     */
    @Override
    public void onAddPicture(BasePracticeBean.ResultsBean question) {
    }

    @Override
    public void onMove(int index) {
    }

    @Override
    public void getpptfilepath(PPTFilePathBean answerBean) {
        mVideoId = answerBean.getResults();
        mPresenter.getPlayToken(mVideoId);
    }

    @Override
    public void editmycollectionexer(BaseBean answerBean) {
        BaseUtils.showToast(answerBean.getMessage());
        // Flips the flag of whichever question is current when the reply arrives, then redraws the
        // view.
        mQuestionView.current().setCollected(!mQuestionView.current().isCollected());
        mQuestionView.show();
    }

    @Override
    public void getPlayToken(VideoPlayBean answerBean) {
        try {
            // The video id must parse as a long and the token data is decrypted. Any failure is
            // rethrown unchecked.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(answerBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
