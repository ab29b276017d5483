/*
 * The guide's pages: one full-page picture each.
 */
package com.rentevik.bg.ui.adapter;

import android.graphics.drawable.Drawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;

import java.util.List;

/**
 * Binds one Drawable per page. The caller supplies the drawables already loaded.
 */
public class MainGuideAdapter extends BaseQuickAdapter<Drawable, BaseViewHolder> {

    public MainGuideAdapter(int layoutResId, List<Drawable> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Drawable item) {
        // The drawable is set directly on iv_guide, with no image request involved.
        helper.setImageDrawable(R.id.iv_guide, item);
    }
}
