/*
 * Live session rows: name, teacher, start time and state (not started, live, replay, ended).
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.UserLiveInfoSearchBean;

import java.util.List;

/**
 * Binds UserLiveInfoSearchBean.ResultsBean rows and derives one state word from two flags.
 */
public class LiveSearchAdapter extends BaseQuickAdapter<UserLiveInfoSearchBean.ResultsBean, BaseViewHolder> {

    public LiveSearchAdapter(int layoutResId, List<UserLiveInfoSearchBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserLiveInfoSearchBean.ResultsBean item) {
        String state;
        // liveStatus 0 gives 未开始 and 1 gives 直播中. Any other value falls through to the replay
        // check.
        if (item.getLiveStatus() == 0) {
            state = "未开始";
        } else if (item.getLiveStatus() == 1) {
            state = "直播中";
        } else {
            // For example, liveStatus 2 with isBackLive 1 gives 看回放. Any other isBackLive value
            // gives 已结束.
            state = item.getIsBackLive() == 1 ? "看回放" : "已结束";
        }
        helper.setText(R.id.tv_live_name, item.getLiveName())
                .setText(R.id.tv_teacher, item.getTeacherName())
                .setText(R.id.tv_time, item.getStartTime())
                .setText(R.id.tv_state, state);
    }
}
