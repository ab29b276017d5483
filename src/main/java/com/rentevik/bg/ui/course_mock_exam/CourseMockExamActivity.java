/*
 * Taking an exam (extras mockTestListBean, practiceType) on the shared answering base: a new
 * attempt is generated (gensimexamrecid) and its questions loaded (gensimexamrecall); answers are
 * saved as the user goes (newsavesimexamrec) and submitted for the score (newpostexerrecbysimexam),
 * which the result sheet shows; written answers can carry photos (uploadImgList). There is no
 * self-rating, favourite or video during an exam.
 */
package com.rentevik.bg.ui.course_mock_exam;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.base.BaseAnswerActivity;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.MockExamHistoryBean;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.util.BaseUtils;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Fills in the hooks that BaseAnswerActivity calls to read the attempt's settings and to send
 * answers, scores and photos.
 */
public class CourseMockExamActivity extends BaseAnswerActivity<CourseMockExamListContract.Presenter> implements CourseMockExamListContract.View {
    /**
     * The exam from the mockTestListBean extra. It has to be present, because initView reads its
     * name for the title.
     */
    private MockExamListBean.ResultsBean mExam;
    /** The attempt's id. */
    private String mSrId;

    @Override
    protected CourseMockExamListContract.Presenter initPresenter() {
        return new CourseMockExamListPresenter(this);
    }

    @Override
    protected void initView() {
        mExam = (MockExamListBean.ResultsBean) getIntent().getSerializableExtra("mockTestListBean");
        mTvCenterTitle.setText(mExam.getExamName());
        // The upload domain and key are requested up front so photo answers can be stored. The
        // replies go to storeDomain and keepKey in the base class.
        mPresenter.obsDomain();
        mPresenter.obsKey();
        // gensimexamrecall needs the attempt id that this call returns, so the questions are
        // requested only from the gensimexamrecid callback.
        mPresenter.gensimexamrecid(SPStaticUtils.getString("umcId"), mExam.getId());
    }

    @Override
    protected boolean selfRated() {
        // Returning false turns off self-rating, which is why rate has an empty body.
        return false;
    }

    @Override
    protected String setId() {
        // Null until gensimexamrecid has answered.
        return mSrId;
    }

    @Override
    protected String setName() {
        return mExam.getExamName();
    }

    @Override
    protected int resumePosition() {
        // Every attempt starts at the first question.
        return 0;
    }

    @Override
    protected int practiceType() {
        // Falls back to 2 when the extra is absent.
        return getIntent().getIntExtra("practiceType", 2);
    }

    @Override
    protected int scoringMethod() {
        return 0;
    }

    @Override
    protected void save(Map<String, String> record) {
        // Intermediate saves. Their reply, newsavesimexamrec, does nothing.
        mPresenter.newsavesimexamrec(record);
    }

    @Override
    protected void submit(Map<String, String> record) {
        // The final submission. The score comes back in newpostexerrecbysimexam.
        mPresenter.newpostexerrecbysimexam(record);
    }

    @Override
    protected void rate(Map<String, String> rating) {
    }

    @Override
    protected void collect(String exerId, String flag) {
        // collect and videoOf only show a toast, so no request is sent from them during an exam.
        BaseUtils.showToast("考试中不能收藏");
    }

    @Override
    protected void videoOf(String pptId) {
        BaseUtils.showToast("考试中不能观看讲解");
    }

    @Override
    protected void playToken(String videoId) {
    }

    @Override
    protected void upload(List<MultipartBody.Part> parts) {
        mPresenter.uploadImgList(parts);
    }

    @Override
    public void gensimexamrecid(BaseBean baseBean) {
        // The reply's results string is the new attempt's id. It is kept for setId and used at
        // once to load the attempt's questions with type "1".
        mSrId = baseBean.getResults();
        mPresenter.gensimexamrecall(SPStaticUtils.getString("umcId"), mSrId, "1");
    }

    @Override
    public void gensimexamrecall(BasePracticeBean basePracticeBean) {
        // Hands the loaded questions to the base class to display.
        showPractice(basePracticeBean);
    }

    @Override
    public void newsavesimexamrec(BaseBean baseBean) {
    }

    @Override
    public void newpostexerrecbysimexam(QuestionResultBean questionResultBean) {
        // Passes the score to the base class, which shows the result sheet.
        scored(questionResultBean);
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {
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

    /**
     * The list, history and practice callbacks serve other screens that share this contract, and
     * do nothing here.
     */
    @Override
    public void getsimexamlist(MockExamListBean bean) {
    }

    @Override
    public void getsimexamhistorylist(MockExamHistoryBean bean) {
    }

    @Override
    public void getPractise(PractiseBean practiseBean) {
    }
}
