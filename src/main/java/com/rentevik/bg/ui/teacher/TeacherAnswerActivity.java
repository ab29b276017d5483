/*
 * A teacher's questions, in two tabs: answered (AlreadyAnswerFragment) and followed up
 * (AskedAnswerFragment); each tab loads its own list.
 */
package com.rentevik.bg.ui.teacher;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.ui.teacher.fragment.AlreadyAnswerFragment;
import com.rentevik.bg.ui.teacher.fragment.AskedAnswerFragment;

/**
 * The activity itself makes no requests: initPresenter returns null, and the pager with its tabs
 * is all it sets up.
 */
public class TeacherAnswerActivity extends BaseActivity<BaseContract.IPresenter> {
    /**
     * Tab titles by position; must keep the same length and order as mFragments, since
     * getPageTitle indexes this array with the pager's positions.
     */
    private final String[] mTitles = {"已解答", "被追问"};
    /**
     * Built once with the activity; getItem hands back these same instances.
     */
    private final Fragment[] mFragments = {new AlreadyAnswerFragment(), new AskedAnswerFragment()};

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return null;
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_answer;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Back is the only control wired here.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_center_title)).setText("我的答疑");
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitles[position];
            }

            @Override
            public Fragment getItem(int position) {
                // Position 0 is the answered list, 1 the followed-up list.
                return mFragments[position];
            }

            @Override
            public int getCount() {
                // The count follows mFragments, so a new tab needs an entry in both arrays.
                return mFragments.length;
            }
        });
        ((SlidingTabLayout) findViewById(R.id.sliding_tab_layout)).setViewPager(viewPager);
    }
}
