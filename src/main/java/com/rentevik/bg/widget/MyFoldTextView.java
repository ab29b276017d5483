/*
 * A long question text folded to three lines; a tap unfolds or folds it.
 */
package com.rentevik.bg.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

public class MyFoldTextView extends ExpandableTextView {

    public MyFoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
