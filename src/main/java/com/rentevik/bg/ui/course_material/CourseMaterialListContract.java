/*
 * The course materials screen's contract.
 */
package com.rentevik.bg.ui.course_material;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.CourseDataListBean;

/**
 * A single call pair: the presenter fetches a user's files for a course and hands the list back
 * through the view callback of the same name.
 */
public interface CourseMaterialListContract {
    interface View extends BaseContract.IView {
        void getusercoursedata(CourseDataListBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getusercoursedata(String umcId, String courseId);
    }
}
