/*
 * One exercise handed in the intent (extra question, a BasePracticeBean.ResultsBean) in the
 * answering view: its favourite star, explanation video, and the answer saved under the
 * exercise's own section when leaving: the screen closes once it is saved (or on a second back).
 */
package com.rentevik.bg.ui.course_exercise_details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.rentevik.bg.widget.QuestionView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CourseExerciseDetailsActivity extends BaseActivity<CourseExerciseDetailsContract.Presenter> implements CourseExerciseDetailsContract.View, View.OnClickListener, QuestionView.Listener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected QuestionView mQuestionView;
    private BasePracticeBean.ResultsBean mQuestion;
    /**
     * Kept between the getpptfilepath reply and the getPlayToken reply, which needs the id to
     * start playback.
     */
    private String mVideoId;
    /**
     * False until the first back press starts the save. After that, a back press leaves without
     * saving again.
     */
    private boolean mSaving;

    @Override
    protected CourseExerciseDetailsContract.Presenter initPresenter() {
        return new CourseExerciseDetailsPresenter(this);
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
        mTvCenterTitle.setText("习题详情");
        mQuestion = (BasePracticeBean.ResultsBean) getIntent().getSerializableExtra("question");
        // The single question is wrapped in a one-item list and shown from index 0, with this
        // activity as its listener.
        mQuestionView.setQuestions(Collections.singletonList(mQuestion), 0, this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow goes through onBackPressed so that it saves the answer too.
        if (v.getId() == R.id.iv_back) onBackPressed();
    }

    /**
     * The first press sends the save and stays on screen until newsavechapterpracrec closes it. A
     * press while the save is pending, or after it failed, leaves at once.
     */
    @Override
    public void onBackPressed() {
        if (mSaving) {
            super.onBackPressed();
            return;
        }
        mSaving = true;
        Map<String, String> map = new HashMap<>();
        map.put("umcId", SPStaticUtils.getString("umcId"));
        map.put("exerId", mQuestion.getExerId());
        map.put("sectionId", mQuestion.getSectionId());
        // answers is a JSON object from exerId to the user's answer. For exerId e1 answered A it
        // becomes {"e1":"A"}.
        map.put("answers", GsonUtils.toJson(Collections.singletonMap(mQuestion.getExerId(), mQuestion.getUserKey())));
        mPresenter.newsavechapterpracrec(map);
    }

    @Override
    public void onCollect(BasePracticeBean.ResultsBean question) {
        // Sends "0" when the question is already a favourite and "1" otherwise. The local flag
        // changes only when the reply arrives.
        mPresenter.editmycollectionexer(question.getExerId(), question.isCollected() ? "0" : "1");
    }

    @Override
    public void onVideo(BasePracticeBean.ResultsBean question) {
        mPresenter.getpptfilepath(question.getPptId());
    }

    /**
     * A single question needs no moving and no picture handling here.
     */
    @Override
    public void onAddPicture(BasePracticeBean.ResultsBean question) {
    }

    @Override
    public void onMove(int index) {
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {
        mVideoId = pptFilePathBean.getResults();
        mPresenter.getPlayToken(mVideoId);
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void editmycollectionexer(BaseBean baseBean) {
        BaseUtils.showToast(baseBean.getMessage());
        // Flips the local favourite flag on any reply and redraws, so the star follows the request
        // just made.
        mQuestion.setCollected(!mQuestion.isCollected());
        mQuestionView.show();
    }

    @Override
    public void newsavechapterpracrec(BaseBean baseBean) {
        // Closing waits for the save reply so the answer is stored before the screen goes.
        finish();
    }
}
