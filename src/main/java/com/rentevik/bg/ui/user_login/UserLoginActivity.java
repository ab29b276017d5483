/*
 * Login screen. The agency code the user gives is looked up first (getAgency) and its id kept as
 * agencyId; an account that is a mobile number is turned into its account name
 * (getUserNameByMobile); then login sends the account and the password's MD5. The session is saved
 * as the rest of the app reads it, and the guide opens on the device's first login, the main screen
 * after that. Links lead to registering (once the typed agency code is found, so the account joins
 * that agency) and to resetting a forgotten password.
 */
package com.rentevik.bg.ui.user_login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.AgencyBean;
import com.rentevik.bg.model.LoginBean;
import com.rentevik.bg.model.UserNameByMobileBean;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.main_guide.MainGuideActivity;
import com.rentevik.bg.ui.user_forget_password.UserForgetPasswordActivity;
import com.rentevik.bg.ui.user_register.UserRegisterActivity;
import com.rentevik.bg.util.BaseUtils;

/**
 * Every button except forgot-password first looks up the agency code. The agency reply then either
 * opens registration or continues to login. For a mobile account, login goes through one more
 * lookup. mRegister carries which button began the chain.
 */
public class UserLoginActivity extends BaseActivity<UserLoginContract.Presenter> implements UserLoginContract.View, View.OnClickListener {
    protected EditText mEtAgencyCode, mEtAccount, mEtPassword;
    protected TextView mTvLogin, mTvRegister, mTvForgetPassword;
    /** Whether the agency being looked up is for registering rather than for logging in. */
    private boolean mRegister;

    @Override
    protected UserLoginContract.Presenter initPresenter() {
        return new UserLoginPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_login;
    }

    @Override
    protected void bindingLayoutViewId() {
        mEtAgencyCode = findViewById(R.id.et_agency_code);
        mEtAccount = findViewById(R.id.et_account);
        mEtPassword = findViewById(R.id.et_password);
        mTvLogin = findViewById(R.id.tv_login);
        mTvRegister = findViewById(R.id.tv_register);
        mTvForgetPassword = findViewById(R.id.tv_forget_password);
        mTvLogin.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvForgetPassword.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Both fields are prefilled from the values stored by the last agency lookup and login.
        mEtAgencyCode.setText(SPStaticUtils.getString("agencyCode"));
        mEtAccount.setText(SPStaticUtils.getString("userName"));
    }

    @Override
    public void onClick(View v) {
        // Recorded before the branches so a later forgot-password or login click clears the
        // register choice.
        mRegister = v.getId() == R.id.tv_register;
        if (v.getId() == R.id.tv_forget_password) {
            ActivityUtils.startActivity(UserForgetPasswordActivity.class);
        } else if (mEtAgencyCode.getText().toString().trim().isEmpty()) {
            BaseUtils.showToast(mEtAgencyCode.getHint().toString());
        } else if (!mRegister && mEtAccount.getText().toString().trim().isEmpty()) {
            BaseUtils.showToast(mEtAccount.getHint().toString());
        } else if (!mRegister && mEtPassword.getText().toString().isEmpty()) {
            BaseUtils.showToast(mEtPassword.getHint().toString());
        } else {
            mPresenter.getAgency(mEtAgencyCode.getText().toString().trim());
        }
    }

    @Override
    public void getAgency(AgencyBean bean) {
        // The code and its id are stored only once the lookup has succeeded. Registration and
        // later screens read agencyId from storage.
        SPStaticUtils.put("agencyCode", mEtAgencyCode.getText().toString().trim());
        SPStaticUtils.put("agencyId", bean.getResults().getAgencyId());
        if (mRegister) {
            // Registration needs only the agency, so account and password are not checked or sent.
            ActivityUtils.startActivity(UserRegisterActivity.class);
            return;
        }
        String account = mEtAccount.getText().toString().trim();
        // An account of a 1 and ten more digits counts as a mobile and is swapped for its account
        // name first; anything else, such as abc123, logs in as typed.
        if (account.matches("1\\d{10}")) {
            // This presenter takes the agency id first and the mobile second.
            mPresenter.getUserNameByMobile(bean.getResults().getAgencyId(), account);
        } else {
            login(account);
        }
    }

    @Override
    public void getUserNameByMobile(UserNameByMobileBean bean) {
        login(bean.getResults());
    }

    private void login(String account) {
        // The device summary has the form "Android | <app version> | <model> | <SDK version> |
        // 1080X2340 | <density> | <dpi>", with the screen width and height joined by X.
        String info = "Android | " + AppUtils.getAppVersionName() + " | "
                + DeviceUtils.getModel() + " | "
                + DeviceUtils.getSDKVersionName() + " | "
                + ScreenUtils.getScreenWidth() + "X" + ScreenUtils.getScreenHeight() + " | "
                + ScreenUtils.getScreenDensity() + " | "
                + ScreenUtils.getScreenDensityDpi();
        // The account is stored before the call; a successful login overwrites it with the
        // server's user name.
        SPStaticUtils.put("userName", account);
        // Sends the password's MD5 hex, the device id, "1" in two places, and the agency id that
        // getAgency stored.
        mPresenter.login(account,
                EncryptUtils.encryptMD5ToString(mEtPassword.getText().toString()),
                DeviceUtils.getUniqueDeviceId(),
                "1",
                SPStaticUtils.getString("agencyId"),
                "1",
                info);
    }

    @Override
    public void login(LoginBean loginBean) {
        LoginBean.ResultsBean results = loginBean.getResults();
        // The whole reply is stored as JSON, and the fields other screens read are also stored
        // under their own keys.
        SPStaticUtils.put("loginBean", GsonUtils.toJson(loginBean));
        SPStaticUtils.put("token", results.getToken());
        SPStaticUtils.put("userId", results.getUserId());
        SPStaticUtils.put("userName", results.getUserName());
        SPStaticUtils.put("password", mEtPassword.getText().toString());
        SPStaticUtils.put("mobile", results.getMobile());
        SPStaticUtils.put("userType", results.getUserType());
        SPStaticUtils.put("mobileAgencyId", results.getMobileAgencyId());
        SPStaticUtils.put("domain", results.getMdomain());
        SPStaticUtils.put("isTeacher", results.getIsTeacher());
        SPStaticUtils.put("userAgencyId", results.getAgencyId());
        SPStaticUtils.put("isLogin", true);
        // isFIRST counts as true when never stored, so only the first successful login opens the
        // guide. It is set false before navigating.
        if (SPStaticUtils.getBoolean("isFIRST", true)) {
            SPStaticUtils.put("isFIRST", false);
            ActivityUtils.startActivity(MainGuideActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing removes the login screen, so back from the next screen does not return here.
        finish();
    }
}
