/*
 * Defines the MVP pair for the settings screen: each presenter request has a view callback of the
 * same name that receives the bean for that request.
 */
package com.rentevik.bg.ui.user_setting;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FeedBackBean;
import com.rentevik.bg.model.SystemInfoBean;

import java.util.Map;

public interface UserSettingContract {
    interface View extends BaseContract.IView {

        void isuserexpired(AppUpgradeBean bean);

        void postfeedback(FeedBackBean bean);

        void getactivemajorcoursenew(CourseListBean bean);

        void getsysteminfo(SystemInfoBean bean);

    }

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * The settings activity passes the password as lower-case MD5 hex, a fixed "1" as userId,
         * and its stored userType, mobileAgencyId and agencyId as the last three arguments.
         */
        void isuserexpired(String userName, String pw, String userId, String schoolItem, String sectionItem, String schoolProductItem);

        void postfeedback(String userId, String type, Map<String, String> map);

        void getactivemajorcoursenew(String userId);

        void getsysteminfo(String agencyId);

    }
}
