/*
 * Pairs a View and a Presenter for this screen. Each Presenter request method has a View callback
 * of the same name that receives the bean parsed from that request's reply.
 */
package com.rentevik.bg.ui.course_wrong_book;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.CourseWrongBookBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

/**
 * 课程错题集契约类
 */

public interface CourseWrongBookContract {
    /**
     * Each callback gets the response bean only after the presenter has judged the reply a
     * success.
     */
    interface View extends BaseContract.IView {
        void genwrongrecall(CourseWrongBookBean courseWrongBookBean);
        void delwrongexer(BaseBean baseBean);
        void getpptfilepath(PPTFilePathBean pptFilePathBean);
        void getcostommajor(CourseListBean courseListBean);
        void getPlayToken(VideoPlayBean videoPlayBean);
    }

    /**
     * Every argument is a string that goes unchanged to the server call of the same name.
     */
    interface Presenter extends BaseContract.IPresenter<CourseWrongBookContract.View> {
        void genwrongrecall(String courseId,String isDetail, String page, String perPage);
        void delwrongexer(String grid);
        void getpptfilepath(String pptId);
        void getcostommajor(String userId, String courseId);
        void getPlayToken(String video_id);
    }
}
