/*
 * Runs the network calls behind the forgot-password screen: a slider captcha, sending a verify
 * code, resetting the password and looking up a user name by mobile number. Each presenter method
 * follows the same steps. It checks connectivity, calls mView.showLoading, sends one request
 * through RetrofitHelper's server, switches threads with RxSchedulers and ties the subscription to
 * the presenter's lifetime through bindToLife. Every success and error callback hides loading
 * before doing anything else. A success result goes to the matching view method, a logout dialog
 * or a toast. A failure is logged and turned into a toast chosen by exception type. The only
 * shared state is mView, inherited from BasePresenter.
 */
package com.rentevik.bg.ui.user_forget_password;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.UserNameByMobileBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Implements the contract's Presenter against its View, so each view callback named here must
 * exist on UserForgetPasswordContract.View.
 */
public class UserForgetPasswordPresenter extends BasePresenter<UserForgetPasswordContract.View> implements UserForgetPasswordContract.Presenter {

    /**
     * The view is handed to BasePresenter, which exposes it as mView to every callback below.
     */
    public UserForgetPasswordPresenter(UserForgetPasswordContract.View view) {
        super(view);
    }


    @Override
    public void sliderCaptcha(String mobile) {
        // When offline the method returns before showLoading, so there is no loading state to undo
        // and no request is sent.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // 改变加载状态
        mView.showLoading();

        // The request is keyed only by the mobile number.
        RetrofitHelper.getInstance().getServer().sliderCaptcha(mobile)
                .compose(RxSchedulers.<SliderBean>applySchedulers())
                .as(this.<SliderBean>bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean result) {
                        // 改变加载状态
                        mView.hideLoading();
                        // The captcha result reaches the view unchecked. Unlike the other three
                        // methods, no code or ret test runs here, so the view must handle error
                        // payloads itself.
                        mView.sliderCaptcha(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 改变加载状态
                        mView.hideLoading();
                        // If the throwable has no message, the concatenation logs the text "null"
                        // rather than failing.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // If showing a typed toast throws, the catch falls back to one generic
                        // network-error toast, so the handler itself never propagates an
                        // exception.
                        try {
                            // Only the checks below map a throwable to a toast. Connection-level
                            // failures come first, then SocketTimeoutException, and anything else, such
                            // as an HTTP error status, gets the generic request-error toast.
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
    public void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId) {
        // Same offline guard as sliderCaptcha: a toast and an early return, with nothing shown as
        // loading.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // 改变加载状态
        mView.showLoading();

        // 开始请求
        RetrofitHelper.getInstance().getServer().sendverifycode(userId, mobile,sliderId, point, agencyId)
                .compose(RxSchedulers.<SendVerifyCodeBean>applySchedulers())
                .as(this.<SendVerifyCodeBean>bindToLife())
                .subscribe(new Consumer<SendVerifyCodeBean>() {
                    // Runs after RxSchedulers has applied its schedulers. hideLoading is called
                    // first, so every branch below leaves the view out of its loading state.
                    @Override
                    public void accept(SendVerifyCodeBean bean) {
                        // 改变加载状态
                        mView.hideLoading();
                        // Here both 200 and 202 count as success, while the other methods accept
                        // only 200. Any other code shows the server message as a toast, and the
                        // view callback is not invoked.
                        if (bean.getCode() == 200 || bean.getCode() == 202) {
                            // Inside a success code, ret 12 or 14 opens BaseOldDialog.logOutDialog
                            // with the server message instead of notifying the view. For example,
                            // code 202 with ret 14 shows the dialog, and mView.sendverifycode
                            // never runs.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.sendverifycode(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 改变加载状态
                        mView.hideLoading();
                        // The error path mirrors sliderCaptcha's: log the message, then pick a
                        // toast by exception type.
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

    @Override
    public void resetpassword(String username, String res_password, String type, String password, String signcode) {
        // Offline input returns early here as well, before any of the five arguments reach the
        // server.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // 改变加载状态
        mView.showLoading();

        // 开始请求
        RetrofitHelper.getInstance().getServer().resetpassword(username, res_password, type,password, signcode)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // 改变加载状态
                        mView.hideLoading();
                        // Only code 200 passes. A reset answered with 202 would show its message
                        // as a toast rather than reach mView.resetpassword.
                        if (bean.getCode() == 200) {
                            // The same ret 12 and 14 rule as sendverifycode sends the user to the
                            // logout dialog, even though the reset code succeeded.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.resetpassword(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 改变加载状态
                        mView.hideLoading();
                        // Failures never reach mView.resetpassword, so the view learns of them
                        // only through the toast chosen below.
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

    @Override
    public void getUserNameByMobile(String mobile, String agencyId) {
        // Offline calls return before showLoading, so the view is never notified of this lookup at
        // all.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // 改变加载状态
        mView.showLoading();

        // 开始请求
        RetrofitHelper.getInstance().getServer().getUserNameByMobile(mobile, agencyId)
                .compose(RxSchedulers.<UserNameByMobileBean>applySchedulers())
                .as(this.<UserNameByMobileBean>bindToLife())
                .subscribe(new Consumer<UserNameByMobileBean>() {
                    @Override
                    public void accept(UserNameByMobileBean bean) {
                        // 改变加载状态
                        mView.hideLoading();
                        // A non-200 code shows the server message, and mView.getUserNameByMobile
                        // is skipped.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                // ret 12 or 14 again takes priority over delivering the result to
                                // the view.
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getUserNameByMobile(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // 改变加载状态
                        mView.hideLoading();
                        // The last handler repeats the shared error path: hide loading, log, then
                        // one toast chosen by exception type, with a generic fallback if the toast
                        // throws.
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
