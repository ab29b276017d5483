/*
 * Shows a paged, pull-to-refresh news list for the agency id stored in SPStaticUtils under
 * "userAgencyId", and opens NewsDetailsActivity for a tapped item. Each request goes through
 * HomeInnerPresenter.getMoreNews with the category seq and the current page number. Results arrive
 * in getMoreNews, which replaces or extends mMoreNewsBeanList depending on that page number.
 * mPageNum is the state shared by the refresh, load-more and result paths, so it must still hold
 * the requested page when the result comes in.
 */
package com.rentevik.bg.ui.main.home_inner.news;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.MoreNewsBean;
import com.rentevik.bg.model.MoreProductBean;
import com.rentevik.bg.model.MoreTeacherBean;
import com.rentevik.bg.ui.adapter.NewsListAdapter;
import com.rentevik.bg.ui.main.home_inner.HomeInnerContract;
import com.rentevik.bg.ui.main.home_inner.HomeInnerPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 列表
 */
public class NewsListActivity extends BaseActivity<HomeInnerContract.Presenter> implements HomeInnerContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;


    /**
     * This is the adapter's backing list and the source for item clicks. The adapter receives this
     * same object through setNewData, so click positions index directly into it.
     */
    private List<MoreNewsBean.Data> mMoreNewsBeanList = new ArrayList<>();
    private MoreNewsBean mMoreNewsBean;
    /**
     * The page number sent to the server starts at 1. Refresh resets it, load more increments it,
     * and getMoreNews reads it to choose between replacing and appending.
     */
    private int mPageNum = 1;
    private NewsListAdapter mNewsListAdapter;
    /**
     * The category sequence sent with every request; "0" is used when the launching Intent carries
     * no "seq" extra.
     */
    private String mSeq = "0";

    @Override
    protected HomeInnerContract.Presenter initPresenter() {
        return new HomeInnerPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_home_inner_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("seq") != null) {
            mSeq = getIntent().getStringExtra("seq");
        }
        if (getIntent().getStringExtra("title") != null) {
            mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        } else {
            mTvCenterTitle.setText("资讯列表");
        }

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the indicator after 1500 ms even if no response
                // arrives. A successful response closes it sooner, in getMoreNews.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        // The first page is requested before initRecyclerView runs. getMoreNews relies on
        // mNewsListAdapter, which initRecyclerView assigns.
        mPresenter.getMoreNews(SPStaticUtils.getString("userAgencyId"), mSeq, mPageNum + "");
        initRecyclerView();
    }

    //刷新
    private void getCommonRefresh() {
        mPageNum = 1;
        mPresenter.getMoreNews(SPStaticUtils.getString("userAgencyId"), mSeq, mPageNum + "");
    }

    //加载更多
    private void getCommonMore() {
        // The page advances before the request is sent, so from page 2 this sends "3".
        mPageNum++;
        mPresenter.getMoreNews(SPStaticUtils.getString("userAgencyId"), mSeq, mPageNum + "");
    }


    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; rows arrive only through setNewData in getMoreNews.
        mNewsListAdapter = new NewsListAdapter(R.layout.item_news_list, null);
        mRecyclerView.setAdapter(mNewsListAdapter);
        //列表加载动画
        mNewsListAdapter.openLoadAnimation(1);
        //每次显示条目都执行动画
        mNewsListAdapter.isFirstOnly(false);

        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null, false);
        ImageView mIvNo = emptyView.findViewById(R.id.iv_no);
        TextView mTvContent = emptyView.findViewById(R.id.tv_content);
        mIvNo.setImageResource(R.drawable.icon_empty_list13);
        mTvContent.setText("暂无新闻");
        // The empty view shows whenever the adapter's list is empty, including before the first
        // response arrives.
        mNewsListAdapter.setEmptyView(emptyView);

        mNewsListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(NewsListActivity.this, NewsDetailsActivity.class);
                // The item is passed as a Serializable extra under the key that
                // NewsDetailsActivity reads first.
                intent.putExtra("moreNewsBean", mMoreNewsBeanList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void getMoreNews(MoreNewsBean moreNewsBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        mMoreNewsBean = moreNewsBean;
        // Page 1 replaces the list and later pages append to it. For example, a refresh returning
        // 10 items leaves 10 rows, and a following page of 10 makes 20.
        if (mPageNum == 1) {
            mMoreNewsBeanList.clear();
            mMoreNewsBeanList.addAll(moreNewsBean.getData());
        } else {
            mMoreNewsBeanList.addAll(moreNewsBean.getData());
        }
        // The same list object is handed over each time, which keeps adapter positions and
        // mMoreNewsBeanList in step for item clicks.
        mNewsListAdapter.setNewData(mMoreNewsBeanList);
    }

    /**
     * HomeInnerContract.View requires this method, but this screen only requests news, so product
     * and teacher results are ignored.
     */
    @Override
    public void getMoreProduct(MoreProductBean moreProductBean) {

    }

    @Override
    public void getMoreTeacher(MoreTeacherBean moreTeacherBean) {

    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered as a click target, so no other ids need handling.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
