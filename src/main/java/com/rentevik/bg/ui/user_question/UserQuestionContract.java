/*
 * My questions: the user's own questions, a question's detail page by page, comments, likes,
 * deleting, the linked slides and video, and asking a new question; each result goes to the View
 * method of the same name.
 */
package com.rentevik.bg.ui.user_question;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

import java.util.Map;

public interface UserQuestionContract {
    interface View extends BaseContract.IView {
        void getmyquestion(QuestionBean bean);
        void getquestiondetail(QuestionDetailBean bean);
        void saveusercomment(BaseBean bean);
        void saveusergoodnum(BaseBean bean);
        void savecommentgoodnum(BaseBean bean);
        void delmyquestion(BaseBean bean);
        void delmycomment(BaseBean bean);
        void getpptfilepath(PPTFilePathBean bean);
        void getPlayToken(VideoPlayBean bean);
        void saveUserQuestion(BaseBean bean);
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        void getmyquestion(String userid, String token);
        void getquestiondetail(String questionid, String userid, String token, String page);
        void saveusercomment(String userid, String questionid, String content, String pptid, String coursediretoryid, String starttime, String endtime, String question,
                             String tag, String actualplay, String videoid, String videoname);
        void saveusergoodnum(String userid, String questionid);
        void savecommentgoodnum(String userid, String commentid);
        void delmyquestion(String questionid);
        void delmycomment(String userid, String commentid);
        void getpptfilepath(String pptid);
        void getPlayToken(String videoid);
        void saveUserQuestion(Map<String, String> params);
    }
}
