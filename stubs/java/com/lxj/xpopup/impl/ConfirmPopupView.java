/*
 * Stand-in for XPopup's confirm popup: a title, a text and a cancel and a confirm button from the
 * layout the caller names (tv_title, tv_content, tv_cancel, tv_confirm).
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends BasePopupView {
    private final int layoutId;
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, int layoutId, CharSequence title, CharSequence content,
                            CharSequence cancelText, CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.layoutId = layoutId;
        this.title = title;
        this.content = content;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected int getImplLayoutId() {
        // An id of 0 inflates nothing in this stub, whereas XPopup's confirm popup falls back to
        // its own built-in layout.
        return layoutId;
    }

    @Override
    protected void onCreate() {
        Context context = getContext();
        TextView tvTitle = findViewById(context.getResources().getIdentifier("tv_title", "id", context.getPackageName()));
        TextView tvContent = findViewById(context.getResources().getIdentifier("tv_content", "id", context.getPackageName()));
        TextView tvCancel = findViewById(context.getResources().getIdentifier("tv_cancel", "id", context.getPackageName()));
        TextView tvConfirm = findViewById(context.getResources().getIdentifier("tv_confirm", "id", context.getPackageName()));
        setText(tvTitle, title);
        setText(tvContent, content);
        setText(tvCancel, cancelText);
        setText(tvConfirm, confirmText);
        tvCancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (autoDismiss) dismiss();
        });
    }

    private static void setText(TextView view, CharSequence text) {
        if (text != null) view.setText(text);
    }
}
