/*
 * Settings screen that sends each row to its destination: password change (or phone binding when
 * no mobile is stored), feedback and policy web pages, an About sheet, account cancellation and
 * sign-out. Most inputs are read from SPStaticUtils storage. The About sheet needs two presenter
 * round trips in a fixed order: the upgrade check reply is stored, then system info is requested,
 * and only that second reply opens the sheet. Cancellation first asks the presenter for the user's
 * courses and goes on only when none of them can still be studied.
 */
package com.rentevik.bg.ui.user_setting;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.umeng.analytics.MobclickAgent;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FeedBackBean;
import com.rentevik.bg.model.SystemInfoBean;
import com.rentevik.bg.ui.javascript.WebViewActivity;
import com.rentevik.bg.ui.user_binding_phone.UserBindingPhoneActivity;
import com.rentevik.bg.ui.user_login.UserLoginActivity;
import com.rentevik.bg.ui.user_modify_password.UserModifyPassWordActivity;
import com.rentevik.bg.ui.user_unsubscribe.UserUnsubscribe1Activity;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.BaseXPopup;
import com.rentevik.bg.widget.XPopupBottom;

/**
 * Serves as both the MVP view that receives presenter replies and the click listener for every row
 * bound in bindingLayoutViewId.
 */
public class UserSettingActivity extends BaseActivity<UserSettingContract.Presenter> implements UserSettingContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected LinearLayout mLlTitleBar;
    protected LinearLayout mLlModifyPassword;
    protected LinearLayout mLlFeedback;
    protected LinearLayout mLlPrivacyPolicy;
    protected LinearLayout mLlUserAgreement;
    protected LinearLayout mLlAbout;
    protected LinearLayout mLlUnsubscribe;
    protected TextView mTvSignOut;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;

    /**
     * Shared by all web page launches; each click builds a fresh Intent into it before starting
     * the activity.
     */
    private Intent mIntent;
    /**
     * Built on the first system info reply and shown again on later replies.
     */
    private XPopupBottom mXPopupBottomAbout;
    protected LinearLayout mLlIcp;
    protected TextView mTvIcp;

    /**
     * Set in isuserexpired before system info is requested, so it is already set when the About
     * sheet is built and when its version row is tapped.
     */
    private AppUpgradeBean mAppUpgradeBean;
    /**
     * Null until the first system info reply; while null, the sheet leaves the contact rows with
     * their layout text.
     */
    private SystemInfoBean mSystemInfoBean;

    @Override
    protected UserSettingContract.Presenter initPresenter() {
        return new UserSettingPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mLlModifyPassword = findViewById(R.id.ll_modify_password);
        mLlFeedback = findViewById(R.id.ll_feedback);
        mLlPrivacyPolicy = findViewById(R.id.ll_privacy_policy);
        mLlUserAgreement = findViewById(R.id.ll_user_agreement);
        mLlAbout = findViewById(R.id.ll_about);
        mLlUnsubscribe = findViewById(R.id.ll_unsubscribe);
        mTvSignOut = findViewById(R.id.tv_sign_out);

        mTvIcp = findViewById(R.id.tv_icp);
        mLlIcp = findViewById(R.id.ll_icp);

        // Only these eight views get a listener; the subtitle and filing views are bound but have
        // no case in onClick.
        mIvBack.setOnClickListener(this);
        mLlModifyPassword.setOnClickListener(this);
        mLlFeedback.setOnClickListener(this);
        mLlPrivacyPolicy.setOnClickListener(this);
        mLlUserAgreement.setOnClickListener(this);
        mLlAbout.setOnClickListener(this);
        mLlUnsubscribe.setOnClickListener(this);
        mTvSignOut.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("设置中心");

        //备案信息
        if (StringUtils.isEmpty("粤ICP备13083939号-15A") || "undefined".equals("粤ICP备13083939号-15A")) {
            mLlIcp.setVisibility(View.GONE);
        } else {
            mLlIcp.setVisibility(View.VISIBLE);
            mTvIcp.setText("粤ICP备13083939号-15A");
        }
    }

    /**
     * 显示PopupWindow关于
     */
    private void showXPopupAbout() {
        // The popup is created once, and its views are filled from onCreated through
        // initXPopupAbout, so the version badge and contact rows take the bean values held at
        // creation; later calls only show it again.
        if (mXPopupBottomAbout == null) {
            mXPopupBottomAbout = (XPopupBottom) new XPopup.Builder(mActivity)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated(BasePopupView popupView) {
                            super.onCreated(popupView);
                            initXPopupAbout(popupView);
                        }

                        @Override
                        public void onShow(BasePopupView popupView) {
                        }

                        @Override
                        public void onDismiss(BasePopupView popupView) {
                        }
                    })
                    .asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_about));
        }
        mXPopupBottomAbout.show();
    }

    /**
     * 初始化PopupWindow内容及点击事件
     */
    private void initXPopupAbout(BasePopupView popupView) {
        // These lookups search the popup's own content view, not the activity layout.
        LinearLayout mLlVersionUpdate = popupView.findViewById(R.id.ll_version_update);
        TextView mTvVersionUpdate = popupView.findViewById(R.id.tv_version_update);
        TextView mTvConsumerHotline = popupView.findViewById(R.id.tv_consumer_hotline);
        TextView mTvConsumerQq = popupView.findViewById(R.id.tv_consumer_qq);
        TextView mTvOfficialWebsite = popupView.findViewById(R.id.tv_official_website);
        TextView mTvWx = popupView.findViewById(R.id.tv_wx);
        ImageView mIvNew = popupView.findViewById(R.id.iv_new);

        //版本号
        mTvVersionUpdate.setText(AppUtils.getAppVersionName());

        //服务器版本号比当前版本号新时显示新版本标识
        if (!StringUtils.isEmpty(mAppUpgradeBean.getResults().getAppVNo())) {
            // Versions are compared number by number, so "1.10.0" is newer than "1.9.0". A part
            // that is not a number makes parseInt throw NumberFormatException.
            if (BaseXPopup.compareVersion(mAppUpgradeBean.getResults().getAppVNo(), AppUtils.getAppVersionName()) > 0) {
                // For example, server version 2.1.0 against installed 2.0.5 gives a positive
                // result and shows the badge, while equal versions hide it; an empty server
                // version leaves the badge as the layout sets it.
                mIvNew.setVisibility(View.VISIBLE);
            } else {
                mIvNew.setVisibility(View.GONE);
            }
        }

        if(mSystemInfoBean != null) {
            mTvConsumerHotline.setText(mSystemInfoBean.getResults().getContactInfo());
            mTvConsumerQq.setText(mSystemInfoBean.getResults().getWeibo());
            mTvOfficialWebsite.setText(mSystemInfoBean.getResults().getWebSite());
            mTvWx.setText(mSystemInfoBean.getResults().getWeChat());
        }

        mLlVersionUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the row is tapped, and the string "2" is passed to
                // BaseXPopup as given.
                BaseXPopup.showXPopupUpdate(mActivity, mAppUpgradeBean, "2");
            }
        });
    }

    /**
     * 获取关于信息返回值处理
     */
    @Override
    public void getsysteminfo(SystemInfoBean bean) {
        // Last step of the About chain, reached only after isuserexpired has stored the upgrade
        // bean.
        mSystemInfoBean = bean;
        showXPopupAbout();
    }

    /**
     * 获取升级版本返回值处理
     */
    @Override
    public void isuserexpired(AppUpgradeBean bean) {
        // Middle step of the About chain: keeps the upgrade result, then requests system info for
        // the stored agencyId, whose reply opens the sheet.
        mAppUpgradeBean = bean;
        mPresenter.getsysteminfo(SPStaticUtils.getString("agencyId"));
    }

    /**
     * Starts true and is set back to true after a blocked attempt, so each course check begins
     * from true.
     */
    private boolean isUnsubscribe = true;

    /**
     * 获取用户课程列表返回值处理
     */
    @Override
    public void getactivemajorcoursenew(CourseListBean bean) {
        // A single course with umcOverdue false is enough to block cancellation. An empty list
        // leaves the flag true and opens the first cancellation screen. Example: flags [true,
        // false] set the flag to false and show the dialog.
        for (int i = 0; i < bean.getResults().size(); i++){
            if(!bean.getResults().get(i).isUmcOverdue()){
                //umcOverdue true表示不可以去学习，false反之
                isUnsubscribe = false;
            }
        }

        if (isUnsubscribe){
            ActivityUtils.startActivity(UserUnsubscribe1Activity.class);
        }else {
            // Reset so that the next tap is judged only on its own course list.
            isUnsubscribe = true;
            BaseOldDialog.showDialogSingle("您有正在学习的课程，如需继续注销请联系老师将课程失效!");
        }
    }

    /**
     * 反馈返回值处理
     */
    @Override
    public void postfeedback(FeedBackBean bean) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                //返回
                finish();
                break;
            case R.id.ll_modify_password:
                //修改密码
                if (StringUtils.isEmpty(SPStaticUtils.getString("mobile"))) {
                    // An empty stored mobile counts as no bound phone. Only the confirm listener
                    // is supplied here; it closes the dialog and opens phone binding.
                    BaseOldDialog.showDialog("您未绑定手机号，无法修改密码，是否前往绑定手机号？", "前往绑定", "暂不需要", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BaseOldDialog.dismissDialog();
                            ActivityUtils.startActivity(UserBindingPhoneActivity.class);
                        }
                    });
                } else {
                    ActivityUtils.startActivity(UserModifyPassWordActivity.class);
                }
                break;
            case R.id.ll_feedback:
                //意见反馈
                if (!BaseUtils.getStorePermissions(this)) {
                    // The feedback page opens only when BaseUtils.getStorePermissions returns
                    // false for this activity.
                    mIntent = new Intent(this, WebViewActivity.class);
                    mIntent.putExtra("status", "11");
                    startActivity(mIntent);
                }
                break;
            case R.id.ll_user_agreement:
                //用户协议
                mIntent = new Intent(this, WebViewActivity.class);
                // Status 15 with the user agreement key and stored agencyId in the page address.
                // The privacy policy row below uses the same extra name with status 14 and a
                // different key.
                mIntent.putExtra("status", "15");
                mIntent.putExtra("privacyPolicy", "https://m.learning-portal.example/personal/privacy/index" +
                        "?key=userAgreement&agencyId=" + SPStaticUtils.getString("agencyId"));
                startActivity(mIntent);
                break;
            case R.id.ll_privacy_policy:
                //隐私政策
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("status", "14");
                mIntent.putExtra("privacyPolicy", "https://m.learning-portal.example/personal/privacy/index" +
                        "?key=mobileHiddenPolicy&agencyId=" + SPStaticUtils.getString("agencyId"));
                startActivity(mIntent);
                break;
            // Starts the About chain. The stored password is sent as lower-case MD5 hex, and a
            // fixed "1", the stored userType, mobileAgencyId and agencyId fill the remaining
            // parameters in that order.
            case R.id.ll_about:
                //关于
                mPresenter.isuserexpired(SPStaticUtils.getString("userName"),
                        EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase(),
                        "1", SPStaticUtils.getString("userType"),
                        SPStaticUtils.getString("mobileAgencyId"), SPStaticUtils.getString("agencyId"));
                break;
            // One fixed user name is refused with a toast. Any other account asks the presenter
            // for its courses, and the reply in getactivemajorcoursenew decides whether to go on.
            case R.id.ll_unsubscribe:
                //注销账号
                if(SPStaticUtils.getString("userName").equals("SampleUser01")){
                    BaseUtils.showToast("测试账号，不可注销");
                }else {
                    mPresenter.getactivemajorcoursenew(SPStaticUtils.getString("userId"));
                }
                break;
            case R.id.tv_sign_out:
                BaseOldDialog.showDialog("您确定退出当前账户吗？", "确定", "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ends the analytics profile before any local state is changed.
                        MobclickAgent.onProfileSignOff();
                        // Only the login flag, avatar address and sex are reset; other stored
                        // values such as userName and agencyId are left as they are. The login
                        // screen is started before all activities are finished.
                        BaseOldDialog.dismissDialog();
                        //退出登录
                        SPStaticUtils.put("isLogin", false);
                        //清除用户头像地址
                        SPStaticUtils.put("userHead", "");
                        //清除用户性别
                        SPStaticUtils.put("userSex", "");
                        //跳转登录页面
                        ActivityUtils.startActivity(UserLoginActivity.class);
                        //销毁所有Activity
                        ActivityUtils.finishAllActivities();
                    }
                });
                break;
            default:
                break;
        }
    }
}
