/*
 * Declares the two halves of the teacher answer details screen. The presenter takes each request's
 * arguments as strings. The view receives the parsed response bean through the method of the same
 * name.
 */
package com.rentevik.bg.ui.teacher;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

public interface TeacherAnswerDetailsContract {

    /**
     * In TeacherAnswerDetailsPresenter, each callback here is invoked only for replies the
     * presenter has accepted. A failed reply ends in a toast or logout dialog instead, so the view
     * hears only about successes.
     */
    interface View extends BaseContract.IView {
        void saveusercomment(BaseBean bean);
        void saveusergoodnum(BaseBean bean);
        void savecommentgoodnum(BaseBean bean);
        void getquestiondetail(QuestionDetailBean bean);
        void getpptfilepath(PPTFilePathBean bean);
        void getPlayToken(VideoPlayBean videoPlayBean);
    }

    /**
     * Argument order matters: TeacherAnswerDetailsPresenter forwards these positionally to the
     * server call of the same name.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        void saveusercomment(String questionId, String from_userid,String comment_id,
                             String content, String toUserId,String fromUsername,
                             String fromUsernameurl,String create_time,String type,String userId,String accessToken);
        void saveusergoodnum(String questionId, String from_userid);
        void savecommentgoodnum(String comment_id,String from_userid);
        void getquestiondetail(String question_id,String userId,String accessToken,String page);
        void getpptfilepath(String pptId);
        void getPlayToken(String videoid);
    }
}
