/*
 * Shows the ended entries (status 2) from the search result held by LiveSearchActivity that are
 * either marked isBackLive 2 or have an empty videoId. The list is built once in initView and
 * backs a RecyclerView with an empty view. It implements no contract callbacks, so taps are
 * handled locally with a toast or a LiveUtils call.
 */
package com.rentevik.bg.ui.live_search.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.ui.adapter.LiveSearchAdapter;
import com.rentevik.bg.ui.live_search.LiveSearchActivity;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.LiveUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Uses the plain BasePresenter since it makes no presenter requests.
 */
public class OverFragment extends BaseFragment {


    protected RecyclerView mRecyclerView;

    /**
     * Backs the adapter; tap positions index it directly, so its order must match what is shown.
     */
    private List<UserLiveInfoSearchBean.ResultsBean> mLiveListBeanList = new ArrayList<>();

    private UserLiveInfoSearchBean mLiveListBean;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return  new BasePresenter<>(this);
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
        // Read from the activity's static holder at view-build time, not from fragment arguments.
        mLiveListBean = LiveSearchActivity.getUserliveinfoSearchBean();
        // Cleared first so rebuilding the view does not add the same entries again.
        mLiveListBeanList.clear();
        for (int i = 0; i < mLiveListBean.getResults().size(); i++) {
            // Among status-2 items, isBackLive 2 is kept whatever its videoId; any other
            // isBackLive is kept only with an empty videoId, so isBackLive 1 with a non-empty
            // videoId is dropped.
            if (mLiveListBean.getResults().get(i).getLiveStatus() == 2) {
                if (mLiveListBean.getResults().get(i).getIsBackLive() == 2){
                    mLiveListBeanList.add(mLiveListBean.getResults().get(i));
                } else if (StringUtils.isEmpty(mLiveListBean.getResults().get(i).getVideoId())){
                    mLiveListBeanList.add(mLiveListBean.getResults().get(i));
                }
            }
        }
        initRecyclerView();
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        LiveSearchAdapter liveSearchAdapter = new LiveSearchAdapter(R.layout.item_live, mLiveListBeanList);
        // Inflated without a parent for the adapter to attach; it keeps the layout's default text.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_live_empty_view, null);
        liveSearchAdapter.setEmptyView(inflate);
        mRecyclerView.setAdapter(liveSearchAdapter);
        liveSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Dispatches on status: 0 shows the not-started toast, 1 calls
                // LiveUtils.loginLive.
                switch (mLiveListBeanList.get(position).getLiveStatus()) {
                    case 0:
                        BaseUtils.showToast("直播未开始，开始前5分钟可进入直播间");
                        break;
                    case 1:
                        LiveUtils.loginLive(mActivity, null);
                        break;
                }
            }
        });
    }

}
