/*
 * The Live tab: the user's live sessions, a page at a time (getUserlivelist), with refresh and
 * load-more, and an entry to the current course's sessions by state (LiveSearchActivity). Tapping
 * a session follows the same rules as the live search tabs: not started and ended say so, a
 * running live records the visit and opens the room, a ready replay opens the replay.
 */
package com.rentevik.bg.ui.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.model.UserLiveListBean;
import com.rentevik.bg.model.UserLiveNewListBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.adapter.LiveSearchAdapter;
import com.rentevik.bg.ui.live_search.LiveSearchActivity;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.LiveUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one growing list of lives across pages: page 1 replaces it, later pages append, and the
 * adapter shows that same list.
 */
public class LiveFragment extends BaseFragment<LiveContract.Presenter> implements LiveContract.View, View.OnClickListener {
    /**
     * Sent with every request; page numbers start at 1.
     */
    private static final int PAGE_SIZE = 10;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected TextView mTvSearch;
    /**
     * Owned by the fragment and shared with mAdapter, so clearing or appending here changes what
     * the list shows once notifyDataSetChanged runs.
     */
    private final List<UserLiveInfoSearchBean.ResultsBean> mLives = new ArrayList<>();
    private LiveSearchAdapter mAdapter;
    /**
     * The page last requested. getUserlivelist reads it to decide whether an answer replaces or
     * extends mLives.
     */
    private int mPageNum = 1;
    private boolean mIsPlLiveBack;

    @Override
    protected LiveContract.Presenter initPresenter() {
        return new LivePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_main_live;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mTvSearch = view.findViewById(R.id.tv_search);
        mTvSearch.setOnClickListener(this);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new LiveSearchAdapter(R.layout.item_live, mLives);
        // Inflated without a parent because the adapter attaches it itself as the empty view.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.item_live_empty_view, null);
        ((TextView) empty.findViewById(R.id.tv_content)).setText("暂无直播");
        mAdapter.setEmptyView(empty);
        mRecyclerView.setAdapter(mAdapter);
        // Indexes mLives directly, which is the same list the adapter displays.
        mAdapter.setOnItemClickListener((adapter, v, position) -> mIsPlLiveBack = LiveUtils.open(mPresenter, mLives.get(position)));
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> load(1));
        // Load-more asks for the page after the last one; after pages 1 and 2, the next request is
        // page 3.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(mPageNum + 1));
        load(1);
    }

    private void load(int pageNum) {
        // Set before the request so the answer can be matched to its page. A refresh resets it to
        // 1.
        mPageNum = pageNum;
        mPresenter.getUserlivelist(SPStaticUtils.getString("userId"), String.valueOf(pageNum), String.valueOf(PAGE_SIZE));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_search) ActivityUtils.startActivity(LiveSearchActivity.class);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mSmartRefreshLayout.finishRefresh();
        // Both animations are ended because hideLoading cannot tell whether a refresh or a
        // load-more was running.
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void getUserlivelist(UserLiveListBean bean) {
        if (mPageNum == 1) mLives.clear();
        // An empty later page marks the end, so the counter steps back. If page 3 comes back
        // empty, mPageNum drops to 2 and the next load-more asks for page 3 again.
        if (mPageNum > 1 && bean.getResults().isEmpty()) {
            mPageNum--;
            BaseUtils.showToast("没有更多直播了");
        }
        // Appending an empty page adds nothing, so the list stays as it was.
        mLives.addAll(bean.getResults());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUserlivenewlist(UserLiveNewListBean bean) {
    }

    @Override
    public void AddUserLiveRecord(BaseBean bean) {
    }

    @Override
    public void getViewLiveSign(LiveSignBean bean) {
        LiveUtils.loginLive(mActivity, bean.getData());
    }

    @Override
    public void AddUserBackLiveRecord(BaseBean bean) {
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean bean) {
        // Passes the flag saved at the last tap along with this answer's playback data.
        LiveUtils.loginPlayback(mActivity, bean.getData(), mIsPlLiveBack);
    }
}
