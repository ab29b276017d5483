/*
 * Shows the post-registration screen with the user name and password previously saved in
 * SPStaticUtils, and lets the user log in straight away with them. Tapping the experience-now view
 * sends those stored credentials through UserLoginPresenter. Its login callback saves the session
 * fields to SPStaticUtils, opens either the guide or the main screen, and closes this one. The
 * back icon only finishes the activity.
 */
package com.rentevik.bg.ui.user_register;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rentevik.bg.ui.user_login.UserLoginContract;
import com.rentevik.bg.ui.user_login.UserLoginPresenter;

public class UserRegisterSucceedActivity extends BaseActivity<UserLoginContract.Presenter> implements UserLoginContract.View, View.OnClickListener {
    protected ImageView mIvBack, mIvSubtitle, mIvSucceed;
    protected LinearLayout mLlSubtitle, mLlTitleBar;
    protected TextView mTvCenterTitle, mTvSubtitle, mTvUser, mTvPassword, mTvExperienceNow;

    @Override
    protected UserLoginContract.Presenter initPresenter() {
        // Reuses the login presenter, so this activity implements UserLoginContract.View and must
        // supply all of its callbacks.
        return new UserLoginPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_register_succeed;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mIvSucceed = findViewById(R.id.iv_succeed);
        mTvUser = findViewById(R.id.tv_user);
        mTvExperienceNow = findViewById(R.id.tv_experience_now);
        mTvPassword = findViewById(R.id.tv_password);
        // Only the back icon and the experience-now text get click handling; the other bound views
        // are display-only.
        mIvBack.setOnClickListener(this);
        mTvExperienceNow.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("注册完成");
        // userName and password must be saved before this activity starts, because initView reads
        // them only once.
        mTvUser.setText("尊敬的用户 " + SPStaticUtils.getString("userName"));
        mTvPassword.setText(SPStaticUtils.getString("password"));
    }

    @Override
    public void login(LoginBean loginBean) {
        // Saves the whole response as JSON plus single fields read from getResults(); a null
        // results object would throw here, before isLogin is set.
        SPStaticUtils.put("loginBean", GsonUtils.toJson(loginBean));
        SPStaticUtils.put("token", loginBean.getResults().getToken());
        SPStaticUtils.put("userId", loginBean.getResults().getUserId());
        SPStaticUtils.put("domain", loginBean.getResults().getMdomain());
        SPStaticUtils.put("isTeacher", loginBean.getResults().getIsTeacher());
        SPStaticUtils.put("userAgencyId", loginBean.getResults().getAgencyId());
        SPStaticUtils.put("isLogin", true);
        //判断是否第一次登陆
        if (SPStaticUtils.getBoolean("isFIRST", true)) {
            // The flag is cleared before navigating, so the guide opens only on the first login
            // and MainActivity opens on every later one.
            SPStaticUtils.put("isFIRST", false);
            ActivityUtils.startActivity(MainGuideActivity.class);
        } else {
            ActivityUtils.startActivity(MainActivity.class);
        }
        // Finishing removes this screen, so it is not left under the screen that was just opened.
        finish();
    }

    /**
     * This screen only calls login on its presenter, so the agency and user-name callbacks are
     * left empty.
     */
    @Override
    public void getAgency(AgencyBean bean) {

    }

    @Override
    public void getUserNameByMobile(UserNameByMobileBean bean) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_experience_now:
                // Builds a pipe-separated device summary shaped like "Android | <version> |
                // <model> | <sdk> | 1080X2400 | 2.75 | 440", which is passed as the last login
                // argument.
                String info = "Android | " + AppUtils.getAppVersionName() + " | "
                        + DeviceUtils.getModel() + " | "
                        + DeviceUtils.getSDKVersionName() + " | "
                        + ScreenUtils.getScreenWidth() + "X" + ScreenUtils.getScreenHeight() + " | "
                        + ScreenUtils.getScreenDensity() + " | "
                        + ScreenUtils.getScreenDensityDpi();
                // The password is sent as the MD5 hex string of the stored value, and the agency
                // comes from the agencyId key, not from the userAgencyId key that login() writes.
                mPresenter.login(SPStaticUtils.getString("userName"),
                        EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")),
                        DeviceUtils.getUniqueDeviceId(),
                        "1",
                        SPStaticUtils.getString("agencyId"),
                        "1",
                        info);
                break;
        }
    }
}
