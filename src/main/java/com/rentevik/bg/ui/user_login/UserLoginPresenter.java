/*
 * Runs the login screen's network calls. Each public method checks connectivity, may show the
 * view's loading indicator, sends one request through the shared RetrofitHelper server, and
 * subscribes with a success consumer and an error consumer. A successful bean must carry code 200.
 * Then ret 12 or 14 opens BaseOldDialog's logout dialog, and any other ret passes the bean to the
 * matching view method. A non-200 code shows a toast with the server's message instead. Errors are
 * logged, reported through MyApplication.abnormalInformation, and turned into a toast chosen by
 * exception type.
 */
package com.rentevik.bg.ui.user_login;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.AgencyBean;
import com.rentevik.bg.model.LoginBean;
import com.rentevik.bg.model.UserNameByMobileBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class UserLoginPresenter extends BasePresenter<UserLoginContract.View> implements UserLoginContract.Presenter {

    /**
     * mView, used below, is not declared in this class, so it comes from BasePresenter, which
     * receives the view here.
     */
    public UserLoginPresenter(UserLoginContract.View view) {
        super(view);
    }

    @Override
    public void login(String account, String password,String jpushId, String pkgName,String imei, String channel, String loginMobileType) {
        // The offline check runs before showLoading. An offline tap therefore only shows a toast
        // and never leaves a spinner that nothing would hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Every path through both consumers below calls hideLoading first, so this show is always
        // matched by exactly one hide.
        mView.showLoading();
        // Arguments go to the server's login in the order they arrive here. The compiler cannot
        // catch two String parameters swapped at a call site.
        RetrofitHelper.getInstance().getServer()
                .login(account,password,jpushId,pkgName,imei,channel, loginMobileType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) {
                        mView.hideLoading();
                        // Code 200 is checked before ret, so ret is only read on responses the
                        // server marked as successful. Any other code shows bean.getMessage(), and
                        // nothing reaches the view.
                        if (bean.getCode() == 200) {
                            // Example: code 200 with ret 14 opens the logout dialog with the
                            // server message and returns, so mView.login is never called. Code 200
                            // with ret 0 reaches mView.login.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                                return;
                            }
                            mView.login(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Loading is hidden before logging and reporting, so the indicator clears
                        // even if a later line in this consumer throws.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // getClass() here is the anonymous Consumer, so the reported name is a
                        // nested name like UserLoginPresenter$2, not UserLoginPresenter itself.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            // The checks run in order, and only the first matching type picks the
                            // message. ConnectException and NetworkErrorException share the
                            // failure toast, SocketTimeoutException gets the timeout toast, and every
                            // other Throwable falls through to the generic error toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Handles the request and response like the first login, with codes and imgcodes inserted
     * after the password in the server call. The two overloads repeat the same handling, so a
     * change to one overload's response rules must be copied to the other.
     */
    @Override
    public void login(String account, String password, String codes, String imgcodes,String jpushId, String pkgName, String imei, String channel, String loginMobileType) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .login(account,password,codes,imgcodes,jpushId,pkgName,imei,channel, loginMobileType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LoginBean>() {
                    @Override
                    public void accept(LoginBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                                return;
                            }
                            mView.login(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Unlike the other requests, this one never calls showLoading or hideLoading. The view shows
     * no progress during the agency lookup, and an offline call only shows a toast.
     */
    @Override
    public void getAgency(String agencyCode) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getAgency(agencyCode)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyBean>() {
                    @Override
                    public void accept(AgencyBean bean) {
                        // Uses the same code and ret rules as login; a successful bean goes to
                        // mView.getAgency.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                                return;
                            }
                            mView.getAgency(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // There is no hideLoading here, matching the lack of showLoading in this
                        // method.
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * The contract names these parameters type and tel. Whatever they are called, they are passed
     * to the server by position, first then second.
     */
    @Override
    public void getUserNameByMobile(String agencyId, String mobile) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Paired with the hideLoading at the top of each consumer below, as in login.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getUserNameByMobile(agencyId,mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserNameByMobileBean>() {
                    @Override
                    public void accept(UserNameByMobileBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                                return;
                            }
                            mView.getUserNameByMobile(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
