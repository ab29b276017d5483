/*
 * Declares the presenter and view pair for marking ppt finish and download flags, loading parts
 * and chapters, toggling collection, getting a play token and posting cache data. Each presenter
 * request has a view callback of the same name that receives that request's response bean.
 */
package com.rentevik.bg.ui.course_speak_video;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.CatiPartBean;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

import java.util.Map;

public interface CourseSpeakVideoContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Both setpptfinishflag overloads, with or without finishTime, report back through the
         * single View.setpptfinishflag(BaseBean) callback.
         */
        void setpptfinishflag(String pptId, String sectionId, String finishFlag, String finishTime);

        void setpptfinishflag(String pptId, String sectionId, String finishFlag);

        void setpptIsDown(String pptId, String sectionId, String isDown);

        void getcatipart(String umcId, String pptId, String sectionId);

        void getcoursechapter(String umcId, String courseId);

        void addordelmycollectionppt(String umcId, String pptId);

        void getPlayToken(String vodId);

        /**
         * Takes a ready-built map of request fields and answers through View.postCache with a
         * plain BaseBean.
         */
        void postCache(Map<String, String> requestBody);
    }

    interface View extends BaseContract.IView {

        void setpptfinishflag(BaseBean bean);

        void setpptIsDown(BaseBean bean);

        void getcatipart(CatiPartBean bean);

        void getcoursechapter(CourseChapterBean bean);

        void addordelmycollectionppt(BaseBean bean);

        void getPlayToken(VideoPlayBean bean);

        void postCache(BaseBean bean);
    }
}
