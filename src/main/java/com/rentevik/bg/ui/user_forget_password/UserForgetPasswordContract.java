/*
 * The forgot-password screen's contract: the account of a mobile number, the slider captcha, the
 * SMS code and the password reset.
 */
package com.rentevik.bg.ui.user_forget_password;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.UserNameByMobileBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;

/**
 * Each View method receives the reply of the Presenter method of the same name. The activity calls
 * them in the order getUserNameByMobile, sliderCaptcha, sendverifycode, resetpassword.
 */
public interface UserForgetPasswordContract {
    interface View extends BaseContract.IView {
        void sliderCaptcha(SliderBean bean);

        void sendverifycode(SendVerifyCodeBean bean);

        void resetpassword(BaseBean bean);

        void getUserNameByMobile(UserNameByMobileBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void sliderCaptcha(String mobile);

        void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId);

        /**
         * The activity passes the looked-up account as username, MD5 hex of the new and repeated
         * passwords as res_password and password, "1" as type, and the SMS code as signcode.
         */
        void resetpassword(String username, String res_password, String type, String password, String signcode);

        void getUserNameByMobile(String mobile, String agencyId);
    }
}
