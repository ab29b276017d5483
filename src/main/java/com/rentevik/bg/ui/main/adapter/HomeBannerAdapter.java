/*
 * Creates pages the same way as CourseLearnCardAdapter, but with the layout fixed to
 * R.layout.item_home_banner. Each page is made MATCH_PARENT in both directions and wrapped in a
 * HomeBannerHolder, leaving data binding to subclasses.
 */
package com.rentevik.bg.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentevik.bg.R;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * banner 设置
 */
public abstract class HomeBannerAdapter<T> extends BannerAdapter<T, HomeBannerHolder> {

    public HomeBannerAdapter(List<T> datas) {
        super(datas);
    }

    @Override
    public HomeBannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // With a null parent the item's XML root params are not kept, hence the explicit params.
        View view = inflater.inflate(R.layout.item_home_banner, null);
        view.setLayoutParams(layoutParams);
        return new HomeBannerHolder(view);
    }
}
