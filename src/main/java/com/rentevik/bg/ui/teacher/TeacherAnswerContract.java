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
        void getexerquestions(String checkcode, String examquestionsnameid, String examnameid);
        void getpptquestions(String checkcode, String agendaid, String examnameid);
        void saveusercomment(String checkcode, String studentid, String teacherid, String pchildid, String agendaid, String color, String linetype, String elementStyle, String linecolor, String penid, String exeractiveid);
        void getteacherdjdcomment(String activeid, String userid);
        void getteacherzwdcomment(String activeid, String userid);
        void getteacheryjdcomment(String activeid, String userid);
        void saveusergoodnum(String activeid, String userid);
        void getpptfilepath(String activeid);
        void getPlayToken(String checkcode);
        void uploadImgList(List<MultipartBody.Part> part);
        void obsDomain();
        void obsKey();
    }
}
