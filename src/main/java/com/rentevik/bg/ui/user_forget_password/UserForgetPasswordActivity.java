/*
 * Forgot-password screen, opened from the login screen. The get-code button first finds the
 * account of the mobile number and shows it, then the slider captcha, whose end point asks for the
 * SMS code. Confirm checks the code and the password rules and resets the account's password; the
 * screen then returns to the login screen.
 */
package com.rentevik.bg.ui.user_forget_password;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.UserNameByMobileBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.util.AESUtils;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.BaseXPopup;

/**
 * Drives a chain of presenter round trips from two buttons: get-code looks up the account, whose
 * reply asks for a captcha, whose end point asks for the SMS code. Confirm runs only after that
 * account is known and resets its password. Each step starts from the previous step's View
 * callback, never from the click.
 */
public class UserForgetPasswordActivity extends BaseActivity<UserForgetPasswordContract.Presenter> implements UserForgetPasswordContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvAccount, mTvGetVerityCode, mTvConfirm;
    protected EditText mEtMobile, mEtVeryCode, mEtPassword, mEtVeryPassword;
    /**
     * The account of the mobile number, found before the code is sent.
     */
    private String mAccount = "";

    @Override
    protected UserForgetPasswordContract.Presenter initPresenter() {
        return new UserForgetPasswordPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_forget_password;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mEtMobile = findViewById(R.id.et_mobile);
        mTvAccount = findViewById(R.id.tv_account);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mEtPassword = findViewById(R.id.et_password);
        mEtVeryPassword = findViewById(R.id.et_very_password);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("忘记密码");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verity_code) {
            String mobile = mEtMobile.getText().toString().trim();
            // The trimmed input must be a 1 followed by exactly ten digits, eleven characters in
            // all; ten digits, twelve digits or a space inside all fail here, and no request is
            // made.
            if (!mobile.matches("1\\d{10}")) {
                BaseUtils.showToast("请输入正确的手机号");
                return;
            }
            // The agencyId is the one the login screen stored when its agency code was found; the
            // account is looked up within that agency.
            mPresenter.getUserNameByMobile(mobile, SPStaticUtils.getString("agencyId"));
        } else if (id == R.id.tv_confirm) {
            // Until the lookup has answered there is no account to reset, so confirm stops here
            // even if a code was typed by hand.
            if (mAccount.isEmpty()) {
                BaseUtils.showToast("请先获取验证码");
                return;
            }
            if (mEtVeryCode.getText().toString().trim().isEmpty()) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            // A non-null result is the message to show; only null lets the reset go ahead, so both
            // fields must pass the password rules and, by their pairing, agree.
            String error = BaseUtils.getPasswordError(mEtPassword.getText().toString(), mEtVeryPassword.getText().toString());
            if (error != null) {
                BaseUtils.showToast(error);
                return;
            }
            // Both password fields are sent as MD5 hex strings, type is the fixed "1", and the SMS
            // code goes as signcode.
            mPresenter.resetpassword(mAccount, EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()), "1",
                    EncryptUtils.encryptMD5ToString(mEtVeryPassword.getText().toString()), mEtVeryCode.getText().toString().trim());
        }
    }

    @Override
    public void getUserNameByMobile(UserNameByMobileBean bean) {
        // The reply's results string is taken as the account name and shown next to the mobile.
        mAccount = bean.getResults();
        mTvAccount.setText("账号：" + mAccount);
        // The captcha is asked for only now, after the account is known, so a failed lookup never
        // shows the slider.
        mPresenter.sliderCaptcha(mEtMobile.getText().toString().trim());
    }

    @Override
    public void sliderCaptcha(SliderBean bean) {
        SliderBean.ResultsBean slider = bean.getResults();
        // The popup hands back the point where the slider stopped; it is sent as text with this
        // captcha's slider id, and the mobile is AES-encrypted. The user id is empty because
        // nobody is logged in on this screen.
        BaseXPopup.showXPopupCaptcha(slider, point -> mPresenter.sendverifycode("",
                AESUtils.encrypt(mEtMobile.getText().toString().trim()), slider.getSliderId(), point + "",
                SPStaticUtils.getString("agencyId")));
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // The popup closes whatever the reply; on any code other than 200 a new captcha is
        // fetched, so the retry uses a fresh slider id.
        BaseXPopup.dismissXPopupCaptcha();
        if (bean.getCode() == 200) {
            // Only a successful send starts the countdown on the get-code button.
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(mEtMobile.getText().toString().trim());
        }
    }

    @Override
    public void resetpassword(BaseBean bean) {
        // The reply's contents are not read; reaching this callback is taken as success, and
        // finishing returns to the screen below, the login screen.
        BaseUtils.showToast("密码重置成功，请重新登录");
        finish();
    }
}
