/*
 * The labels of the chosen course type; the tapped one (setPosition) is highlighted.
 */
package com.rentevik.bg.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.AgencyLableBean;

import java.util.List;

/**
 * Keeps one selected label index and marks the matching row's TextView as selected.
 */
public class CourseSortsRightTitleAdapter extends BaseQuickAdapter<AgencyLableBean.Data, BaseViewHolder> {
    /**
     * This starts at -1, which matches no adapter position, so no label is highlighted until
     * setPosition is called.
     */
    private int position = -1;

    public CourseSortsRightTitleAdapter(int layoutResId, List<AgencyLableBean.Data> data) {
        super(layoutResId, data);
    }

    /**
     * Only stores the index. The caller must refresh the list for the new highlight to appear.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, AgencyLableBean.Data item) {
        TextView name = helper.getView(R.id.tv_name);
        name.setText(item.getName());
        // The comparison uses adapter positions, so header rows would shift the index the caller
        // must pass.
        name.setSelected(helper.getAdapterPosition() == position);
    }
}
