/*
 * Notice rows: the heading (the course name for a course notice, whose ids are both "0"), the
 * time and the text.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.NoticeListBean;

import java.util.List;

public class UserNoticeListAdapter extends BaseQuickAdapter<NoticeListBean.ResultsBean, BaseViewHolder> {

    public UserNoticeListAdapter(int layoutResId, List<NoticeListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeListBean.ResultsBean item) {
        boolean course = "0".equals(item.getNoticeId()) && "0".equals(item.getUnId());
        helper.setText(R.id.tv_title, course ? item.getCourseName() : item.getTitle())
                .setText(R.id.tv_time, item.getCreateTime())
                .setText(R.id.tv_content, item.getContent());
    }
}
