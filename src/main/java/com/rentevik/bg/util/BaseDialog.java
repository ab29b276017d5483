/*
 * Static helpers that open XPopup popups on BaseUtils.mContext: two image-viewer forms, plus a
 * family of showDialog overloads. Each overload builds a confirm popup with the
 * item_popupwindow_dialog layout and differs only in the title, button texts, listeners, dismiss
 * flags and hide-cancel flag it passes. Every call builds and shows a new popup; only the image
 * viewers set destroy-on-dismiss. Only the overload taking both isCanle and isAutoDismiss keeps
 * its popup in the shared static field. dismissDialog acts on that field alone, so popups from the
 * other overloads cannot be closed through this class.
 */
package com.rentevik.bg.util;

import android.widget.ImageView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.util.SmartGlideImageLoader;
import com.rentevik.bg.R;

public class BaseDialog {

    /**
     * Last popup shown by the isCanle/isAutoDismiss overload. It is written only there, read only
     * by dismissDialog and never cleared, so it still refers to an earlier popup after that popup
     * has closed.
     */
    private static BasePopupView basePopupView;


    /**
     * @param url   描述：显示图片
     */
    public static void showXPopupImage(String url) {
        // With a null source view there is nothing to animate from, and a zero animation duration
        // makes the viewer open and close without a transition.
        new XPopup.Builder(BaseUtils.mContext).isDestroyOnDismiss(true)
                .animationDuration(0)
                .asImageViewer(null, url, new SmartGlideImageLoader(true, R.drawable.shape_activity_bg_dp05))
                .show();
    }



    /**
     * Passing the ImageView gives the viewer a source view to animate from and back to, so the
     * builder's default animation duration is kept here.
     */
    public static void showXPopupImage(ImageView imageView, String url) {
        new XPopup.Builder(BaseUtils.mContext).isDestroyOnDismiss(true)
                .asImageViewer(imageView, url, new SmartGlideImageLoader(true, R.drawable.shape_activity_bg_dp05))
                .show();
    }


    /**
     * @param content   描述：显示对话框
     */
    public static void showDialog(String content) {
        // Outside touch and the back key both close this popup. No listeners are attached, and the
        // true in the hide slot keeps the cancel button hidden even though its label is passed.
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(true)
                .dismissOnBackPressed(true)
                .asConfirm("温馨提示", content, "取消", "确定", null, null, true,R.layout.item_popupwindow_dialog)
                .show();
    }





    /**
     *
     * @param cancle 是否可以点外取消
     * @param content  内容
     */
    public static void showDialog(boolean cancle,String content,final OnConfirmListener onConfirmListener) {
        // One flag drives both outside-touch and back-key dismissal. With cancle false and the
        // cancel button hidden, the confirm button is the only way to close the popup.
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(cancle)
                .dismissOnBackPressed(cancle)
                .asConfirm("温馨提示", content, "取消", "确定", onConfirmListener, null, true,R.layout.item_popupwindow_dialog)
                .show();
    }



    /**
     * Outside touches and the back key never close this dialog. isHideCancel hides the cancel
     * button.
     */
    public static void showDialog(String content, final OnConfirmListener onConfirmListener,boolean isHideCancel) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("温馨提示", content, "取消", "确定", onConfirmListener, null, isHideCancel,R.layout.item_popupwindow_dialog)
                .show();
    }


    /**
     * Same as the cancle/content/listener overload, but the confirm label comes from the caller.
     */
    public static void showDialog(boolean cancle,String content,String confirm,final OnConfirmListener onConfirmListener) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(cancle)
                .dismissOnBackPressed(cancle)
                .asConfirm("温馨提示", content, "取消", confirm, onConfirmListener, null, true,R.layout.item_popupwindow_dialog)
                .show();
    }



    /**
     * Neither dismissOnTouchOutside nor dismissOnBackPressed is set, so the XPopup builder
     * defaults apply.
     */
    public static void showDialog(String content,String cancel,String confirm,final OnConfirmListener onConfirmListener,boolean isHideCancel) {
        new XPopup.Builder(BaseUtils.mContext)
                .asConfirm("温馨提示", content, cancel, confirm, onConfirmListener, null, isHideCancel,R.layout.item_popupwindow_dialog)
                .show();
    }


    /**
     * Like the five-argument overload above, plus a cancel listener. Dismissal by outside touch or
     * back key again follows the builder defaults.
     */
    public static void showDialog(String content, String cancel, String confirm, final OnConfirmListener onConfirmListener, OnCancelListener onCancelListener, boolean isHideCancel) {
        new XPopup.Builder(BaseUtils.mContext)
                .asConfirm("温馨提示", content, cancel, confirm, onConfirmListener, onCancelListener, isHideCancel,R.layout.item_popupwindow_dialog)
                .show();
    }


    /**
     * Shows only the confirm button, labelled with the given text (the cancel button is hidden).
     */
    public static void showDialog(boolean cancle,String title, String content, String confirm) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(cancle)
                .dismissOnBackPressed(cancle)
                .asConfirm(title, content, null, confirm, null, null, true,R.layout.item_popupwindow_dialog)
                .show();
    }



    /**
     * Title and confirm label come from the caller. The cancel text is null and the cancel button
     * is hidden, so onConfirmListener is the only listener that can run.
     */
    public static void showDialog(boolean cancle,String title, String content,String confirm,final OnConfirmListener onConfirmListener) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(cancle)
                .dismissOnBackPressed(cancle)
                .asConfirm(title, content, null, confirm, onConfirmListener, null, true,R.layout.item_popupwindow_dialog)
                .show();
    }



    /**
     * Outside touch and the back key are both disabled and the cancel button is hidden, so confirm
     * is the only way to close this popup.
     */
    public static void showDialog(String content,final OnConfirmListener onConfirmListener) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("温馨提示", content, "取消", "确定", onConfirmListener, null, true,R.layout.item_popupwindow_dialog)
                .show();
    }



    /**
     * Same lock-in as the overload above, with a caller-chosen confirm label.
     */
    public static void showDialog(String content,String confirm,final OnConfirmListener onConfirmListener) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asConfirm("温馨提示", content, "取消", confirm, onConfirmListener, null, true,R.layout.item_popupwindow_dialog)
                .show();
    }




    /**
     * Exposes every asConfirm argument that autoDismiss does not touch. Like every overload except
     * the next one, it does not record its popup in basePopupView.
     */
    public static void showDialog(boolean cancle,String title,String content,String cancel,String confirm,final OnConfirmListener onConfirmListener,OnCancelListener onCancelListener,boolean isHideCancel) {
        new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(cancle)
                .dismissOnBackPressed(cancle)
                .asConfirm(title, content, cancel, confirm, onConfirmListener, onCancelListener, isHideCancel,R.layout.item_popupwindow_dialog)
                .show();
    }


    /**
     *
     * @param title   标题
     * @param content 内容
     * @param cancel  取消
     * @param confirm 确定
     * @param onConfirmListener  确定
     * @param onCancelListener   取消
     */

    public static void showDialog(boolean isCanle,boolean isAutoDismiss,String title,String content,String cancel, String confirm
            , final OnConfirmListener onConfirmListener, final OnCancelListener onCancelListener,boolean isHideCancel) {
        // Only this overload sets autoDismiss on the builder. isHideCancel fills the seventh
        // asConfirm slot, which other overloads fill with true or their own isHideCancel.
        basePopupView =new XPopup.Builder(BaseUtils.mContext)
                .dismissOnTouchOutside(isCanle)
                .dismissOnBackPressed(isCanle)
                .autoDismiss(isAutoDismiss)
                .asConfirm(title, content, cancel, confirm, onConfirmListener, onCancelListener, isHideCancel,R.layout.item_popupwindow_dialog);
        basePopupView.show();

    }

    /**
     * Closes only the popup last shown by the isCanle/isAutoDismiss overload, and does nothing if
     * that overload has never run.
     */
    public static void dismissDialog(){
        if (basePopupView!=null)basePopupView.smartDismiss();
    }


}
