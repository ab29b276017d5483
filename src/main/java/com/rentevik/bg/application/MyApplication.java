/*
 * The application: starts the utility library (preferences, activity stack, toasts) and the LaTeX
 * renderer, and collects
 * the error reports the presenters build with initBody and hand to abnormalInformation.
 */
package com.rentevik.bg.application;

import android.app.Application;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.Utils;

import ru.noties.jlatexmath.JLatexMathAndroid;

import java.util.LinkedHashMap;
import java.util.Map;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        JLatexMathAndroid.init(this);
    }

    /**
     * Builds an error report: its kind, the message, and who and where it happened.
     */
    public static Map<String, String> initBody(String type, String msg) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("type", type);
        body.put("msg", msg);
        body.put("userId", SPStaticUtils.getString("userId"));
        body.put("version", AppUtils.getAppVersionName());
        body.put("device", DeviceUtils.getModel() + " | " + DeviceUtils.getSDKVersionName());
        return body;
    }

    /**
     * Records an error report in the log.
     */
    public static void abnormalInformation(Map<String, String> body) {
        LogUtils.e("异常信息：" + body);
    }
}
