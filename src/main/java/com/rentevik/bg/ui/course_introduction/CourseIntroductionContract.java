/*
 * Pairs the course introduction screen with its presenter: the presenter's request takes a course
 * id and a user id, and the view receives the loaded CourseDetailBean.
 */
package com.rentevik.bg.ui.course_introduction;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.CourseDetailBean;

public interface CourseIntroductionContract {

    interface View extends BaseContract.IView{

        //展示课程详情视图
        void getusercoursepresentation(CourseDetailBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View>{

        //请求课程详情数据
        void getusercoursepresentation(String courseId, String userId);
    }
}
