/*
 * The questions asked about an exercise or a lecture: listing, detail, commenting, likes,
 * deleting, and the linked slides and video, each answered by the View method of the same name.
 */
package com.rentevik.bg.ui.question;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

public interface QuestionListContract {
    /**
     * Callbacks a screen implements. Likes, the comment and both deletes come back as a plain
     * BaseBean; the lists, the detail, the file path and the play token each have their own bean.
     */
    interface View extends BaseContract.IView {
        void getexerquestions(QuestionBean bean);
        void getpptquestions(QuestionBean bean);
        void saveusercomment(BaseBean bean);
        void saveusergoodnum(BaseBean bean);
        void savecommentgoodnum(BaseBean bean);
        void delmyquestion(BaseBean bean);
        void delmycomment(BaseBean bean);
        void getquestiondetail(QuestionDetailBean bean);
        void getpptfilepath(PPTFilePathBean bean);
        void getPlayToken(VideoPlayBean bean);
    }
    /**
     * Requests a screen makes; every argument is text, so ids, pages and flags such as isPublic
     * are turned into strings by the caller.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Exercise questions are keyed by powerpointId and lecture questions by courseId; both
         * replies are a QuestionBean.
         */
        void getexerquestions(String powerpointId, String type, String USERTOKEN);
        void getpptquestions(String courseId, String type, String USERTOKEN);
        /**
         * Eleven strings whose order is the only guard: isPublic and USERTOKEN come last, after
         * the class details.
         */
        void saveusercomment(String userId, String questionId, String title, String content, String className, String subjectName, String year, String teacherName, String classTime, String isPublic, String USERTOKEN);
        void saveusergoodnum(String userId, String questionId);
        void savecommentgoodnum(String commentId, String userId);
        void delmyquestion(String questionId);
        void delmycomment(String commentId, String questionId);
        void getquestiondetail(String questionId, String userId, String USERTOKEN, String page);
        void getpptfilepath(String pptId);
        void getPlayToken(String videoId);
    }
}
