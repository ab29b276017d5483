/*
 * Drives a password-change screen where the user first passes a slider captcha, then receives an
 * SMS code, then submits a new password. Tapping the get-code button asks the presenter for a
 * captcha using the stored "mobile" value, and sliderCaptcha decodes its two Base64 images into a
 * popup. The popup's completion callback sends the drag position, the slider id held in
 * mSliderBean and the AES-encrypted mobile to sendverifycode, whose reply either starts a
 * countdown or fetches a fresh captcha. Confirm runs local checks in a fixed order before sending
 * an MD5 of the new password, and modifypassword turns the server's result string into a message.
 */
package com.rentevik.bg.ui.user_modify_password;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.util.AESUtils;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.BaseXPopup;

/**
 * View half of the MVP contract, and also the single click listener for every clickable view on
 * the screen.
 */
public class UserModifyPassWordActivity extends BaseActivity<UserModifyPassWordContract.Presenter> implements UserModifyPassWordContract.View, View.OnClickListener {
    protected EditText mEtPassword;
    protected CheckBox mCbPasswordVisible;
    protected EditText mEtVeryPassword;
    protected CheckBox mCbVeryPasswordVisible;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMobile;
    protected EditText mEtVeryCode;
    protected TextView mTvGetVerityCode;
    protected EditText mEtOldPassword;
    protected CheckBox mCbOldPasswordVisible;
    protected TextView mTvConfirm;
    /**
     * Decoded captcha background, kept as a field alongside the slice image below.
     */
    private Bitmap mBitmapBg;
    private Bitmap mBitmapSlice;
    /**
     * Kept between showing the popup and its completion callback, which reads the slider id from
     * it.
     */
    private SliderBean.ResultsBean mSliderBean;
    /**
     * Vertical position of the slice as sent by the server, passed to the popup so the slice is
     * drawn at that height.
     */
    private int offsetY;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_modify_password;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvMobile = findViewById(R.id.tv_mobile);
        mEtVeryCode = findViewById(R.id.et_very_code);
        mTvGetVerityCode = findViewById(R.id.tv_get_verity_code);
        mEtOldPassword = findViewById(R.id.et_old_password);
        mCbOldPasswordVisible = findViewById(R.id.cb_old_password_visible);
        mEtPassword = findViewById(R.id.et_password);
        mCbPasswordVisible = findViewById(R.id.cb_password_visible);
        mEtVeryPassword = findViewById(R.id.et_very_password);
        mCbVeryPasswordVisible = findViewById(R.id.cb_very_password_visible);
        mTvConfirm = findViewById(R.id.tv_confirm);

        // The three visibility checkboxes use click listeners rather than change listeners, so
        // onClick reads isChecked() after the toggle has already happened.
        mIvBack.setOnClickListener(this);
        mTvGetVerityCode.setOnClickListener(this);
        mCbOldPasswordVisible.setOnClickListener(this);
        mCbPasswordVisible.setOnClickListener(this);
        mCbVeryPasswordVisible.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    protected UserModifyPassWordContract.Presenter initPresenter() {
        return new UserModifyPassWordPresenter(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("修改密码");
        // When no mobile is stored, tv_mobile keeps its layout text, and the get-code click treats
        // a text of "-" as no bound phone.
        if (!StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
            // The regex masks the middle four digits of any 11-digit run, e.g. "13812345678"
            // becomes "138****5678"; a shorter number does not match and is shown unchanged.
            String maskedMobile = SPStaticUtils.getString("mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mTvMobile.setText(maskedMobile);
        }
    }

    @Override
    public void sliderCaptcha(final SliderBean model) {
        mSliderBean = model.getResults();
        String bgImgBase64 = mSliderBean.getBgImg();
        // NO_WRAP decoding; if the bytes are not a decodable image, BitmapFactory returns null
        // rather than throwing.
        byte[] bitmapBg = Base64.decode(bgImgBase64, Base64.NO_WRAP);
        mBitmapBg = BitmapFactory.decodeByteArray(bitmapBg, 0, bitmapBg.length);

        String sliceImgBase64 = mSliderBean.getSliceImg();
        byte[] bitmapSlice = Base64.decode(sliceImgBase64, Base64.NO_WRAP);
        mBitmapSlice = BitmapFactory.decodeByteArray(bitmapSlice, 0, bitmapSlice.length);

        offsetY = mSliderBean.getY();

        BaseXPopup.showXPopupCaptcha(mBitmapBg, mBitmapSlice, offsetY, new BaseXPopup.OnStopTrackingTouchCaptcha() {
            @Override
            public void completeCaptcha(int point) {
                // The drag position from the popup is sent as a decimal string, and the mobile is
                // AES-encrypted before sending, unlike the plain mobile used to request the
                // captcha.
                mPresenter.sendverifycode(SPStaticUtils.getString("userId"), AESUtils.encrypt(SPStaticUtils.getString("mobile")), mSliderBean.getSliderId(), point + "", SPStaticUtils.getString("agencyId"));
            }
        });
    }

    @Override
    public void sendverifycode(SendVerifyCodeBean model) {
        // The server message is shown and the popup dismissed before branching. The presenter only
        // calls this for code 200 or 202, so for example a 202 reply lands in the else branch and
        // a new captcha is fetched.
        BaseUtils.showToast(model.getMessage());
        BaseXPopup.dismissXPopupCaptcha();
        if (model.getCode() == 200) {
            // Code 200 means the SMS was sent, so the get-code button is handed to
            // BaseUtils.countDown.
            BaseUtils.countDown(mTvGetVerityCode);
        } else {
            mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
        }
    }

    @Override
    public void modifypassword(BaseBean model) {
        // Result "0" means the code timed out, "1" means success, "3" a wrong old password, "5"
        // shows the server's own message, and "9" a wrong code. Any other value shows nothing.
        switch (model.getResults()) {
            case "0":
                BaseUtils.showToast("验证码超时，请重新发送！");
                break;
            case "1":
                SPStaticUtils.put("password", mEtPassword.getText().toString());
                // On success the dialog asks the user to log in again.
                BaseOldDialog.logOutDialog("修改密码成功,请重新登录");
                break;
            case "3":
                BaseUtils.showToast("原密码错误，请重新输入！");
                break;
            case "5":
                BaseUtils.showToast(model.getMessage());
                break;
            case "9":
                BaseUtils.showToast("验证码输入错误，请重新输入！");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatches by view id; each checkbox branch swaps its field between shown and hidden
        // text.
        if (id == R.id.iv_back) {
            //返回
            finish();
        } else if (id == R.id.cb_old_password_visible) {
            //密码可见开关
            if (mCbOldPasswordVisible.isChecked()) {
                //如果选中，显示密码
                mEtOldPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method moves the cursor to the start, so it is put
                // back at the end of the text. The other two toggles below do the same.
                mEtOldPassword.setSelection(mEtOldPassword.getText().length());

            } else {
                //否则隐藏密码
                mEtOldPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtOldPassword.setSelection(mEtOldPassword.getText().length());
            }
        } else if (id == R.id.cb_password_visible) {
            //密码可见开关
            if (mCbPasswordVisible.isChecked()) {
                //如果选中，显示密码
                mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());

            } else {
                //否则隐藏密码
                mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtPassword.setSelection(mEtPassword.getText().length());
            }
        } else if (id == R.id.cb_very_password_visible) {
            //密码可见开关
            if (mCbVeryPasswordVisible.isChecked()) {
                //如果选中，显示密码
                mEtVeryPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());

            } else {
                //否则隐藏密码
                mEtVeryPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mEtVeryPassword.setSelection(mEtVeryPassword.getText().length());
            }
        } else if (id == R.id.tv_get_verity_code) {
            //发送验证码
            if (mTvMobile.getText().toString().equals("-")) {
                // The get-code button stops here when the mobile field shows "-", as set up in
                // initView.
                BaseUtils.showToast("请联系老师绑定手机号");
                return;
            }
            // Starts the captcha step; the SMS code itself is only requested after the popup
            // completes.
            mPresenter.sliderCaptcha(SPStaticUtils.getString("mobile"));
        } else if (id == R.id.tv_confirm) {
            //修改密码
            if (StringUtils.isEmpty(mEtPassword.getText().toString())) {
                // The field's hint from the layout doubles as the error message, so changing the
                // hint changes this toast.
                BaseUtils.showToast(mEtPassword.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast(mEtVeryPassword.getHint().toString());
                return;
            }
            if (StringUtils.isEmpty(mEtVeryCode.getText().toString())) {
                BaseUtils.showToast("请输入手机验证码");
                return;
            }
            // Length is checked on the new password only; 8 characters pass, while 7 such as
            // "Abcdef1" are rejected.
            if (mEtPassword.getText().toString().length() < 8) {
                BaseUtils.showToast("密码过短,请设置8位以上的密码");
                return;
            }
            // After this check both fields are equal, so the checks below that read
            // mEtVeryPassword are judging the new password.
            if (!mEtPassword.getText().toString().equals(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("密码不一致，请重新输入密码");
                return;
            }
            // A password flagged by BaseUtils.isBriefnessPassWord is rejected before the
            // character-class check runs.
            if (BaseUtils.isBriefnessPassWord(mEtVeryPassword.getText().toString())) {
                BaseUtils.showToast("设置的密码过于简单，请重新输入密码");
            } else {
                // All three classes are required; "abcdefg1" fails for lack of an uppercase
                // letter, while "Abcdefg1" passes unless flagged as too simple above.
                if (BaseUtils.isContainsNumber(mEtVeryPassword.getText().toString()) &&
                        BaseUtils.isContainsMajuscule(mEtVeryPassword.getText().toString()) &&
                        BaseUtils.isContainsLowercase(mEtVeryPassword.getText().toString())) {
                    // Sends the stored userId as parentId with type "0", the lowercase hex MD5 of
                    // the new password and the trimmed SMS code.
                    mPresenter.modifypassword(SPStaticUtils.getString("userId"), "0", EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()).toLowerCase(), mEtVeryCode.getText().toString().trim());
                } else {
                    BaseUtils.showToast("密码必须包含大小写和数字");
                }
            }
        }
    }
}
