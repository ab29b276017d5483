/*
 * Shows a three-page image guide and lets the user continue to the main screen from the last page.
 * initView loads three drawables into a list that the pager adapter displays. A page-change
 * callback shows the continue button only on the last page and highlights one of three indicator
 * dots. Tapping the button starts the main screen and closes the guide so back does not return to
 * it.
 */
package com.rentevik.bg.ui.main_guide;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.ActivityUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.ui.adapter.MainGuideAdapter;
import com.rentevik.bg.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class MainGuideActivity extends BaseActivity implements View.OnClickListener {
    protected ViewPager2 mViewPager;
    protected TextView mTvStudy;
    protected ImageView mIvIndicator1;
    protected ImageView mIvIndicator2;
    protected ImageView mIvIndicator3;
    /**
     * Page images; the list's size decides which page counts as last for the continue button.
     */
    private List<Drawable> mList;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_main_guide;
    }

    @Override
    protected void bindingLayoutViewId() {
        mViewPager = findViewById(R.id.view_pager);
        mTvStudy = findViewById(R.id.tv_study);
        mIvIndicator1 = findViewById(R.id.iv_indicator1);
        mIvIndicator2 = findViewById(R.id.iv_indicator2);
        mIvIndicator3 = findViewById(R.id.iv_indicator3);
        mTvStudy.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_study) {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        }
    }

    @Override
    protected void initView() {
        mList = new ArrayList<>();
        mList.add(getResources().getDrawable(R.drawable.icon_guide1));
        mList.add(getResources().getDrawable(R.drawable.icon_guide2));
        mList.add(getResources().getDrawable(R.drawable.icon_guide3));
        initViewPager();
    }

    private void initViewPager() {
        MainGuideAdapter imagePagerAdapter = new MainGuideAdapter(R.layout.item_main_guide, mList);
        mViewPager.setAdapter(imagePagerAdapter);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the page at the left of the viewport and is re-checked on every
                // scroll step. With three images the button appears at position 2 and hides at 0
                // or 1.
                if ((position + 1) == mList.size()) {
                    mTvStudy.setVisibility(View.VISIBLE);
                } else {
                    mTvStudy.setVisibility(View.INVISIBLE);
                }
                // Only positions 0 to 2 are handled, matching the three indicator views; with a
                // fourth image the dots would keep their previous state while that page is shown.
                if (position == 0) {
                    mIvIndicator1.setImageResource(R.drawable.shape_bg_orange_dp50);
                    mIvIndicator2.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                    mIvIndicator3.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                } else if (position == 1) {
                    mIvIndicator1.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                    mIvIndicator2.setImageResource(R.drawable.shape_bg_orange_dp50);
                    mIvIndicator3.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                } else if (position == 2) {
                    mIvIndicator1.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                    mIvIndicator2.setImageResource(R.drawable.shape_bg_gray_ccc_dp50);
                    mIvIndicator3.setImageResource(R.drawable.shape_bg_orange_dp50);
                }
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }
}
