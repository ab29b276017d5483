/*
 * Requests the invite QR code and sends the answer to the view. It checks connectivity, shows
 * loading, subscribes to the server call, and hides loading first in both consumers. The
 * response's status decides the outcome: a missing status opens the logout dialog, 0 toasts the
 * message, and 1 hands the bean to the view.
 */
package com.rentevik.bg.ui.user_invite_friends;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.QrCodeBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Describe:    邀请好友页面的实现类
 * <p>
 */
public class UserInviteFriendsPresenter extends BasePresenter<UserInviteFriendsContract.View> implements UserInviteFriendsContract.Presenter {
    public UserInviteFriendsPresenter(UserInviteFriendsContract.View view) {
        super(view);
    }

    @Override
    public void createQrCodeBufferedImage(String user_id, String subject_id, String width, String height) {
        // Offline, nothing is requested and only a toast is shown.
        if (NetworkUtils.isConnected()) {
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .createQrCodeBufferedImage(user_id, subject_id, width, height)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<QrCodeBean>() {
                        @Override
                        public void accept(QrCodeBean qrCodeBean) {
                            mView.hideLoading();
                            // status is a boxed value, so null is handled before the switch,
                            // because unboxing null in the switch would throw a
                            // NullPointerException.
                            if (qrCodeBean.getStatus() == null) {
                                BaseOldDialog.logOutDialog(qrCodeBean.getMessage());
                            } else {
                            switch (qrCodeBean.getStatus()) {
                                case 0:
                                    BaseUtils.showToast(qrCodeBean.getMessage());
                                    break;
                                case 1:
                                    mView.createQrCodeBufferedImage(qrCodeBean);
                                    break;
                                // Any status other than 0 or 1, say 2, changes nothing on screen
                                // beyond the loading state already hidden.
                                default:
                                    break;
                            }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            // Errors are only logged and toasted here, and nothing is sent through
                            // MyApplication.abnormalInformation as the rules presenter does.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
