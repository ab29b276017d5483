/*
 * Small helpers shared by the screens: the screen in front (for dialogs and toasts), toasts, and
 * path and id helpers.
 */
package com.rentevik.bg.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;

import java.util.UUID;

public class BaseUtils {
    /**
     * The screen in front; BaseActivity sets it.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;

    public static void showToast(String msg) {
        if (StringUtils.isEmpty(msg)) return;
        Toast.makeText(mContext != null ? mContext : Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * A server path with forward slashes and one leading slash, ready to follow a domain.
     */
    public static String setCorrectPath(String path) {
        String correct = path.replace('\\', '/');
        return correct.startsWith("/") ? correct : "/" + correct;
    }

    /**
     * True when the storage permission is still missing: it is asked for, and the caller stops.
     */
    public static boolean getStorePermissions(Activity activity) {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        return true;
    }

    public static String getUUId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
