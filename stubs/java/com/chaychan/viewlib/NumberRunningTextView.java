/*
 * Stand-in for the number-running TextView (not served): setContent counts the shown number up
 * from zero to the given value.
 */
package com.chaychan.viewlib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NumberRunningTextView extends TextView {

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        ValueAnimator animator = ValueAnimator.ofInt(0, Integer.parseInt(content));
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> setText(String.valueOf(animation.getAnimatedValue())));
        animator.start();
    }
}
