/*
 * Lists the live-status entries from the search result held by LiveSearchActivity and answers taps
 * by asking LiveSearchPresenter for a live sign or a playback token. When the matching View
 * callback arrives, it opens the room through LiveUtils. initView copies the status-1 items into
 * mLiveListBeanList, which the adapter shows and the click handler indexes by position.
 * mIsPlLiveBack carries the tapped item's playback kind from the click to getLivePlaybackToken, so
 * it has to be set before the token request goes out.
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
 * Acts as the contract's View, so LiveSearchPresenter reports its request results through the
 * overrides below.
 */
public class LiveFragment extends BaseFragment<LiveSearchContract.Presenter> implements LiveSearchContract.View {


    protected RecyclerView mRecyclerView;

    /**
     * Filtered items backing the adapter; a tap position indexes this list directly, so it must
     * keep the adapter's order.
     */
    private List<UserLiveInfoSearchBean.ResultsBean> mLiveListBeanList = new ArrayList<>();

    private UserLiveInfoSearchBean mLiveListBean;
    /**
     * True when the last tapped playback item had a non-empty videoId; read later in
     * getLivePlaybackToken.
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
        // The data comes from a static getter on the activity rather than from fragment arguments,
        // so initView uses whatever the activity holds at this moment.
        mLiveListBean = LiveSearchActivity.getUserliveinfoSearchBean();
        // Cleared first so a rebuilt view does not append the same items a second time.
        mLiveListBeanList.clear();
        for (int i = 0; i < mLiveListBean.getResults().size(); i++) {
            // Only status 1 is kept; for example, statuses [0, 1, 2, 1] give a two-item list.
            if (mLiveListBean.getResults().get(i).getLiveStatus() == 1) {
                mLiveListBeanList.add(mLiveListBean.getResults().get(i));
            }
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSearchAdapter liveSearchAdapter = new LiveSearchAdapter(R.layout.item_live, mLiveListBeanList);
        // Inflated without a parent because the adapter attaches it itself and shows it when the
        // list has no items.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_live_empty_view, null);
        TextView tvContent = inflate.findViewById(R.id.tv_content);
        // The "no live streams" text overrides whatever the empty layout shows by default.
        tvContent.setText("暂无直播");
        liveSearchAdapter.setEmptyView(inflate);
        mRecyclerView.setAdapter(liveSearchAdapter);
        liveSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on the tapped item's status: 0 shows a not-started toast, 1 enters
                // the live room, 2 tries playback.
                switch (mLiveListBeanList.get(position).getLiveStatus()) {
                    case 0:
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1:
                        // The watch record and the sign request go out back to back; the sign
                        // request does not wait for the record result.
                        mPresenter.AddUserLiveRecord(mLiveListBeanList.get(position).getChannelId(), SPStaticUtils.getString("umcId"), mLiveListBeanList.get(position).getId());
                        mPresenter.getViewLiveSign(mLiveListBeanList.get(position).getId());
                        break;
                    case 2:
                        // isBackLive 2 stops here with an ended toast, and a playbackStatus other
                        // than 4 stops with a still-generating toast; a token is requested only
                        // after both checks pass.
                        if (mLiveListBeanList.get(position).getIsBackLive() == 2) {
                            BaseUtils.showToast("直播已结束");
                            return;
                        }
                        if (mLiveListBeanList.get(position).getPlaybackStatus()!=4){
                            BaseUtils.showToast("直播生成中，生成完毕后可观看回放");
                            return;
                        }
                        // The back-live record is sent only when the stored agencyId equals this
                        // fixed value; playback proceeds either way.
                        if (SPStaticUtils.getString("agencyId").equals("1347")) {
                            mPresenter.AddUserBackLiveRecord(SPStaticUtils.getString("userId"), mLiveListBeanList.get(position).getChannelId(), "1", mLiveListBeanList.get(position).getId());
                        }
                        // Must be set before the request because getLivePlaybackToken reads it
                        // when the result comes back.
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
        // Uses the flag stored at tap time, so it reflects the most recently tapped playback item.
        LiveUtils.loginPlayback(mActivity, livePlayBean.getData(), mIsPlLiveBack);
    }

    /**
     * Record results need no handling; the tap flow has already moved on to the sign or token
     * request.
     */
    @Override
    public void AddUserBackLiveRecord(BaseBean baseBean) {

    }

    @Override
    public void AddUserLiveRecord(BaseBean baseBean) {

    }
}
