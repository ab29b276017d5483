/*
 * Shows the points-rules page. Once the base class has inflated the layout and bound the views,
 * initView sets the title and asks the presenter to load the rules for the stored userId. The
 * presenter calls back getUsersIntegrationInfo, which puts the returned content text into the
 * single TextView. The back arrow closes the screen.
 */
package com.rentevik.bg.ui.user_integral;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.IntegrationBean;

/**
 * Describe:  积分规则activity
 * <p>
 */
public class UserIntegralRulesActivity extends BaseActivity<UserIntegralRulesContract.Presenter> implements UserIntegralRulesContract.View , View.OnClickListener{
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvContent;

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_integral_rules;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvContent = findViewById(R.id.tv_content);
        // Only the back arrow is wired to onClick, which is why that switch has a single case.
        mIvBack.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("积分规则");

        // The id is read from SharedPreferences under the key userId, and the content TextView is
        // filled only when the presenter's success callback arrives.
        mPresenter.getUsersIntegrationInfo(SPStaticUtils.getString("userId"));
    }

    @Override
    protected UserIntegralRulesContract.Presenter initPresenter() {
        return new UserIntegralRulesPresenter(this);
    }

    @Override
    public void getUsersIntegrationInfo(IntegrationBean integrationBean) {
        // The presenter calls this only when the response has code 200 and a ret other than 12 or
        // 14, so results are expected to be present here.
        mTvContent.setText(integrationBean.getResults().getContent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
