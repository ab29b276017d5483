/*
 * The daily point tasks, one line each.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;

import java.util.List;

/**
 * Binds one string per row. UserSignInAdapter extends this class and reuses the same convert.
 */
public class UserSignInTaskAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public UserSignInTaskAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // Each string is written to tv_task unchanged.
        helper.setText(R.id.tv_task, item);
    }
}
