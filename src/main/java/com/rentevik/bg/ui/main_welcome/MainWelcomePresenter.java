/*
 * Requests the start picture for the agency id kept in preferences and reports the outcome to the
 * splash view. Status 1 passes the response to the view; any other status only shows the server
 * message. Failures are logged, reported through the application, and shown as toasts.
 * Unclassified errors also post UI message -1, which the splash screen uses to switch to another
 * host and retry.
 */
package com.rentevik.bg.ui.main_welcome;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.UiMessageUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.base.NewBaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class MainWelcomePresenter extends BasePresenter<MainWelcomeContract.View> implements MainWelcomeContract.Presenter {
    public MainWelcomePresenter(MainWelcomeContract.View view) {
        super(view);
    }

    @Override
    public void getStartoverPic() {
        // With no connection nothing is sent and no -1 message is posted, so no host switch
        // happens.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getStartoverPic(SPStaticUtils.getString("agencyId"))
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(newBaseBean -> {
                    int status = newBaseBean.getStatus();
                    if (status == 1) {
                        mView.getStartoverPic(newBaseBean);
                    } else {
                        BaseUtils.showToast(newBaseBean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Sends the error text, tagged with this class name, to the application's
                        // reporting call before any toast.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                // Connect, network and timeout errors skip this message; only
                                // other errors trigger a host switch on the splash screen.
                                UiMessageUtils.getInstance().send(-1);
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Falls back to a generic toast if showing the specific one throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
