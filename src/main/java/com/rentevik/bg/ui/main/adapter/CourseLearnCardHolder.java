/*
 * Wraps one banner page, exposing its root view as mView for subclasses to bind into.
 */
package com.rentevik.bg.ui.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CourseLearnCardHolder extends RecyclerView.ViewHolder {
    public View mView;

    public CourseLearnCardHolder(View view) {
        super(view);
        this.mView = view;
    }
}
