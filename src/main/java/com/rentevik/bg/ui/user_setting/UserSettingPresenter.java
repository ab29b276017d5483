/*
 * Drives the user-settings screen's four server calls: system info, feedback submission, the
 * isuserexpired check and the active major course list. Each method follows one path: it stops
 * with a toast when the device is offline, otherwise calls the Retrofit service, applies
 * RxSchedulers, binds the subscription through bindToLife and hands the bean to the matching view
 * callback. Responses with code 200 but ret 12 or 14 open the logout dialog instead, and other
 * codes toast the server's message. Failures are logged, reported through MyApplication and turned
 * into a toast chosen by exception type.
 */
package com.rentevik.bg.ui.user_setting;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FeedBackBean;
import com.rentevik.bg.model.SystemInfoBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Passes the view to BasePresenter; the callbacks below reach it through the inherited mView
 * field.
 */
public class UserSettingPresenter extends BasePresenter<UserSettingContract.View> implements UserSettingContract.Presenter {
    public UserSettingPresenter(UserSettingContract.View view) {
        super(view);
    }

    @Override
    public void getsysteminfo(String agencyId) {
        // The connectivity check runs before anything else, so when offline no request is sent, no
        // view callback fires and the user only sees the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike the other three requests this one shows no loading indicator, so neither callback
        // calls hideLoading.
        RetrofitHelper.getInstance().getServer().getsysteminfo(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SystemInfoBean>() {
                    @Override
                    public void accept(SystemInfoBean bean) {
                        // Success needs both code 200 and a ret other than 12 or 14; for example
                        // code 200 with ret 14 opens the logout dialog with the server message and
                        // the view never receives the bean.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getsysteminfo(bean);
                            }
                        } else {
                            // Any code other than 200 only shows the server's message, and the
                            // view is not notified.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error is logged and reported through MyApplication before the toast
                        // is picked, so every failure is recorded whatever its type.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        // The exception type picks the toast: ConnectException or
                        // NetworkErrorException give the connection-failure text, SocketTimeoutException
                        // gives the timeout text, anything else the general error text; if that
                        // toast throws, the catch shows a last generic one.
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {//主机地址找不到
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {//请求超时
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
    public void postfeedback(String userId, String type, Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading starts only after the offline check passes, so the early return never leaves an
        // indicator open.
        mView.showLoading();
        // The type and the map holding the text are passed to the service unchanged; no
        // validation happens here, so empty text is sent as it is.
        RetrofitHelper.getInstance().getServer().postfeedback(userId,type,map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<FeedBackBean>() {
                    @Override
                    public void accept(FeedBackBean bean) {
                        // hideLoading runs first so the indicator closes on every outcome:
                        // success, logout dialog or server message.
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.postfeedback(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The failure path closes the indicator too, before logging and the error
                        // toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {//主机地址找不到
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {//请求超时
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
    public void isuserexpired(String token, String step,String usergroup,String device,String version,String truename) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        //showLoading() 和 hideLoading()在正常情况下是成对出现，但是接口回调时不会同时存在
        mView.showLoading();
        // All six strings go to the service in the same order; the response is read as an
        // AppUpgradeBean.
        RetrofitHelper.getInstance().getServer().isuserexpired(token,step,usergroup,device,version,truename)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AppUpgradeBean>() {
                    @Override
                    public void accept(AppUpgradeBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                // Only code 200 with a ret other than 12 or 14 reaches the view's
                                // isuserexpired callback.
                                mView.isuserexpired(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {//主机地址找不到
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.util.concurrent.TimeoutException) {//请求超时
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
    public void getactivemajorcoursenew(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Follows the same flow as postfeedback, with the loading indicator paired across both
        // callbacks; the course list goes to the view's getactivemajorcoursenew.
        RetrofitHelper.getInstance().getServer().getactivemajorcoursenew(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                    @Override
                    public void accept(CourseListBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getactivemajorcoursenew(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof NetworkErrorException) {//主机地址找不到
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {//请求超时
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
