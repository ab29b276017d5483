/*
 * Fetches three lists for the inner home screen (products, teachers and news) and delivers each
 * one to the view. All three methods take the same path. First they check connectivity and show
 * loading, then they call the matching server endpoint. On success they hide loading and branch on
 * the response status. On error they hide loading, log and report the failure, and show a toast
 * chosen by exception type. The requests share no state besides the inherited mView, so the calls
 * can be made in any order.
 */
package com.rentevik.bg.ui.main.home_inner;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.MoreNewsBean;
import com.rentevik.bg.model.MoreProductBean;
import com.rentevik.bg.model.MoreTeacherBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class HomeInnerPresenter extends BasePresenter<HomeInnerContract.View> implements HomeInnerContract.Presenter {

    /**
     * Hands the view to BasePresenter; the callbacks below reach it through the inherited mView.
     */
    public HomeInnerPresenter(HomeInnerContract.View view) {
        super(view);
    }

    @Override
    public void getMoreProduct(String agencyId, String type, String limit) {
        // With no connection the method returns after a toast, so showLoading is never called, no
        // request is made and the view gets no callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown before the request and hidden first in both consumers, so every request
        // that completes or fails clears it.
        mView.showLoading();
        // All three strings go to the server unchanged; the stream gets RxSchedulers' scheduling
        // and is passed through bindToLife() before subscribing.
        RetrofitHelper.getInstance().getServer().getMoreProduct(agencyId, type, limit)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MoreProductBean>() {
                    @Override
                    public void accept(MoreProductBean bean) {
                        mView.hideLoading();
                        // This check must come before the switch, because switching on a null
                        // Integer would throw when it unboxes. A missing status sends the server
                        // message to BaseOldDialog.logOutDialog, and the view gets nothing.
                        if (bean.getStatus() == null) {
                            BaseOldDialog.logOutDialog(bean.getMessage());
                            return;
                        }
                        // Status 0 only toasts the server message, and 1 hands the bean to the
                        // view. Any other value matches no case and is dropped after loading is
                        // hidden.
                        switch (bean.getStatus()) {
                            case 0:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case 1:
                                mView.getMoreProduct(bean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Loading is cleared first so the indicator never stays up after a
                        // failure.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The failure is logged locally and also sent through
                        // MyApplication.abnormalInformation tagged "API". The text is the
                        // consumer's class name followed by the throwable message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // The branch is chosen by exception type: connection errors first,
                            // then java.net.SocketTimeoutException, then a general message.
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

    /**
     * Same flow as getMoreProduct. The second argument, the type, is forwarded unchanged, and a
     * status of 1 goes to the view's getMoreTeacher.
     */
    @Override
    public void getMoreTeacher(String agencyId, String type, String limit) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getMoreTeacher(agencyId, type, limit)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MoreTeacherBean>() {
                    @Override
                    public void accept(MoreTeacherBean bean) {
                        mView.hideLoading();
                        // As with products, the null check has to precede the switch on the
                        // status.
                        if (bean.getStatus() == null) {
                            BaseOldDialog.logOutDialog(bean.getMessage());
                            return;
                        }
                        switch (bean.getStatus()) {
                            case 0:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case 1:
                                mView.getMoreTeacher(bean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Error handling matches getMoreProduct: clear loading, log, report, then
                        // toast by exception type.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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

    /**
     * Same flow again for news. A status of 1 reaches the view's getMoreNews, and every other case
     * is handled as in getMoreProduct.
     */
    @Override
    public void getMoreNews(String agencyId, String type, String limit) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getMoreNews(agencyId, type, limit)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<MoreNewsBean>() {
                    @Override
                    public void accept(MoreNewsBean bean) {
                        mView.hideLoading();
                        // A null status goes to the logout dialog before the switch can unbox it.
                        if (bean.getStatus() == null) {
                            BaseOldDialog.logOutDialog(bean.getMessage());
                            return;
                        }
                        switch (bean.getStatus()) {
                            case 0:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case 1:
                                mView.getMoreNews(bean);
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Loading is cleared before logging and choosing the toast, as in the
                        // other two error paths.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
