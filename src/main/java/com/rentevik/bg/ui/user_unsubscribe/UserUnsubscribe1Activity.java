/*
 * Deregistration screen, opened from Settings. The get-code button shows the slider captcha for
 * the bound mobile, whose end point asks for the SMS code; confirm closes the account with that
 * code, clears the login and returns to the login screen.
 */
package com.rentevik.bg.ui.user_unsubscribe;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.ui.user_login.UserLoginActivity;
import com.rentevik.bg.util.AESUtils;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.BaseXPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the same captcha and SMS code flow as the register screen, but reads userId, mobile, token
 * and agencyId from preferences instead of input fields. The last step is the presenter's logout
 * with a parameter map.
 */
public class UserUnsubscribe1Activity extends BaseActivity<UserUnsubscribeContract.Presenter> implements UserUnsubscribeContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvMobile, mTvGetVerityCode, mTvConfirm;
    protected EditText mEtVeryCode;

    @Override
    protected UserUnsubscribeContract.Presenter initPresenter() {
        return new UserUnsubscribePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_unsubscribe;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvMobile = findViewById(R.id.tv_mobile);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注销账号");
        // Masks the middle four of eleven digits, so 13800138000 shows as 138****8000. Text
        // without eleven digits in a row is shown unchanged, and with no stored mobile the view
        // keeps its layout text.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            mTvMobile.setText(SPStaticUtils.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            BaseUtils.showToast("请先绑定手机号");
        } else if (id == R.id.tv_get_verity_code) {
            // The slider is requested with the login token, where the register screen uses the
            // mobile.
            mPresenter.sliderCaptcha(SPStaticUtils.getString("token"));
        } else if (id == R.id.tv_confirm) {
            if (mEtVeryCode.getText().toString().trim().isEmpty()) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            // Only the user id and the typed code are sent; the mobile is not part of this
            // request.
            Map<String, String> params = new HashMap<>();
            params.put("userId", SPStaticUtils.getString("userId"));
            params.put("verifyCode", mEtVeryCode.getText().toString().trim());
            mPresenter.logout(params);
        }
    }

    @Override
    public void sliderCaptcha(SliderBean bean) {
        SliderBean.ResultsBean slider = bean.getResults();
        // The user id and mobile are read from preferences when the drag ends, and the mobile is
        // AES-encrypted as on register.
        BaseXPopup.showXPopupCaptcha(slider, point -> mPresenter.sendverifycode(SPStaticUtils.getString("userId"),
                AESUtils.encrypt(SPStaticUtils.getString("mobile")), slider.getSliderId(), point + "",
                SPStaticUtils.getString("agencyId")));
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean bean) {
        BaseUtils.showToast(bean.getMessage());
        BaseXPopup.dismissXPopupCaptcha();
        // On 200 the get-code button is locked for the 60-second countdown; otherwise a new slider
        // is requested with the token.
        if (bean.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(SPStaticUtils.getString("token"));
        }
    }

    @Override
    public void logout(BaseBean bean) {
        BaseUtils.showToast("账号已注销");
        SPStaticUtils.put("isLogin", false);
        SPStaticUtils.put("token", "");
        ActivityUtils.startActivity(UserLoginActivity.class);
        ActivityUtils.finishAllActivities();
    }
}
