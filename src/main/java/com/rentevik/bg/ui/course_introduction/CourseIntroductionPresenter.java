/*
 * Loads course details for the introduction screen and passes them to the view. It checks
 * connectivity first, shows the view's loading state, and sends the request through RetrofitHelper
 * wrapped with RxSchedulers and bindToLife. Loading is hidden on both success and error, and only
 * some responses reach the view.
 */
package com.rentevik.bg.ui.course_introduction;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.CourseDetailBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class CourseIntroductionPresenter extends BasePresenter<CourseIntroductionContract.View> implements CourseIntroductionContract.Presenter {
    public CourseIntroductionPresenter(CourseIntroductionContract.View baseView) {
        super(baseView);
    }

    @Override
    public void getusercoursepresentation(String courseId, String userId) {
        // With no connection it shows a toast and returns, so no request is made and loading is
        // never shown.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getusercoursepresentation(courseId, userId)
                .compose(RxSchedulers.<CourseDetailBean>applySchedulers())
                .as(this.<CourseDetailBean>bindToLife())
                .subscribe(new Consumer<CourseDetailBean>() {
                    @Override
                    public void accept(CourseDetailBean bean) {
                        mView.hideLoading();
                        // Only code 200 can reach the view; any other code shows the server
                        // message as a toast.
                        if (bean.getCode() == 200) {
                            // In a 200 response, ret 12 or 14 opens the logout dialog with the
                            // message instead of updating the view.
                            if (bean.getRet() == 12 || bean.getRet() == 14 ) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.getusercoursepresentation(bean);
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
                        try {
                            // Connection errors, timeouts and all other failures each get their
                            // own toast. If choosing among them throws, the catch shows a generic
                            // network toast instead.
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
