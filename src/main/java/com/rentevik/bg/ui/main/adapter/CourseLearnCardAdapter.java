/*
 * Supplies banner pages for the com.youth.banner library from a layout the caller chooses. Each
 * page is inflated from mLayout, sized to fill the banner and wrapped in a CourseLearnCardHolder,
 * while binding data stays with subclasses.
 */
package com.rentevik.bg.ui.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * banner 设置
 */
public abstract class CourseLearnCardAdapter<T> extends BannerAdapter<T, CourseLearnCardHolder> {
    private int mLayout;

    public CourseLearnCardAdapter(List<T> datas, int layout) {
        super(datas);
        mLayout = layout;
    }

    @Override
    public CourseLearnCardHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A null parent drops the layout params of the XML root, so MATCH_PARENT is set by hand on
        // the next line.
        View view = inflater.inflate(mLayout, null);
        view.setLayoutParams(layoutParams);
        return new CourseLearnCardHolder(view);
    }
}
