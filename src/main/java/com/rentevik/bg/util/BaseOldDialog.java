/*
 * Plain dialogs: a question with a confirm and a cancel button, a notice with one button, the
 * sign-in reward; and the dialog that ends the session: logOutDialog shows the server's reason once a
 * screen (however many replies ask for it), and confirming clears the login and returns to the login
 * screen.
 */
package com.rentevik.bg.util;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rentevik.bg.R;
import com.rentevik.bg.ui.user_login.UserLoginActivity;

public class BaseOldDialog {
    private static BasePopupView logOutPopupView;
    private static Dialog dialog;

    /**
     * A question: the listener runs on confirm (and closes the dialog itself); cancel closes it.
     */
    public static void showDialog(String content, String confirm, String cancel, View.OnClickListener onConfirmListener) {
        show("温馨提示", content, confirm, cancel, onConfirmListener);
    }

    /** A question with its own title and button words. */
    public static void showDialogType3(String title, String content, String confirm, String cancel, View.OnClickListener onConfirmListener) {
        show(title, content, confirm, cancel, onConfirmListener);
    }

    public static void showDialogSingle(String content) {
        show("温馨提示", content, "确定", null, null);
    }

    public static void showDialogSignIn(String integral, View.OnClickListener onConfirmListener) {
        show("签到成功", "恭喜获得 +" + integral + " 积分", "确定", null, onConfirmListener);
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    private static void show(String title, String content, String confirm, String cancel, View.OnClickListener onConfirmListener) {
        dismissDialog();
        dialog = new Dialog(BaseUtils.mContext);
        dialog.setContentView(R.layout.item_popupwindow_dialog);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        TextView tvConfirm = dialog.findViewById(R.id.tv_confirm);
        TextView tvCancel = dialog.findViewById(R.id.tv_cancel);
        tvConfirm.setText(confirm);
        tvConfirm.setOnClickListener(onConfirmListener != null ? onConfirmListener : v -> dismissDialog());
        if (cancel == null) {
            tvCancel.setVisibility(View.GONE);
        } else {
            tvCancel.setText(cancel);
            tvCancel.setOnClickListener(v -> dismissDialog());
        }
        dialog.show();
    }

    public static void logOutDialog(String message) {
        if (logOutPopupView != null && logOutPopupView.isShow() && logOutPopupView.getContext() == BaseUtils.mContext) return;
        logOutPopupView = new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("温馨提示", message, "取消", "确定", () -> {
                    SPStaticUtils.put("isLogin", false);
                    SPStaticUtils.put("token", "");
                    ActivityUtils.startActivity(UserLoginActivity.class);
                    ActivityUtils.finishAllActivities();
                }, null, true, R.layout.item_popupwindow_dialog)
                .show();
    }
}
