/*
 * A teacher's answer lists (pending, follow-up and answered questions) and the calls their rows
 * make; each result goes to the View method of the same name.
 */
package com.rentevik.bg.ui.teacher;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.TeacherCommentListBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface TeacherAnswerContract {
    /**
     * Callbacks; the three teacher lists share TeacherCommentListBean, and the comment and like
     * calls report through BaseBean.
     */
    interface View extends BaseContract.IView {
        void getexerquestions(QuestionBean bean);
        void getpptquestions(QuestionBean bean);
        void saveusercomment(BaseBean bean);
        void saveusergoodnum(BaseBean bean);
        void getteacherdjdcomment(TeacherCommentListBean bean);
        void getteacherzwdcomment(TeacherCommentListBean bean);
        void getteacheryjdcomment(TeacherCommentListBean bean);
        void getpptfilepath(PPTFilePathBean bean);
        void getPlayToken(VideoPlayBean bean);
        void uploadImgList(UploadImageBean bean);
        void obsDomain(ObsDomainBean bean);
        void obsKey(ObsKeyBean bean);
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Exercise questions are looked up by powerpointId, lecture questions by courseId.
         */
        void getexerquestions(String powerpointId, String type, String token);
        void getpptquestions(String courseId, String type, String token);
        /**
         * Not the same as the question contract's saveusercomment: eleven strings naming the
         * comment's sender, target comment and user, type and access token, in this order.
         */
        void saveusercomment(String questionId, String from_userid, String comment_id, String content, String toUserId, String fromUsername, String fromUsernameurl, String create_time, String type, String userId, String accessToken);
        /**
         * The three lists take the same user id and page text; only the method picks which list
         * comes back.
         */
        void getteacherdjdcomment(String userId, String page);
        void getteacherzwdcomment(String userId, String page);
        void getteacheryjdcomment(String userId, String page);
        /**
         * questionId comes first here, while QuestionListContract's saveusergoodnum takes userId
         * first.
         */
        void saveusergoodnum(String questionId, String userId);
        void getpptfilepath(String pptId);
        void getPlayToken(String videoId);
        /**
         * Takes multipart image parts already built by the caller.
         */
        void uploadImgList(List<MultipartBody.Part> part);
        void obsDomain();
        void obsKey();
    }
}
