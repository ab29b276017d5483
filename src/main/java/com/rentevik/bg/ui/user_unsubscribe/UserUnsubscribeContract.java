/*
 * The deregistration screen's contract: the slider captcha, the SMS code and closing the account.
 */
package com.rentevik.bg.ui.user_unsubscribe;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;

import java.util.Map;

/**
 * Same shape as the register contract, except that closing the account takes a parameter map and
 * the slider request takes the login token.
 */
public interface UserUnsubscribeContract {
    interface View extends BaseContract.IView {
        void logout(BaseBean bean);

        void sliderCaptcha(SliderBean bean);

        void sendverifycode(SendVerifyCodeBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * The screen puts two keys in the map: userId and verifyCode.
         */
        void logout(Map<String, String> params);

        void sliderCaptcha(String token);

        /**
         * The screen passes the stored userId, the AES-encrypted mobile and the drag position as a
         * string.
         */
        void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId);
    }
}
