/*
 * Performs both notice requests for the notice screens and routes each result back to the view.
 * Each method checks connectivity, shows the loading indicator, and runs the Retrofit call through
 * RxSchedulers, bound with bindToLife. It hides loading on every outcome. A response with code 200
 * goes to the view unless ret is 12 or 14, which opens BaseOldDialog.logOutDialog instead. Other
 * codes show the server's message as a toast, and failed calls show a toast chosen by exception
 * type.
 */
package com.rentevik.bg.ui.user_notice;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.NoticeDetailsBean;
import com.rentevik.bg.model.NoticeListBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class UserNoticeListPresenter extends BasePresenter<UserNoticeListContract.View> implements UserNoticeListContract.Presenter {

    public UserNoticeListPresenter(UserNoticeListContract.View mView) {
        super(mView);
    }


    @Override
    public void getnotifylist(String userId) {
        // With no connection, the request is skipped after a toast and showLoading is never
        // called, so there is nothing to hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getnotifylist(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//和Activity的生命周期绑定
                .subscribe(new Consumer<NoticeListBean>() {
                    @Override
                    public void accept(NoticeListBean response) {
                        mView.hideLoading();
                        // code is checked before ret, so a ret of 12 or 14 inside a 200 response
                        // still diverts to the log-out dialog and the view receives nothing.
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                mView.getnotifylist(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // hideLoading runs before any toast, so the indicator is cleared whatever
                        // the failure.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // ConnectException and NetworkErrorException share the
                            // connection-failure message, SocketTimeoutException gets its own, and any
                            // other throwable gets the generic one.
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
    }

    @Override
    public void getnotifyshow(String noticeId, String unId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getnotifyshow(noticeId, unId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//和Activity的生命周期绑定
                .subscribe(new Consumer<NoticeDetailsBean>() {
                    @Override
                    public void accept(NoticeDetailsBean response) {
                        mView.hideLoading();
                        if (response.getCode() == 200) {
                            if (response.getRet() == 12 || response.getRet() == 14) {
                                BaseOldDialog.logOutDialog(response.getMessage());
                            } else {
                                // The details screen fills its file list from this response and
                                // builds its download handler here.
                                mView.getnotifyshow(response);
                            }
                        } else {
                            BaseUtils.showToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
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
    }

}
