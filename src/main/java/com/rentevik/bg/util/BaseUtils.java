/*
 * Small helpers shared by the screens: the screen in front (for dialogs and toasts), toasts, the
 * get-code countdown, the password rules, and path and id helpers.
 */
package com.rentevik.bg.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.rentevik.bg.model.UserInfoBean;

import ru.noties.jlatexmath.JLatexMathDrawable;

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

    /**
     * The local file name of a downloaded attachment: the last part of its server path.
     */
    public static String interceptingCourseware(String url) {
        return url.substring(url.replace('\\', '/').lastIndexOf('/') + 1);
    }

    /**
     * A new picture file name for this user, starting with "/" so it can follow a folder path.
     */
    public static String getImageName() {
        return "/" + SPStaticUtils.getString("userId") + "_" + getUUId() + ".png";
    }

    /**
     * The name shown to others: the real name (or account) with all but its first character masked.
     */
    public static String getDesensitizationUserName(UserInfoBean.ResultsBean user) {
        String name = StringUtils.isEmpty(user.getRealName()) ? user.getUserName() : user.getRealName();
        StringBuilder masked = new StringBuilder(name.substring(0, 1));
        for (int i = 1; i < name.length(); i++) masked.append('*');
        return masked.toString();
    }

    /**
     * Shows text whose formulas stand between $ signs: each formula is drawn as LaTeX in the line.
     */
    public static void setLatex(TextView textView, String text) {
        if (text == null || !text.contains("$")) {
            textView.setText(text);
            return;
        }
        SpannableStringBuilder shown = new SpannableStringBuilder();
        String[] parts = text.split("\\$", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i % 2 == 0 || parts[i].isEmpty()) {
                shown.append(parts[i]);
                continue;
            }
            JLatexMathDrawable formula = JLatexMathDrawable.builder(parts[i]).textSize(textView.getTextSize()).build();
            formula.setBounds(0, 0, formula.getIntrinsicWidth(), formula.getIntrinsicHeight());
            shown.append("\uFFFC", new ImageSpan(formula), 0);
        }
        textView.setText(shown);
    }

    public static String getUUId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Disables the get-code button for 60 seconds, showing the seconds left.
     */
    public static void countDown(TextView textView) {
        textView.setEnabled(false);
        new CountDownTimer(60_000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText(millisUntilFinished / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                textView.setEnabled(true);
                textView.setText("重新获取");
            }
        }.start();
    }

    /**
     * True when the password is too simple: it holds four or more equal characters in a row, or a
     * run of four that counts up or down (1234, abcd, 4321).
     */
    public static boolean isBriefnessPassWord(String password) {
        String lower = password.toLowerCase();
        int same = 1, up = 1, down = 1;
        for (int i = 1; i < lower.length(); i++) {
            int step = lower.charAt(i) - lower.charAt(i - 1);
            same = step == 0 ? same + 1 : 1;
            up = step == 1 ? up + 1 : 1;
            down = step == -1 ? down + 1 : 1;
            if (same >= 4 || up >= 4 || down >= 4) return true;
        }
        return false;
    }

    /**
     * The first rule a new password breaks, as the change-password screen words it, or null.
     */
    public static String getPasswordError(String password, String confirm) {
        if (password.length() < 8) return "密码过短,请设置8位以上的密码";
        if (!password.equals(confirm)) return "密码不一致，请重新输入密码";
        if (isBriefnessPassWord(password)) return "设置的密码过于简单，请重新输入密码";
        if (!isContainsNumber(password) || !isContainsMajuscule(password) || !isContainsLowercase(password)) {
            return "密码必须包含大小写和数字";
        }
        return null;
    }

    public static boolean isContainsNumber(String text) {
        return text.matches(".*[0-9].*");
    }

    public static boolean isContainsMajuscule(String text) {
        return text.matches(".*[A-Z].*");
    }

    public static boolean isContainsLowercase(String text) {
        return text.matches(".*[a-z].*");
    }
}
