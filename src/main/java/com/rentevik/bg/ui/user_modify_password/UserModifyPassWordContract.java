package com.rentevik.bg.ui.user_modify_password;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;

public interface UserModifyPassWordContract {


    interface View extends BaseContract.IView {

        /**
         * 获取滑块验证码
         *
         * @param model
         */
        void sliderCaptcha(SliderBean model);

        /**
         * 发送验证码
         *
         * @param model
         */
        void sendverifycode(SendVerifyCodeBean model);

        /**
         * 修改密码
         *
         * @param model
         */
        void modifypassword(BaseBean model);
    }

    interface Presenter extends BaseContract.IPresenter<UserModifyPassWordContract.View> {

        /**
         * 获取滑块验证码
         *
         * @param mobile 手机号
         */
        void sliderCaptcha(String mobile);

        /**
         * 发送验证码
         *
         * @param userId    用户id
         * @param mobile    加密后的手机号
         * @param sliderId  滑块id
         * @param point     滑块位置
         * @param agencyId  机构id
         */
        void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId);

        /**
         * 修改密码
         *
         * @param parentId        用户id
         * @param type            类型
         * @param password        新密码，md5加密,小写
         * @param verificationCode 手机验证码
         */
        void modifypassword(String parentId, String type, String password, String verificationCode);
    }
}
