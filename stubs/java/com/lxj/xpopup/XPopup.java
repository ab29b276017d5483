/*
 * Stand-in for XPopup's builder (not served in the form the app calls): collects the popup's
 * dismiss settings and builds a confirm popup, a custom popup or an image viewer.
 */
package com.lxj.xpopup;

import android.content.Context;
import android.widget.ImageView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.ConfirmPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.XPopupCallback;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

public class XPopup {

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;
        private boolean dismissOnBackPressed = true;
        private boolean autoDismiss = true;
        private XPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignored here, whereas XPopup stores this flag and destroys the popup once it is
         * dismissed.
         */
        public Builder isDestroyOnDismiss(boolean isDestroyOnDismiss) {
            return this;
        }

        /**
         * Ignored here, whereas XPopup uses this duration for the popup's show and dismiss
         * animations.
         */
        public Builder animationDuration(int duration) {
            return this;
        }

        public Builder dismissOnTouchOutside(Boolean dismiss) {
            dismissOnTouchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(Boolean dismiss) {
            dismissOnBackPressed = dismiss;
            return this;
        }

        public Builder autoDismiss(Boolean dismiss) {
            autoDismiss = dismiss;
            return this;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        private <T extends BasePopupView> T apply(T popup) {
            popup.callback = callback;
            popup.dismissOnTouchOutside = dismissOnTouchOutside;
            popup.dismissOnBackPressed = dismissOnBackPressed;
            popup.autoDismiss = autoDismiss;
            return popup;
        }

        public ConfirmPopupView asConfirm(CharSequence title, CharSequence content, CharSequence cancelBtnText,
                                          CharSequence confirmBtnText, OnConfirmListener confirmListener,
                                          OnCancelListener cancelListener, boolean isHideCancel, int bindLayoutId) {
            return apply(new ConfirmPopupView(context, bindLayoutId, title, content, cancelBtnText, confirmBtnText,
                    confirmListener, cancelListener, isHideCancel));
        }

        public BasePopupView asCustom(BasePopupView popupView) {
            return apply(popupView);
        }

        /**
         * srcView is ignored and the picture is loaded, as position 0, into a plain ImageView in a
         * dialog, whereas XPopup's image viewer animates open from srcView.
         */
        public BasePopupView asImageViewer(ImageView srcView, Object url, XPopupImageLoader imageLoader) {
            BasePopupView popup = apply(new BasePopupView(context));
            ImageView image = new ImageView(context);
            popup.addView(image);
            imageLoader.loadImage(0, url, image);
            return popup;
        }
    }
}
