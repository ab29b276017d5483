/*
 * Lists ended entries (status 2) marked isBackLive 1 from the search result held by
 * LiveSearchActivity, and opens playback through LiveSearchPresenter and LiveUtils. A tap runs
 * status checks, may send a back-live record, and requests a playback token. The token then
 * arrives in getLivePlaybackToken, which also reads mIsPlLiveBack, set on the same tap.
 */
package com.rentevik.bg.ui.live_search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.adapter.LiveSearchAdapter;
import com.rentevik.bg.ui.live_search.LiveSearchActivity;
import com.rentevik.bg.ui.live_search.LiveSearchContract;
import com.rentevik.bg.ui.live_search.LiveSearchPresenter;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.LiveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the contract's View, so LiveSearchPresenter delivers its request results through the
 * overrides below.
 */
public class ReplayFragment extends BaseFragment<LiveSearchContract.Presenter> implements LiveSearchContract.View {


    protected RecyclerView mRecyclerView;

    /**
     * Filtered items backing the adapter; click positions index this list, so it must match the
     * adapter's order.
     */
    private List<UserLiveInfoSearchBean.ResultsBean> mLiveListBeanList = new ArrayList<>();

    private UserLiveInfoSearchBean mLiveListBean;
    /**
     * True when the last tapped item had a non-empty videoId; passed on to loginPlayback when the
     * token arrives.
     */
    private boolean mIsPlLiveBack;

    @Override
    protected LiveSearchContract.Presenter initPresenter() {
        return new LiveSearchPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_live;
    }

    @Override
    protected void bindingLayoutViewId(@NonNull View rootView) {
        mRecyclerView = rootView.findViewById(R.id.recycler_view);

    }

    @Override
    protected void initView(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // The data comes from a static getter on the activity, so it reflects whatever the
        // activity holds when the view is built.
        mLiveListBean = LiveSearchActivity.getUserliveinfoSearchBean();
        // Cleared first so a rebuilt view does not hold duplicate entries.
        mLiveListBeanList.clear();
        for (int i = 0; i < mLiveListBean.getResults().size(); i++) {
            // Both conditions are required; for example, (status 2, isBackLive 1) is kept while
            // (2, 2) and (1, 1) are dropped.
            if (mLiveListBean.getResults().get(i).getLiveStatus() == 2 && mLiveListBean.getResults().get(i).getIsBackLive() == 1) {
                mLiveListBeanList.add(mLiveListBean.getResults().get(i));
            }
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSearchAdapter liveSearchAdapter = new LiveSearchAdapter(R.layout.item_live, mLiveListBeanList);
        // Inflated without a parent; the adapter attaches it and shows it when the filtered list
        // is empty.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_live_empty_view, null);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        // The "no live streams" text overrides the empty layout's default.
        tvContent.setText("暂无直播");
        liveSearchAdapter.setEmptyView(inflate);
        mRecyclerView.setAdapter(liveSearchAdapter);
        liveSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tapped item's status: 0 shows a toast, 1 enters the live room,
                // 2 tries playback.
                switch (mLiveListBeanList.get(position).getLiveStatus()) {
                    case 0:
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1:
                        // The watch record and the sign request are sent back to back without
                        // waiting on each other.
                        mPresenter.AddUserLiveRecord(mLiveListBeanList.get(position).getChannelId(), SPStaticUtils.getString("umcId"), mLiveListBeanList.get(position).getId());
                        mPresenter.getViewLiveSign(mLiveListBeanList.get(position).getId());
                        break;
                    case 2:
                        // The checks run in order: isBackLive 2 shows an ended toast, then any
                        // playbackStatus other than 4 shows a still-generating toast, and each
                        // returns before a token is requested.
                        if (mLiveListBeanList.get(position).getIsBackLive() == 2) {
                            BaseUtils.showToast("直播已结束");
                            return;
                        }
                        if (mLiveListBeanList.get(position).getPlaybackStatus()!=4){
                            BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
                            return;
                        }
                        // The back-live record goes out only when the stored agencyId equals this
                        // fixed value; the token request follows regardless.
                        if (SPStaticUtils.getString("agencyId").equals("1347")) {
                            mPresenter.AddUserBackLiveRecord(SPStaticUtils.getString("userId"), mLiveListBeanList.get(position).getChannelId(), "1", mLiveListBeanList.get(position).getId());
                        }
                        // Set before the request because the callback reads it when the token
                        // returns.
                        mIsPlLiveBack = !StringUtils.isEmpty(mLiveListBeanList.get(position).getVideoId());
                        mPresenter.getLivePlaybackToken(mLiveListBeanList.get(position).getId());
                        break;
                }
            }
        });
    }

    @Override
    public void getUserliveinfoSearch(UserLiveInfoSearchBean userliveinfoSearchBean) {

    }

    @Override
    public void getViewLiveSign(LiveSignBean liveSignBean) {
        // Opens the live room with the sign data requested on a status-1 tap.
        LiveUtils.loginLive(mActivity, liveSignBean.getData());
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean livePlayBean) {
        // Uses the flag stored on the tap, so after several quick taps it reflects the last one.
        LiveUtils.loginPlayback(mActivity, livePlayBean.getData(), mIsPlLiveBack);
    }

    /**
     * Record results need no handling; the tap flow does not depend on them.
     */
    @Override
    public void AddUserBackLiveRecord(BaseBean baseBean) {

    }

    @Override
    public void AddUserLiveRecord(BaseBean baseBean) {

    }
}
