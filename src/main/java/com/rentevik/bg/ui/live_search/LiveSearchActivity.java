/*
 * The course's live sessions in four tabs: not started, live, replay and over. It asks
 * getUserliveinfoSearch for the current course (umcId), keeps the answer for the tabs to read, and
 * only then attaches the pages.
 */
package com.rentevik.bg.ui.live_search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.live_search.fragment.LiveFragment;
import com.rentevik.bg.ui.live_search.fragment.NotStartedFragment;
import com.rentevik.bg.ui.live_search.fragment.OverFragment;
import com.rentevik.bg.ui.live_search.fragment.ReplayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab pages do not get the data through arguments. They read the static result through
 * getUserliveinfoSearchBean, and the pager is attached only after that result exists.
 */
public class LiveSearchActivity extends BaseActivity<LiveSearchContract.Presenter> implements LiveSearchContract.View, View.OnClickListener {
    /**
     * Being static, this is shared by every instance and outlives this one. It is null until the
     * first answer arrives and is replaced by each later answer.
     */
    private static UserLiveInfoSearchBean sUserliveinfoSearchBean;
    /**
     * Titles are matched to pages by index, so this order must follow the order in which
     * mFragments is filled.
     */
    private final String[] mTitles = {"未开始", "直播中", "回放", "已结束"};
    private final List<Fragment> mFragments = new ArrayList<>();
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected SlidingTabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;

    /**
     * This returns null if it is called before getUserliveinfoSearch has run.
     */
    public static UserLiveInfoSearchBean getUserliveinfoSearchBean() {
        return sUserliveinfoSearchBean;
    }

    @Override
    protected LiveSearchContract.Presenter initPresenter() {
        return new LiveSearchPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_live_search;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("课程直播");
        // These four pages are added in the same order as mTitles: not started, live, replay,
        // over.
        mFragments.add(new NotStartedFragment());
        mFragments.add(new LiveFragment());
        mFragments.add(new ReplayFragment());
        mFragments.add(new OverFragment());
        // One request fetches page 1 with up to 100 sessions; this screen never requests more
        // pages.
        mPresenter.getUserliveinfoSearch(SPStaticUtils.getString("umcId"), "1", "100");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public void getUserliveinfoSearch(UserLiveInfoSearchBean userliveinfoSearchBean) {
        // The result is stored before the adapter is set, so pages created by the adapter can
        // already read it.
        sUserliveinfoSearchBean = userliveinfoSearchBean;
        // With this behaviour only the page on show reaches the resumed state; pages beside it
        // stay started.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public Fragment getItem(int position) {
                // The same four instances are handed back every time rather than new ones.
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });
        // The tab strip is bound only after the pager has an adapter, so it reads the titles from
        // getPageTitle.
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * This screen makes none of these four requests, so their callbacks are left empty.
     */
    @Override
    public void getViewLiveSign(LiveSignBean liveSignBean) {
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean livePlayBean) {
    }

    @Override
    public void AddUserBackLiveRecord(BaseBean baseBean) {
    }

    @Override
    public void AddUserLiveRecord(BaseBean baseBean) {
    }
}
