/*
 * Pairs the request for one question's details, keyed by user, exercise, ppt and question ids,
 * with the view callback that receives the parsed TitleDetailsBean.
 */
package com.rentevik.bg.ui.course_topic_details;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.TitleDetailsBean;

/**
 * Description: 题目解析
 */
public interface CourseTopicDetailsContract {
    interface Presenter extends BaseContract.IPresenter<View> {
        void  getexerpptinfo(String userId, String exerId, String pptId, String qid);
    }

    interface View extends BaseContract.IView {
        void  getexerpptinfo(TitleDetailsBean bean);
    }
}
