/*
 * Dialogs that end the session: logOutDialog shows the server's reason once a screen (however many
 * replies ask for it), and confirming clears the login and returns to the login screen.
 */
package com.rentevik.bg.util;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rentevik.bg.R;
import com.rentevik.bg.ui.user_login.UserLoginActivity;

public class BaseOldDialog {
    private static BasePopupView logOutPopupView;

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
