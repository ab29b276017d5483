/*
 * A centre popup showing the layout it is given; the caller binds the views once it is created.
 */
package com.rentevik.bg.widget;

import android.content.Context;

import com.lxj.xpopup.core.CenterPopupView;

public class XPopupCenter extends CenterPopupView {
    private final int layoutId;

    public XPopupCenter(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return layoutId;
    }
}
