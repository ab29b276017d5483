/*
 * The exam screens' contract (list, history and taking an exam): the exams and rates, the attempts,
 * one attempt's questions, starting, saving and submitting an attempt, and photo answers.
 */
package com.rentevik.bg.ui.course_mock_exam;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.MockExamHistoryBean;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * One contract shared by the exam list, history and answering screens. Each presenter request has
 * a view callback of the same name that receives its reply.
 */
public interface CourseMockExamListContract {
    interface View extends BaseContract.IView {
        void getsimexamlist(MockExamListBean bean);

        void getsimexamhistorylist(MockExamHistoryBean bean);

        /**
         * Questions of one attempt, requested with the id that gensimexamrecid returned.
         */
        void gensimexamrecall(BasePracticeBean basePracticeBean);

        /**
         * The reply carries the id of the newly started attempt.
         */
        void gensimexamrecid(BaseBean baseBean);

        void newsavesimexamrec(BaseBean baseBean);

        /**
         * The reply to the final submission, which carries the score.
         */
        void newpostexerrecbysimexam(QuestionResultBean questionResultBean);

        void getPractise(PractiseBean practiseBean);

        void uploadImgList(UploadImageBean bean);

        void obsDomain(ObsDomainBean bean);

        void obsKey(ObsKeyBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Exams of one course for a user, filtered by type.
         */
        void getsimexamlist(String umcId, String courseId, String type);

        void getsimexamhistorylist(String umcId, String page, String type);

        /**
         * srId is the attempt id. CourseMockExamActivity passes "1" as the type.
         */
        void gensimexamrecall(String umcId, String srId, String type);

        /**
         * smid is the exam's id; CourseMockExamActivity passes mExam.getId().
         */
        void gensimexamrecid(String umcId, String smid);

        /**
         * Both maps carry the answer record that BaseAnswerActivity builds and passes through its
         * submit and save hooks.
         */
        void newpostexerrecbysimexam(Map<String, String> map);

        void newsavesimexamrec(Map<String, String> map);

        void getPractise(String umcId, String practiseType);

        /**
         * Sends several image parts in one request.
         */
        void uploadImgList(List<MultipartBody.Part> fileList);

        void obsDomain();

        void obsKey();
    }
}
