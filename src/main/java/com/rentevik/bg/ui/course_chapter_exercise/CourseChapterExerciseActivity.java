/*
 * Answering one chapter section's questions (extras level1Item, chapterId; resume to start where
 * the user stopped), on the shared answering base: genpracallbycatidbychapter loads them,
 * newsavechapterpracrec saves progress, newpostexerrecbychapter scores them, scoringMethod keeps a
 * written answer's self-rating, editmycollectionexer the favourite, getpptfilepath → getPlayToken
 * plays the explanation and uploadImgList the photos. The title bar's 问答 opens the questions asked
 * about the current question, with its lecture for a new one.
 */
package com.rentevik.bg.ui.course_chapter_exercise;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseAnswerActivity;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;
import com.rentevik.bg.ui.question.QuestionListActivity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Fills in BaseAnswerActivity's hooks. Outgoing hooks call a presenter method, and each View
 * callback hands the reply back to a base-class method.
 */
public class CourseChapterExerciseActivity extends BaseAnswerActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View {
    /**
     * Set in initView from the level1Item extra. setId, setName, resumePosition and scoringMethod
     * all read it, so they depend on initView having run.
     */
    private Level1Item mSection;

    @Override
    protected CourseChapterExerciseContract.Presenter initPresenter() {
        return new CourseChapterExercisePresenter(this);
    }

    @Override
    protected void initView() {
        // The level1Item extra must be present and be a Level1Item. Otherwise mSection is null and
        // the next line fails.
        mSection = (Level1Item) getIntent().getSerializableExtra("level1Item");
        mTvCenterTitle.setText(mSection.catName);
        TextView questions = findViewById(R.id.tv_subtitle);
        questions.setText("问答");
        // The tap does nothing until questions have loaded and the list is non-empty. It then
        // passes the current question's exerId and pptId to QuestionListActivity.
        questions.setOnClickListener(v -> {
            if (mPractice != null && !mPractice.getResults().isEmpty()) {
                startActivity(new Intent(this, QuestionListActivity.class).putExtra("exerId", mQuestionView.current().getExerId())
                        .putExtra("pptId", mQuestionView.current().getPptId()));
            }
        });
        // The storage domain and key are requested before the questions. Their replies reach
        // storeDomain and keepKey, which photo uploads need.
        mPresenter.obsDomain();
        mPresenter.obsKey();
        // umcId is read from SharedPreferences through SPStaticUtils. chapterId comes from the
        // intent and may be null if the extra is missing.
        mPresenter.genpracallbycatidbychapter(mSection.catId, getIntent().getStringExtra("chapterId"), SPStaticUtils.getString("umcId"));
    }

    @Override
    protected String setId() {
        // The section's catId is the id the base class works with.
        return mSection.catId;
    }

    @Override
    protected String setName() {
        return mSection.catName;
    }

    @Override
    protected int resumePosition() {
        // For example, resume true with lastPosition 7 opens at question 7. A missing resume extra
        // starts at 0.
        return getIntent().getBooleanExtra("resume", false) ? mSection.lastPosition : 0;
    }

    @Override
    protected int practiceType() {
        return 1;
    }

    @Override
    protected int scoringMethod() {
        // The scoring method comes from the section row, so the same value applies to every
        // question in the section.
        return mSection.scoringMethod;
    }

    @Override
    protected void save(Map<String, String> record) {
        // Each hook below only forwards to the presenter. The reply comes back through the View
        // method of the same name.
        mPresenter.newsavechapterpracrec(record);
    }

    @Override
    protected void submit(Map<String, String> record) {
        mPresenter.newpostexerrecbychapter(record);
    }

    @Override
    protected void rate(Map<String, String> rating) {
        mPresenter.scoringMethod(rating);
    }

    @Override
    protected void collect(String exerId, String flag) {
        mPresenter.editmycollectionexer(exerId, flag);
    }

    @Override
    protected void videoOf(String pptId) {
        mPresenter.getpptfilepath(pptId);
    }

    @Override
    protected void playToken(String videoId) {
        mPresenter.getPlayToken(videoId);
    }

    @Override
    protected void upload(List<MultipartBody.Part> parts) {
        mPresenter.uploadImgList(parts);
    }

    @Override
    public void genpracallbycatidbychapter(BasePracticeBean bean) {
        showPractice(bean);
    }

    /**
     * The save reply is received but not passed on, so saving progress gives no response on
     * screen.
     */
    @Override
    public void newsavechapterpracrec(BaseBean bean) {
    }

    @Override
    public void editmycollectionexer(BaseBean bean) {
        collected(bean);
    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        videoFound(bean);
    }

    @Override
    public void newpostexerrecbychapter(QuestionResultBean bean) {
        scored(bean);
    }

    @Override
    public void scoringMethod(BaseBean bean) {
        // The reply bean is not read. rated() is called as soon as any reply arrives.
        rated();
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        play(bean);
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {
        // Hands the uploaded image result back so the base class can attach it to the answer.
        uploaded(bean);
    }

    @Override
    public void obsDomain(ObsDomainBean bean) {
        storeDomain(bean);
    }

    @Override
    public void obsKey(ObsKeyBean bean) {
        keepKey(bean);
    }
}
