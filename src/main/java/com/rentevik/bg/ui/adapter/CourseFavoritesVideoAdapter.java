/*
 * Favourite lecture videos: name and chapter, with a button (the clickable child) to remove the favourite.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.FavoritesVideoBean;

import java.util.List;

/**
 * Binds favourite-video rows from FavoritesVideoBean.ResultsBean.
 */
public class CourseFavoritesVideoAdapter extends BaseQuickAdapter<FavoritesVideoBean.ResultsBean, BaseViewHolder> {

    public CourseFavoritesVideoAdapter(int layoutResId, List<FavoritesVideoBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FavoritesVideoBean.ResultsBean item) {
        // The tv_time view shows the chapter name. Taps on tv_cancel reach the item-child click
        // listener, which gets the row's position.
        helper.setText(R.id.tv_name, item.getPptName())
                .setText(R.id.tv_time, item.getChapterName())
                .addOnClickListener(R.id.tv_cancel);
    }
}
