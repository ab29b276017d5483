/*
 * Drives the registration screen's network calls: a slider captcha request, a verification-code
 * request and the account registration itself. Each is sent through the shared RetrofitHelper
 * server, and the result is handed back to the view. Every method has the same shape: return with
 * a toast when offline, show the loading indicator, subscribe, and hide the indicator in both the
 * success and the error callback so it cannot stay on screen. Success responses are checked for a
 * non-success code or a forced-logout ret before reaching the view, except slider results, which
 * are passed on unchecked. Failures are logged, reported through MyApplication and turned into a
 * toast chosen by exception type.
 */
package com.rentevik.bg.ui.user_register;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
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
import java.net.SocketTimeoutException;

/**
 * Has no fields of its own; mView comes from BasePresenter through the constructor, and each
 * request's subscription is scoped by bindToLife() from that base class.
 */
public class UserRegisterPresenter extends BasePresenter<UserRegisterContract.View> implements UserRegisterContract.Presenter {
    public UserRegisterPresenter(UserRegisterContract.View mView) {
        super(mView);
    }

    @Override
    public void userregister(String userName, String password, String confirmPassword, String mobile, String verifyCode, String email, String agencyId, String nickName, String sex, String birthday, String extra) {
        // The offline check runs before showLoading, so the early return leaves no loading
        // indicator to clear.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The request goes through the RxSchedulers.applySchedulers() transformer and is bound
        // with bindToLife(), so the two callbacks below only run while that binding allows.
        RetrofitHelper
                .getInstance()
                .getServer()
                .userregister(userName,password,confirmPassword,mobile,verifyCode,email,agencyId,nickName,sex,birthday,extra)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean baseBean) {
                                // hideLoading runs first on every branch, including the branches
                                // that only show a toast.
                                mView.hideLoading();
                                // Only code 200 can reach the view; any other code shows the
                                // server's message as a toast and the view gets no userregister
                                // callback, so the screen must not wait for one in that case.
                                if (baseBean.getCode()==200){
                                    // ret 12 / 14: session no longer valid, force logout
                                    if (baseBean.getRet()==12||baseBean.getRet()==14){
                                        BaseOldDialog.logOutDialog(baseBean.getMessage());
                                    }else {
                                        mView.userregister(baseBean);
                                    }
                                }else{
                                    BaseUtils.showToast(baseBean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error path mirrors the success path: the loading indicator
                                // is cleared before anything is reported.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // Inside the anonymous Consumer, getClass() returns the anonymous
                                // inner class rather than UserRegisterPresenter itself, so the
                                // report tag names the callback class.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                                // ConnectException and NetworkErrorException share one message,
                                // SocketTimeoutException gets a timeout message and anything else
                                // a generic one; the catch shows a fourth message if showing the
                                // toast itself throws.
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
                        }
                );
    }

    @Override
    public void sliderCaptcha(String mobile) {
        // Same offline guard and loading handling as userregister.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .sliderCaptcha(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<SliderBean>() {
                            @Override
                            public void accept(SliderBean bean) {
                                mView.hideLoading();
                                // The SliderBean is handed to the view with no code or ret check,
                                // so the view must deal with error responses itself.
                                mView.sliderCaptcha(bean);
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
                        }
                );
    }

    /**
     * sliderId and point are passed unchanged to the server call; the presenter does not check
     * them.
     */
    @Override
    public void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .sendverifycode(userId,mobile,sliderId,point,agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<SendVerifyCodeBean>() {
                            @Override
                            public void accept(SendVerifyCodeBean bean) {
                                mView.hideLoading();
                                // Unlike userregister, both 200 and 202 count as success here, so
                                // a 202 response is forwarded to the view unless ret is 12 or 14;
                                // any other code becomes a toast.
                                if (bean.getCode()==200||bean.getCode()==202){
                                    // ret 12 / 14: session no longer valid, force logout
                                    if (bean.getRet()==12||bean.getRet()==14){
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    }else {
                                        mView.sendverifycode(bean);
                                    }
                                }else{
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // This error handling is a copy of the other two methods, so any
                                // change to the messages or the reporting has to be made in all
                                // three.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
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
                        }
                );
    }
}
