/*
 * The course types on the left; the chosen one (setPosition) is highlighted.
 */
package com.rentevik.bg.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.AgencyTypeBean;

import java.util.List;

/**
 * Keeps one selected index and marks the matching row's TextView as selected.
 */
public class CourseSortsLeftAdapter extends BaseQuickAdapter<AgencyTypeBean.Data, BaseViewHolder> {
    /**
     * This defaults to 0, so the first row shows as selected before setPosition is ever called.
     */
    private int position;

    public CourseSortsLeftAdapter(int layoutResId, List<AgencyTypeBean.Data> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the index. The caller must notify the adapter before the highlight moves on
     * screen.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyTypeBean.Data item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getName());
        // getAdapterPosition counts any header rows, so the stored index must be an adapter
        // position, not a data index.
        name.setSelected(helper.getAdapterPosition() == position);
    }
}
