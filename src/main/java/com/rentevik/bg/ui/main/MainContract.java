/*
 * Declares the main screen's presenter requests and the view callbacks that receive their result
 * beans. Each Presenter method has a View callback of the same name. Requests take a token, a user
 * id, a ccbid or, for obsKey and obsDomain, no argument at all.
 */
package com.rentevik.bg.ui.main;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.AgencyBean;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.FootMenuDateBean;
import com.rentevik.bg.model.UserCourseBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.WaterMarKnewBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;

public interface MainContract {
    interface View extends BaseContract.IView {
        void getAgency(AgencyBean agencyBean);
        void userinfo(UserInfoBean userInfoBean);
        void isuserexpired(AppUpgradeBean appUpgradeBean);
        void getLatestSign(BaseBean baseBean);
        void getwatermarknew(WaterMarKnewBean waterMarKnewBean);
        void getusercourse(UserCourseBean userCourseBean);
        void updateusercourse(BaseBean baseBean);
        void updateusercourseAll(BaseBean baseBean);
        void obsKey(ObsKeyBean obsKeyBean);
        void obsDomain(ObsDomainBean obsDomainBean);
        void getFootMenuDate(FootMenuDateBean footMenuDateBean);
        /**
         * getFootMenuDateError takes no argument and is the only failure callback in this
         * contract; every other request has only a result callback.
         */
        void getFootMenuDateError();
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        void getAgency(String ccbid);
        void userinfo(String token);
        /**
         * isuserexpired sends six strings, and its callback receives an AppUpgradeBean rather than
         * a plain BaseBean.
         */
        void isuserexpired(String token,String version,String uuid,String gcgid,String channel,String platform);
        void getusercourse(String token);
        void getwatermarknew(String token);
        void getLatestSign(String token);
        void updateusercourse(String courseId);
        void updateusercourseAll(String token,String courseId);
        void obsKey();
        void obsDomain();
        void getFootMenuDate(String userId);//获取自定义底部导航栏数据
    }
}
