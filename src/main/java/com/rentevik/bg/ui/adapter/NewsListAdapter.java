/*
 * News rows: title, summary and date.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.MoreNewsBean;

import java.util.List;

/**
 * Binds MoreNewsBean.Data rows into title, content and time views.
 */
public class NewsListAdapter extends BaseQuickAdapter<MoreNewsBean.Data, BaseViewHolder> {

    public NewsListAdapter(int layoutResId, List<MoreNewsBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreNewsBean.Data item) {
        // The summary and creation date are shown as returned. No row has clickable children.
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getSummary())
                .setText(R.id.tv_time, item.getCreateDate());
    }
}
