/*
 * Defines the login screen's contract. The presenter takes raw form values and sends the requests.
 * The view gets each parsed response through the callback with the same name, one callback for
 * each kind of request.
 */
package com.rentevik.bg.ui.user_login;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.AgencyBean;
import com.rentevik.bg.model.LoginBean;
import com.rentevik.bg.model.UserNameByMobileBean;

public interface UserLoginContract {

    interface View extends BaseContract.IView{
        void login(LoginBean bean);
        void getAgency(AgencyBean bean);
        void getUserNameByMobile(UserNameByMobileBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View>{
        void login(String account, String password,String jpushId, String pkgName,String imei, String channel, String loginMobileType);
        /**
         * Follows the same flow as the seven-argument login, but sends two extra values, codes and
         * imgcodes, after the password.
         */
        void login(String account, String password, String codes, String imgcodes,String jpushId, String pkgName, String imei, String channel, String loginMobileType);
        void getAgency(String agencyCode);
        void getUserNameByMobile(String type, String tel);
    }
}
