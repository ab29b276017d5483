/*
 * The phone-binding screen's contract: the slider captcha, the SMS code, checking the number with
 * its code and saving it to the account.
 */
package com.rentevik.bg.ui.user_binding_phone;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;

public interface UserBindingPhoneContract {
    interface View extends BaseContract.IView {
        void sliderCaptcha(SliderBean bean);

        void sendverifycode(SendVerifyCodeBean bean);

        void verifyMobile(BaseBean bean);

        void saveMobile(BaseBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void sliderCaptcha(String token);

        void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId);

        void verifyMobile(String phoneNum, String verifyCode);

        void saveMobile(String openId, String phoneNum, String code);
    }
}
