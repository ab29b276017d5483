/*
 * Register screen, opened from the login screen. The get-code button shows the slider captcha;
 * its end point asks the server to send an SMS code to the mobile. Register checks the fields and
 * the password rules, sends the registration, keeps the new account's name and password, and
 * opens the registration-done screen.
 */
package com.rentevik.bg.ui.user_register;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.util.AESUtils;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.BaseXPopup;

/**
 * The view side of UserRegisterContract, which also handles its own clicks. A code request goes
 * from the button to the presenter's sliderCaptcha, back to sliderCaptcha here to show the popup,
 * then at the drag end to the presenter's sendverifycode, and its reply comes back to
 * sendverifycode here.
 */
public class UserRegisterActivity extends BaseActivity<UserRegisterContract.Presenter> implements UserRegisterContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvGetVerityCode, mTvRegister;
    protected EditText mEtUserName, mEtPassword, mEtVeryPassword, mEtMobile, mEtVeryCode;

    /**
     * BaseActivity asks for the presenter through this hook, and the presenter is built with this
     * activity as its view.
     */
    @Override
    protected UserRegisterContract.Presenter initPresenter() {
        return new UserRegisterPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register;
    }

    /**
     * Only the back, get-code and register views are given this activity as click listener, so
     * onClick only ever sees those three ids.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mEtUserName = findViewById(R.id.et_user_name);
        mEtPassword = findViewById(R.id.et_password);
        mEtVeryPassword = findViewById(R.id.et_very_password);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mTvRegister = findViewById(R.id.tv_register);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注册");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read once for both branches and trimmed, so spaces around the number neither fail the
        // pattern nor reach the server.
        String mobile = mEtMobile.getText().toString().trim();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_get_verity_code) {
            // The number must be a 1 followed by exactly ten digits. For example, 13800138000
            // passes, while a ten-digit number or one with a +86 prefix gets the toast and no
            // captcha.
            if (!mobile.matches("1\\d{10}")) {
                BaseUtils.showToast("请输入正确的手机号");
                return;
            }
            mPresenter.sliderCaptcha(mobile);
        } else if (id == R.id.tv_register) {
            String userName = mEtUserName.getText().toString().trim();
            // Not trimmed, so spaces count toward the length rules and go into the MD5.
            String password = mEtPassword.getText().toString();
            if (userName.isEmpty()) {
                // An empty name shows the field's own hint as the message, so the wording comes
                // from the layout.
                BaseUtils.showToast(mEtUserName.getHint().toString());
                return;
            }
            // The first broken rule wins, checked in this order: at least 8 characters, equal to
            // the confirmation, no simple run, then a digit, an upper-case and a lower-case
            // letter. For example, "Abc12345" passes the first two but fails as too simple,
            // because "2345" counts up four in a row.
            String error = BaseUtils.getPasswordError(password, mEtVeryPassword.getText().toString());
            if (error != null) {
                BaseUtils.showToast(error);
                return;
            }
            if (mEtVeryCode.getText().toString().trim().isEmpty()) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            // Both the password and the confirmation are sent as MD5 hex, and the mobile goes in
            // plain. The arguments follow the Presenter's order: email, sex, birthday and the last
            // field are empty, agencyId comes from preferences, and the nickname is the user name.
            mPresenter.userregister(userName, EncryptUtils.encryptMD5ToString(password),
                    EncryptUtils.encryptMD5ToString(mEtVeryPassword.getText().toString()), mobile,
                    mEtVeryCode.getText().toString().trim(), "", SPStaticUtils.getString("agencyId"), userName, "", "", "");
        }
    }

    /**
     * The popup's callback keeps this slider's id. The mobile is read from the field again only
     * when the drag ends and is AES-encrypted, and the point is the slice's left edge in
     * background pixels, sent as a decimal string.
     */
    @Override
    public void sliderCaptcha(SliderBean bean) {
        SliderBean.ResultsBean slider = bean.getResults();
        BaseXPopup.showXPopupCaptcha(slider, point -> mPresenter.sendverifycode("",
                AESUtils.encrypt(mEtMobile.getText().toString().trim()), slider.getSliderId(), point + "",
                SPStaticUtils.getString("agencyId")));
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // The captcha is closed whatever the outcome. On a non-200 code a new slider is requested,
        // so the user drags a fresh picture instead of retrying the old one.
        BaseXPopup.dismissXPopupCaptcha();
        if (bean.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(mEtMobile.getText().toString().trim());
        }
    }

    /**
     * The bean is not read. The name and the password as typed (not the MD5) are stored, and this
     * screen finishes so that back from the done screen does not return to the form.
     */
    @Override
    public void userregister(BaseBean bean) {
        SPStaticUtils.put("userName", mEtUserName.getText().toString().trim());
        SPStaticUtils.put("password", mEtPassword.getText().toString());
        ActivityUtils.startActivity(UserRegisterSucceedActivity.class);
        finish();
    }
}
