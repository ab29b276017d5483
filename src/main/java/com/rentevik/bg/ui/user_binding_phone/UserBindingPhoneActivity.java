/*
 * Phone-binding screen, opened from Settings when no mobile is stored. The get-code button shows
 * the slider captcha, whose end point asks for the SMS code; confirm checks the number with its
 * code, saves it to the account and keeps it as the mobile preference.
 */
package com.rentevik.bg.ui.user_binding_phone;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
 * Two chains run here: get-code goes sliderCaptcha, captcha popup, sendverifycode; confirm goes
 * verifyMobile, then saveMobile, which closes the screen.
 */
public class UserBindingPhoneActivity extends BaseActivity<UserBindingPhoneContract.Presenter> implements UserBindingPhoneContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvGetVerityCode, mTvConfirm;
    protected EditText mEtMobile, mEtVeryCode;

    @Override
    protected UserBindingPhoneContract.Presenter initPresenter() {
        return new UserBindingPhonePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_binding_phone;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mEtMobile = findViewById(R.id.et_mobile);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mTvConfirm = findViewById(R.id.tv_confirm);
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("绑定手机号");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Read before branching so both get-code and confirm are gated by the format check; back
        // skips it.
        String mobile = mEtMobile.getText().toString().trim();
        if (id == R.id.iv_back) {
            finish();
        } else if (!mobile.matches("1\\d{10}")) {
            BaseUtils.showToast("请输入正确的手机号");
        } else if (id == R.id.tv_get_verity_code) {
            // The captcha is fetched with the token; its reply opens the popup in sliderCaptcha.
            mPresenter.sliderCaptcha(SPStaticUtils.getString("token"));
        } else if (id == R.id.tv_confirm) {
            // An empty code is refused before anything is sent.
            if (mEtVeryCode.getText().toString().trim().isEmpty()) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            mPresenter.verifyMobile(mobile, mEtVeryCode.getText().toString().trim());
        }
    }

    @Override
    public void sliderCaptcha(SliderBean bean) {
        SliderBean.ResultsBean slider = bean.getResults();
        // When the slider ends, the number is read from the field again and AES-encrypted, and the
        // point is sent as text with the slider id and agency id.
        BaseXPopup.showXPopupCaptcha(slider, point -> mPresenter.sendverifycode(SPStaticUtils.getString("userId"),
                AESUtils.encrypt(mEtMobile.getText().toString().trim()), slider.getSliderId(), point + "",
                SPStaticUtils.getString("agencyId")));
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // The popup closes whether or not sending worked.
        BaseXPopup.dismissXPopupCaptcha();
        // Only code 200 starts the countdown on the button; any other code fetches a new captcha,
        // which opens a fresh popup.
        if (bean.getCode() == 200) {
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(SPStaticUtils.getString("token"));
        }
    }

    @Override
    public void verifyMobile(BaseBean bean) {
        // Any verify reply leads on to saveMobile, with the number and code read from the fields
        // again.
        mPresenter.saveMobile(SPStaticUtils.getString("userId"), mEtMobile.getText().toString().trim(),
                mEtVeryCode.getText().toString().trim());
    }

    @Override
    public void saveMobile(BaseBean bean) {
        // Kept trimmed, the same form that was verified and saved.
        SPStaticUtils.put("mobile", mEtMobile.getText().toString().trim());
        BaseUtils.showToast("绑定成功");
        finish();
    }
}
