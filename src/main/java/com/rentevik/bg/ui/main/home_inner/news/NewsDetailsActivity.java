/*
 * Shows one news article: a fixed header title, then the title, summary, creation date and HTML
 * body taken from a serialized item in the launching Intent. It accepts either a MoreNewsBean.Data
 * under "moreNewsBean" or a HomePageDataBean.Data.ShowData under "homeMoreNewsBean", and its only
 * interaction is the back button.
 */
package com.rentevik.bg.ui.main.home_inner.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.HomePageDataBean;
import com.rentevik.bg.model.MoreNewsBean;

/**
 * <p/>
 * 详情
 */
public class NewsDetailsActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvTitle;
    protected TextView mTvSummary;
    protected TextView mTvStartDate;
    protected WebView mWebView;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // No requests are made on this screen, so a plain BasePresenter is enough to satisfy
        // BaseActivity.
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_news_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSummary = findViewById(R.id.tv_summary);
        mTvStartDate = findViewById(R.id.tv_start_date);
        mWebView = findViewById(R.id.web_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("新闻详情");

        // Either extra may be absent, and each is checked for null on its own. If both are
        // present, the home item is applied second and its fields replace those from moreNewsBean.
        MoreNewsBean.Data moreNewsBean = (MoreNewsBean.Data) getIntent().getSerializableExtra("moreNewsBean");
        HomePageDataBean.Data.ShowData homeMoreNewsBean = (HomePageDataBean.Data.ShowData) getIntent().getSerializableExtra("homeMoreNewsBean");
        if (moreNewsBean != null) {
            mTvTitle.setText(moreNewsBean.getTitle());
            mTvSummary.setText(moreNewsBean.getSummary());
            mTvStartDate.setText(moreNewsBean.getCreateDate());
            // The body is loaded as an HTML string in UTF-8 rather than fetched from a URL, and no
            // base or history URL is supplied.
            mWebView.loadDataWithBaseURL(null, moreNewsBean.getMobileContent(), "text/html", "UTF-8", null);
        }
        if (homeMoreNewsBean != null) {
            mTvTitle.setText(homeMoreNewsBean.getTitle());
            mTvSummary.setText(homeMoreNewsBean.getSummary());
            mTvStartDate.setText(homeMoreNewsBean.getCreateDate());
            mWebView.loadDataWithBaseURL(null, homeMoreNewsBean.getMobileContent(), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            // Other views need no handling here, because only the back button was registered in
            // bindingLayoutViewId.
            default:
        }
    }
}
