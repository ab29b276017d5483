/*
 * Answering one review exercise group (extra stringYaTiListBean; a started group resumes where the
 * user stopped), on the shared answering base: genreviewprac generates the practice,
 * newsavereviewpracrec saves progress, newpostexerrecbyreview scores it, scoringMethod keeps a
 * written answer's self-rating, editmycollectionexer the favourite and uploadImgList the photos.
 */
package com.rentevik.bg.ui.course_construe_rhyme;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.base.BaseAnswerActivity;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.StringYaTiListBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.util.BaseUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Each hook of the answering base maps to one presenter request, and each reply is passed back to
 * the matching base method (showPractice, scored, rated, collected, uploaded).
 */
public class CourseConstrueRhymeActivity extends BaseAnswerActivity<CourseConstrueRhymeContract.Presenter> implements CourseConstrueRhymeContract.View {
    /**
     * Read from the intent in initView. setId, setName, resumePosition and scoringMethod all read
     * it, so they need initView to have run first.
     */
    private StringYaTiListBean.ResultsBean mGroup;

    @Override
    protected CourseConstrueRhymeContract.Presenter initPresenter() {
        return new CourseConstrueRhymePresenter(this);
    }

    @Override
    protected void initView() {
        mGroup = (StringYaTiListBean.ResultsBean) getIntent().getSerializableExtra("stringYaTiListBean");
        mTvCenterTitle.setText(mGroup.getName());
        // The storage domain and key are requested up front, next to the practice. Their replies
        // go to storeDomain and keepKey.
        mPresenter.obsDomain();
        mPresenter.obsKey();
        // The practice is generated from the group id plus the stored courseId and cstId. The
        // reply is shown through showPractice.
        mPresenter.genreviewprac(mGroup.getId(), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));
    }

    @Override
    protected String setId() {
        return mGroup.getId();
    }

    @Override
    protected String setName() {
        return mGroup.getName();
    }

    @Override
    protected int resumePosition() {
        // Clamps the stored position to at least 0. A lastPosition of -1 gives 0, so the group
        // starts from the first question; 4 gives 4.
        return Math.max(0, mGroup.getLastPosition());
    }

    @Override
    protected int practiceType() {
        return 3;
    }

    @Override
    protected int scoringMethod() {
        return mGroup.getScoringMethod();
    }

    @Override
    protected void save(Map<String, String> record) {
        mPresenter.newsavereviewpracrec(record);
    }

    @Override
    protected void submit(Map<String, String> record) {
        mPresenter.newpostexerrecbyreview(record);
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
        // Review exercises have no explanation video here, so only a toast is shown and no play
        // token is requested.
        BaseUtils.showToast("串讲习题暂无视频讲解");
    }

    /**
     * Left empty because videoOf never asks for a token, so there is no reply to play.
     */
    @Override
    protected void playToken(String videoId) {
    }

    @Override
    protected void upload(List<MultipartBody.Part> parts) {
        mPresenter.uploadImgList(parts);
    }

    @Override
    public void genreviewprac(BasePracticeBean basePracticeBean) {
        showPractice(basePracticeBean);
    }

    /**
     * The save reply needs no handling here.
     */
    @Override
    public void newsavereviewpracrec(BaseBean baseBean) {
    }

    @Override
    public void newpostexerrecbyreview(QuestionResultBean questionResultBean) {
        scored(questionResultBean);
    }

    @Override
    public void editmycollectionexer(BaseBean baseBean) {
        collected(baseBean);
    }

    @Override
    public void scoringMethod(BaseBean baseBean) {
        rated();
    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {
        uploaded(uploadImageBean);
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        storeDomain(obsDomainBean);
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        keepKey(obsKeyBean);
    }

    /**
     * This screen sends none of these three requests, so their callbacks stay empty.
     */
    @Override
    public void getreviewstatus(BaseListBean listResultBean) {
    }

    @Override
    public void getreviewexergrouplist(StringYaTiListBean stringYaTiListBean) {
    }

    @Override
    public void getPractise(PractiseBean practiseBean) {
    }
}
