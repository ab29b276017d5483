/*
 * Popups built on XPopup: the app update offer.
 */
package com.rentevik.bg.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.AppUtils;
import com.rentevik.bg.model.AppUpgradeBean;

public class BaseXPopup {

    /**
     * Offers the server's newer version; type "2" (asked for by the user) also says when the app
     * is up to date, type "1" (the check at start) stays silent then.
     */
    public static void showXPopupUpdate(Activity activity, AppUpgradeBean bean, String type) {
        if (bean == null || bean.getResults() == null) return;
        AppUpgradeBean.ResultsBean results = bean.getResults();
        if (compareVersion(results.getAppVNo(), AppUtils.getAppVersionName()) > 0) {
            BaseDialog.showDialog("发现新版本 " + results.getAppVNo() + "\n" + results.getContent(), "取消", "立即更新",
                    () -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(results.getDownloadUrl()))), false);
        } else if ("2".equals(type)) {
            BaseUtils.showToast("已是最新版本");
        }
    }

    /**
     * Compares dotted versions number by number: above 0 when a is newer than b.
     */
    private static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
