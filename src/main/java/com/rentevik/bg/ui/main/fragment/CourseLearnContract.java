/*
 * Pairs the course-learning screen with its presenter: course lists, search results, user course
 * info, cache and signing status each have a Presenter request and a View callback of the same
 * name. CourseLearnPresenter calls the two error callbacks from its failure consumers; the other
 * requests have no error callback.
 */
package com.rentevik.bg.ui.main.fragment;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.LastCacheBean;
import com.rentevik.bg.model.SigningStatusBean;
import com.rentevik.bg.model.UserCourseInfoBean;

/**
 * 课程学习
 */
public interface CourseLearnContract {
    interface View extends BaseContract.IView {
        //getactivemajorcourse
        void getactivemajorcoursenew(CourseListBean courseListBean);
        void getactivemajorcourseofsearch(CourseListBean courseListBean);
        void getusercourseinfo(UserCourseInfoBean userCourseInfoBean);
        /**
         * Receives throwable.getMessage(), which can be null.
         */
        void getactivemajorcourseError(String message);//网络请求错误
        //getCache
        void getCache(LastCacheBean lastCacheBean);
        //签到
        void getSigningStatus(SigningStatusBean signingStatusBean);
        /**
         * Takes no argument, so the view cannot tell one failure type from another.
         */
        void getSigningStatusError();
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        //getactivemajorcourse
        void getactivemajorcoursenew(String userId);
        void getactivemajorcourseofsearch(String userId,String majorname);
        void getusercourseinfo(String userId);
        //getCache
        void getCache(String userId,String courseId);
        //签到
        void getSigningStatus(String token);
    }
}
