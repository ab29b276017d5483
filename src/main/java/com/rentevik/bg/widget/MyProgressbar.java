/*
 * A horizontal progress bar with its percent written in the middle; the progress can move there
 * over a time, and the bar's colour can be set.
 */
package com.rentevik.bg.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgressbar extends ProgressBar {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 10);
    }

    /** Moves the progress to the value over the given milliseconds. */
    public void setProgress(int progress, int duration) {
        ObjectAnimator.ofInt(this, "progress", getProgress(), progress).setDuration(duration).start();
    }

    public void setProgressColor(int color) {
        setProgressTintList(ColorStateList.valueOf(color));
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String percent = (getMax() == 0 ? 0 : getProgress() * 100 / getMax()) + "%";
        canvas.drawText(percent, getWidth() / 2f, (getHeight() - mPaint.ascent() - mPaint.descent()) / 2f, mPaint);
    }
}
