/*
 * The teacher profile screen's contract.
 */
package com.rentevik.bg.ui.teacher;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.TeacherInfoBean;

public interface TeacherInfoContract {
    interface View extends BaseContract.IView {
        void getteacherinfo(TeacherInfoBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * teacherId as read from the profile screen's extra; the profile arrives through the
         * View's getteacherinfo.
         */
        void getteacherinfo(String teacherId);
    }
}
