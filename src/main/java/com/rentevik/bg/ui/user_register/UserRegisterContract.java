/*
 * The register screen's contract: the slider captcha, the SMS code and the registration itself.
 */
package com.rentevik.bg.ui.user_register;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;

/**
 * Each presenter request has a view method of the same name that receives its reply: sliderCaptcha
 * gets a SliderBean, sendverifycode a SendVerifyCodeBean, and userregister a BaseBean.
 */
public interface UserRegisterContract {
    interface View extends BaseContract.IView {
        void userregister(BaseBean bean);

        void sliderCaptcha(SliderBean bean);

        void sendverifycode(SendVerifyCodeBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Eleven strings in a fixed order. The register screen passes empty strings for email,
         * sex, birthday and extra.
         */
        void userregister(String userName, String password, String confirmPassword, String mobile, String verifyCode, String email, String agencyId, String nickName, String sex, String birthday, String extra);

        void sliderCaptcha(String mobile);

        /**
         * The register screen sends the mobile AES-encrypted, the point as the decimal drag
         * position, and an empty userId.
         */
        void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId);
    }
}
