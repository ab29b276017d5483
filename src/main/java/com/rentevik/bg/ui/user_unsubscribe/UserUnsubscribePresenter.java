/*
 * Drives the account-cancellation screen's three server calls: logout, slider captcha lookup and
 * verification-code sending. Each public method first checks connectivity and returns with a toast
 * if offline. Otherwise it shows the view's loading state, sends the request through
 * RetrofitHelper's server interface, composes RxSchedulers.applySchedulers(), binds the
 * subscription with bindToLife() from BasePresenter, and hides loading in both the success and the
 * error consumer. Results reach the screen through the shared mView callbacks, and failures become
 * toasts chosen by exception type.
 */
package com.rentevik.bg.ui.user_unsubscribe;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.Map;
import java.net.SocketTimeoutException;

/**
 * Implements the contract's Presenter for the single View passed to the constructor; mView is
 * inherited from BasePresenter and is used by every callback below.
 */
public class UserUnsubscribePresenter extends BasePresenter<UserUnsubscribeContract.View> implements UserUnsubscribeContract.Presenter {
    public UserUnsubscribePresenter(UserUnsubscribeContract.View view) {
        super(view);
    }

    /**
     * Sends the params map unchanged to the server's logout call; the view's logout callback fires
     * only when code is 200 and ret is neither 12 nor 14.
     */
    @Override
    public void logout(Map<String,String> params) {
        // The offline check returns before showLoading, so no loading indicator is left to hide
        // and no request is made.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().logout(params)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // Loading is hidden first, so every later branch, including the dialog and
                        // toast paths, leaves the screen idle.
                        mView.hideLoading();
                        if (bean.getCode()==200){
                            // Even on code 200, a ret of 12 or 14 goes to
                            // BaseOldDialog.logOutDialog with the server message instead of the
                            // view; for example code 200 with ret 12 never reaches mView.logout.
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.logout(bean);
                            }
                        }else {
                            // Any code other than 200 only shows the server message as a toast,
                            // and nothing is passed to the view.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Request errors also hide loading, so the screen is not left in its
                        // loading state.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Only ConnectException and Android's NetworkErrorException count as a
                            // connection failure; the client's socket timeout is checked next,
                            // and anything else takes the last, generic branch.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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

    /**
     * Unlike the other two calls, the SliderBean goes to the view without any check of its code or
     * ret, so the view has to handle server-side failures itself.
     */
    @Override
    public void sliderCaptcha(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sliderCaptcha(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean sliderBean) throws Exception {
                        mView.hideLoading();
                        mView.sliderCaptcha(sliderBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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

    /**
     * Passes the five strings in this order to the server; the view receives the bean when code is
     * 200 or 202 and ret is neither 12 nor 14.
     */
    @Override
    public void sendverifycode(String userId,String mobile, String sliderId,String point, String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sendverifycode(userId,mobile,sliderId,point,agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SendVerifyCodeBean>() {
                    @Override
                    public void accept(SendVerifyCodeBean bean) throws Exception {
                        mView.hideLoading();
                        // Code 202 is accepted here alongside 200, while logout accepts only 200;
                        // the ret 12 or 14 dialog check applies to both codes.
                        if (bean.getCode() == 200||bean.getCode() == 202) {
                            if (bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.sendverifycode(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error handling matches logout: hide loading, log, then pick a toast by
                        // exception type.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
