/*
 * Wraps one home banner page, exposing its root view as mView for subclasses to bind into.
 */
package com.rentevik.bg.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HomeBannerHolder extends RecyclerView.ViewHolder {
    public View mView;

    public HomeBannerHolder(View view) {
        super(view);
        this.mView = view;
    }
}
