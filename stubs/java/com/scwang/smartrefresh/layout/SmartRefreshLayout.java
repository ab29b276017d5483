/*
 * Stand-in for SmartRefreshLayout 1.x (not served in the form the app calls): wraps the list in a
 * header and a footer line. Tapping the header ("下拉刷新") refreshes, tapping the footer
 * ("上拉加载更多") loads more; both lines say when the work is under way until the screen calls
 * finishRefresh or finishLoadMore.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private final TextView header;
    private final TextView footer;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = line(context, "下拉刷新");
        footer = line(context, "上拉加载更多");
        header.setOnClickListener(v -> {
            if (onRefreshListener == null) return;
            header.setText("正在刷新...");
            onRefreshListener.onRefresh(this);
        });
        footer.setOnClickListener(v -> {
            if (onLoadMoreListener == null) return;
            footer.setText("正在加载...");
            onLoadMoreListener.onLoadMore(this);
        });
    }

    private static TextView line(Context context, String text) {
        TextView line = new TextView(context);
        line.setText(text);
        line.setGravity(Gravity.CENTER);
        line.setPadding(0, 16, 0, 16);
        return line;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getChildAt(0);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    @Override
    public RefreshLayout finishRefresh() {
        header.setText("下拉刷新");
        return this;
    }

    /** Ends the refresh line after at most this many milliseconds. */
    public RefreshLayout finishRefresh(int delayed) {
        postDelayed(this::finishRefresh, delayed);
        return this;
    }

    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(this::finishLoadMore, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        footer.setText("上拉加载更多");
        return this;
    }
}
