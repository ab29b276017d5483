/*
 * Fetches a teacher's profile and sends the result to one of three places: the view on success, a
 * logout dialog for two special ret values, or a toast. Connectivity is checked first, so no
 * request and no loading indicator start while offline. The request passes through RetrofitHelper,
 * RxSchedulers.applySchedulers() and bindToLife(). Every path that calls showLoading also calls
 * hideLoading, whether the request succeeds or fails.
 */
package com.rentevik.bg.ui.teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.TeacherInfoBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 老师个人信息页P层
 */
public class TeacherInfoPresenter extends BasePresenter<TeacherInfoContract.View> implements TeacherInfoContract.Presenter {

    /**
     * The view goes to BasePresenter, which exposes it as mView for the callbacks below.
     */
    public TeacherInfoPresenter(TeacherInfoContract.View view) {
        super(view);
    }

    @Override
    public void getteacherinfo(String teacherId) {
        // Returning before showLoading means the offline path needs no matching hideLoading.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getteacherinfo(teacherId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<TeacherInfoBean>() {
                    @Override
                    public void accept(TeacherInfoBean teacherInfoBean) throws Exception {
                        mView.hideLoading();
                        // A code other than 200 shows the server message as a toast and never
                        // reaches the view; only code 200 goes on to the ret check.
                        if (teacherInfoBean.getCode() == 200) {
                            // With code 200, ret 12 or 14 opens the logout dialog with the server
                            // message instead of delivering the bean. For example, code 200 with
                            // ret 14 never calls mView.getteacherinfo.
                            if (teacherInfoBean.getRet() == 12 || teacherInfoBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(teacherInfoBean.getMessage());
                            } else {
                                mView.getteacherinfo(teacherInfoBean);
                            }
                        } else {
                            BaseUtils.showToast(teacherInfoBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // hideLoading runs first, so the indicator clears whatever kind of failure
                        // arrived.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Before any toast, the failure is logged and reported with this class
                        // name joined to the throwable message.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // ConnectException and NetworkErrorException share one message,
                            // SocketTimeoutException gets its own, and any other throwable falls to the
                            // generic message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // If building or showing one of the toasts above throws, this last
                            // generic toast is tried instead.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
