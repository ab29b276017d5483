/*
 * Popups built on XPopup: the app update offer and the slider captcha (a background with a gap and
 * a slice the user drags along it; where the drag ends is handed back).
 */
package com.rentevik.bg.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.blankj.utilcode.util.AppUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.rentevik.bg.R;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.base.SliderBean;

public class BaseXPopup {
    private static BasePopupView captchaPopupView;

    public interface OnStopTrackingTouchCaptcha {
        /**
         * @param point where the slice's left edge was let go, in background pixels
         */
        void completeCaptcha(int point);
    }

    public static void showXPopupCaptcha(Bitmap bg, Bitmap slice, int offsetY, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha) {
        dismissXPopupCaptcha();
        captchaPopupView = new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .asCustom(new BasePopupView(BaseUtils.mContext) {
                    @Override
                    protected int getImplLayoutId() {
                        return R.layout.popup_captcha;
                    }

                    @Override
                    protected void onCreate() {
                        ((ImageView) findViewById(R.id.iv_captcha_bg)).setImageBitmap(bg);
                        ImageView ivSlice = findViewById(R.id.iv_captcha_slice);
                        ivSlice.setImageBitmap(slice);
                        ivSlice.setTranslationY(offsetY);
                        SeekBar seekBar = findViewById(R.id.sb_captcha);
                        seekBar.setMax(bg.getWidth() - slice.getWidth());
                        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                            @Override
                            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                ivSlice.setTranslationX(progress);
                            }

                            @Override
                            public void onStartTrackingTouch(SeekBar seekBar) {
                            }

                            @Override
                            public void onStopTrackingTouch(SeekBar seekBar) {
                                onStopTrackingTouchCaptcha.completeCaptcha(seekBar.getProgress());
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Shows the captcha the server sent (base64 pictures).
     */
    public static void showXPopupCaptcha(SliderBean.ResultsBean slider, OnStopTrackingTouchCaptcha onStopTrackingTouchCaptcha) {
        byte[] bg = Base64.decode(slider.getBgImg(), Base64.NO_WRAP);
        byte[] slice = Base64.decode(slider.getSliceImg(), Base64.NO_WRAP);
        showXPopupCaptcha(BitmapFactory.decodeByteArray(bg, 0, bg.length),
                BitmapFactory.decodeByteArray(slice, 0, slice.length), slider.getY(), onStopTrackingTouchCaptcha);
    }

    /** Shows the picture at url full screen, opening from the tapped view. */
    public static void showXPopupImage(ImageView imageView, String url) {
        BaseDialog.showXPopupImage(imageView, url);
    }

    public static void dismissXPopupCaptcha() {
        if (captchaPopupView != null) captchaPopupView.dismiss();
        captchaPopupView = null;
    }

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
    public static int compareVersion(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = (i < x.length ? Integer.parseInt(x[i]) : 0) - (i < y.length ? Integer.parseInt(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
