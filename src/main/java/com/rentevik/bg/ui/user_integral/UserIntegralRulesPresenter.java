/*
 * Loads the points rules for one user and sends the result back to the view. It checks
 * connectivity first, shows a loading state, then subscribes to the server call. Both the success
 * and error consumers hide the loading state before branching, so every completed request clears
 * it. Successful responses go to the view, forced-logout responses open a dialog, and failures
 * become toasts.
 */
package com.rentevik.bg.ui.user_integral;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.IntegrationBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Describe:    积分规则的实现类
 * <p>
 */
public class UserIntegralRulesPresenter extends BasePresenter<UserIntegralRulesContract.View> implements UserIntegralRulesContract.Presenter {
    public UserIntegralRulesPresenter(UserIntegralRulesContract.View view) {
        super(view);
    }


    @Override
    public void getUsersIntegrationInfo(String userId) {
      // With no connection, no request is made and no loading state is shown, only a toast.
      if (NetworkUtils.isConnected()) {
            mView.showLoading();
            RetrofitHelper.getInstance()
                    .getServer()
                    .getUsersIntegrationInfo(userId)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<IntegrationBean>() {
                        @Override
                        public void accept(IntegrationBean integrationBean) {
                            mView.hideLoading();
                            // code is checked before ret. Code 200 with ret 12 or 14 opens the
                            // logout dialog with the server message, and code 200 with any other
                            // ret is delivered to the view. Any other code, say 500, only toasts
                            // the message.
                            if (integrationBean.getCode() == 200) {
                                if (integrationBean.getRet() == 12 || integrationBean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(integrationBean.getMessage());
                                } else {
                                    mView.getUsersIntegrationInfo(integrationBean);
                                }
                            } else {
                                BaseUtils.showToast(integrationBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Inside this anonymous Consumer, this.getClass() is the inner class,
                            // so the reported text names that class followed by the error message.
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
        } else {
           BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
