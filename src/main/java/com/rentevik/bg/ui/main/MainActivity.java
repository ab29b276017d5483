/*
 * Main screen. On start it runs every MainPresenter load: the bottom tabs (getFootMenuDate, the
 * default four when that fails), the upload domain, the user's profile (kept as the userInfoBean
 * preference and the user fields other screens read), the app version check, the agency, the
 * watermark, the current course (courseId, umcId, cstId) and the latest sign. Each bottom tab shows
 * its fragment (Home, Course learning, Live, Me, and the course categories where the agency's menu
 * has them).
 */
package com.rentevik.bg.ui.main;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.AgencyBean;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.FootMenuDateBean;
import com.rentevik.bg.model.UserCourseBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.WaterMarKnewBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.ui.main.fragment.CourseLearnFragment;
import com.rentevik.bg.ui.main.fragment.HomeFragment;
import com.rentevik.bg.ui.main.fragment.LiveFragment;
import com.rentevik.bg.ui.main.home_inner.course_sorts.CourseSortsFragment;
import com.rentevik.bg.ui.main.fragment.UserFragment;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseXPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every request in initView is independent, and its answer arrives in its own callback. The tab
 * bar is built only in getFootMenuDate or getFootMenuDateError, so the screen has no tabs until
 * one of the two runs.
 */
public class MainActivity extends BaseActivity<MainContract.Presenter> implements MainContract.View {
    protected LinearLayout mLlTabs;
    /**
     * The watermark laid over the user's videos.
     */
    protected String mWaterMark;
    /**
     * This holds the latest obsKey answer and is replaced on each new response.
     */
    protected ObsKeyBean mObsKeyBean;
    /**
     * The tabs' fragments by tab name, made when a tab is first chosen.
     */
    private final Map<String, Fragment> mFragments = new HashMap<>();

    @Override
    protected MainContract.Presenter initPresenter() {
        return new MainPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void bindingLayoutViewId() {
        mLlTabs = findViewById(R.id.ll_tabs);
    }

    @Override
    protected void initView() {
        // The token is read once and reused by the four calls that need it.
        String token = SPStaticUtils.getString("token");
        mPresenter.getFootMenuDate(SPStaticUtils.getString("userId"));
        mPresenter.obsDomain();
        mPresenter.obsKey();
        mPresenter.userinfo(token);
        // The stored password is sent as its MD5 hex in lower case. userType, mobileAgencyId and
        // agencyId are read now, before userinfo and getAgency in this same pass store fresh
        // values, so this call gets whatever an earlier run saved.
        mPresenter.isuserexpired(SPStaticUtils.getString("userName"),
                EncryptUtils.encryptMD5ToString(SPStaticUtils.getString("password")).toLowerCase(),
                "1", SPStaticUtils.getString("userType"),
                SPStaticUtils.getString("mobileAgencyId"), SPStaticUtils.getString("agencyId"));
        mPresenter.getAgency(SPStaticUtils.getString("agencyCode"));
        mPresenter.getwatermarknew(token);
        mPresenter.getusercourse(token);
        mPresenter.getLatestSign(token);
    }

    /**
     * This method rebuilds the bar from scratch and selects the first tab. It needs at least one
     * name, because the first child is passed to selectTab.
     */
    private void setTabs(List<String> names) {
        mLlTabs.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            // The 24 is in pixels, not dp.
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(this::selectTab);
            // Width 0 with weight 1 gives each tab an equal share of the row: with four names,
            // each tab takes a quarter.
            mLlTabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        selectTab(mLlTabs.getChildAt(0));
    }

    private void selectTab(View selected) {
        // Only the chosen tab is selected and drawn orange; the rest are drawn grey.
        for (int i = 0; i < mLlTabs.getChildCount(); i++) {
            View tab = mLlTabs.getChildAt(i);
            tab.setSelected(tab == selected);
            ((TextView) tab).setTextColor(getResources().getColor(tab == selected ? R.color.orange : R.color.gray_666));
        }
        String name = ((TextView) selected).getText().toString();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment made so far is hidden first, so only the chosen one ends up visible.
        for (Fragment fragment : mFragments.values()) {
            transaction.hide(fragment);
        }
        Fragment fragment = mFragments.get(name);
        // A fragment is made the first time its tab is chosen and kept for later taps. An unknown
        // name gives null and is not stored, so the transaction only hides and the content area
        // goes blank.
        if (fragment == null && (fragment = newTabFragment(name)) != null) {
            mFragments.put(name, fragment);
            transaction.add(R.id.fl_content, fragment);
        }
        if (fragment != null) transaction.show(fragment);
        // This still commits after the activity state is saved, but the change may then be lost on
        // restore instead of raising an error.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Matching is by exact tab text, so menu names from the server have to match these literals.
     */
    private static Fragment newTabFragment(String name) {
        switch (name) {
            case "首页":
                return new HomeFragment();
            case "课程分类":
                return new CourseSortsFragment();
            case "直播":
                return new LiveFragment();
            case "课程学习":
                return new CourseLearnFragment();
            case "我的":
                return new UserFragment();
            default:
                return null;
        }
    }

    @Override
    public void getFootMenuDate(FootMenuDateBean footMenuDateBean) {
        List<String> names = new ArrayList<>();
        // Tabs keep the order the server sends them in.
        for (FootMenuDateBean.DataBean item : footMenuDateBean.getData()) {
            names.add(item.getMenuName());
        }
        setTabs(names);
    }

    @Override
    public void getFootMenuDateError() {
        // If the menu request fails, this fixed set of four tabs is used; it leaves out course
        // categories.
        setTabs(Arrays.asList("首页", "课程学习", "直播", "我的"));
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // The upload domain is kept in preferences, where any screen can read it.
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults());
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
        mObsKeyBean = obsKeyBean;
    }

    @Override
    public void userinfo(UserInfoBean userInfoBean) {
        UserInfoBean.ResultsBean results = userInfoBean.getResults();
        // The whole profile is stored as a JSON string, and the single fields below are stored
        // separately as well.
        SPStaticUtils.put("userInfoBean", GsonUtils.toJson(results));
        SPStaticUtils.put("mobile", results.getMobile());
        // The picture is stored as the value BaseImageUtils.getImageUrlHead makes from it, not the
        // raw field.
        SPStaticUtils.put("userHead", BaseImageUtils.getImageUrlHead(results.getPic()));
        SPStaticUtils.put("userSex", results.getSex());
        SPStaticUtils.put("userType", results.getUserType());
        SPStaticUtils.put("mobileAgencyId", results.getMobileAgencyId());
    }

    @Override
    public void isuserexpired(AppUpgradeBean appUpgradeBean) {
        // The version answer goes straight to the update popup with "1", unchecked here.
        BaseXPopup.showXPopupUpdate(this, appUpgradeBean, "1");
    }

    @Override
    public void getAgency(AgencyBean agencyBean) {
        // Stored for later reads; the isuserexpired call in initView has already read the older
        // value.
        SPStaticUtils.put("agencyId", agencyBean.getResults().getAgencyId());
    }

    @Override
    public void getwatermarknew(WaterMarKnewBean waterMarKnewBean) {
        mWaterMark = waterMarKnewBean.getResults();
    }

    @Override
    public void getusercourse(UserCourseBean userCourseBean) {
        UserCourseBean.ResultsBean results = userCourseBean.getResults();
        // With no current course on the server, the ids already stored are left as they were.
        if (results == null) return;
        SPStaticUtils.put("courseId", results.getCourseId());
        SPStaticUtils.put("umcId", results.getUmcId());
        SPStaticUtils.put("cstId", results.getCstId());
    }

    /**
     * Tells the server which course the user now studies (the Course learning tab asks).
     */
    public void updateCourse(String courseId) {
        // The answer arrives in updateusercourse.
        mPresenter.updateusercourse(courseId);
    }

    @Override
    public void updateusercourse(BaseBean baseBean) {
        // After the update, the current course is fetched again so the stored ids follow the
        // server.
        mPresenter.getusercourse(SPStaticUtils.getString("token"));
    }

    @Override
    public void updateusercourseAll(BaseBean baseBean) {
        mPresenter.getusercourse(SPStaticUtils.getString("token"));
    }

    /**
     * The latest-sign answer is requested at start but not used here.
     */
    @Override
    public void getLatestSign(BaseBean baseBean) {
    }
}
