/*
 * Loads an agency's course types and, for a chosen type, that type's labels from the server, then
 * passes successful results to the bound CourseSortsContract.View. Both requests follow the same
 * path. When offline they stop early. Otherwise they show the view's loading state, run the
 * Retrofit call through RxSchedulers and bindToLife(), and hide loading in whichever callback
 * fires. The response status decides the outcome. Any thrown error is logged, reported through
 * MyApplication.abnormalInformation and turned into a toast chosen by the exception type.
 */
package com.rentevik.bg.ui.main.home_inner.course_sorts;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.AgencyLableBean;
import com.rentevik.bg.model.AgencyTypeBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class CourseSortsPresenter extends BasePresenter<CourseSortsContract.View> implements CourseSortsContract.Presenter {
    public CourseSortsPresenter(CourseSortsContract.View view) {
        super(view);
    }

    @Override
    public void getAgencyType(String agencyId) {
        // The connectivity check comes before showLoading, so when offline only a toast appears
        // and no loading state is left to hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getAgencyType(agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyTypeBean>() {
                    @Override
                    public void accept(AgencyTypeBean agencyTypeBean) {
                        // Loading is hidden first, so every branch below leaves the view idle,
                        // including the early return.
                        mView.hideLoading();
                        // A missing status is handled apart from 0 and 1: the server message goes
                        // to BaseOldDialog.logOutDialog and nothing reaches the view. This check
                        // must come before the switch, because unboxing a null status there would
                        // throw a NullPointerException.
                        if (agencyTypeBean.getStatus() == null) {
                            BaseOldDialog.logOutDialog(agencyTypeBean.getMessage());
                            return;
                        }
                        // Status 1 delivers the bean to the view and 0 shows the server's message
                        // as a toast. Any other value is ignored with no feedback to the user.
                        switch (agencyTypeBean.getStatus()) {
                            case 0:
                                BaseUtils.showToast(agencyTypeBean.getMessage());
                                break;
                            case 1:
                                mView.getAgencyType(agencyTypeBean);
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Inside the anonymous Consumer, this refers to the Consumer itself, so
                        // the reported name is that inner class's name rather than
                        // CourseSortsPresenter.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // ConnectException and NetworkErrorException share one message,
                            // SocketTimeoutException gets its own, and every other error falls to a
                            // generic message. The catch only covers a failure while showing these
                            // toasts.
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

    @Override
    public void getAgencyLable(String agencyId, String typeId) {
        // Same flow as getAgencyType, with typeId narrowing the request to one course type;
        // successful results go to mView.getAgencyLable.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }

        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getAgencyLable(agencyId, typeId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyLableBean>() {
                    @Override
                    public void accept(AgencyLableBean agencyLableBean) {
                        mView.hideLoading();
                        // A null status again goes to the log-out dialog before the switch, for
                        // the same unboxing reason.
                        if (agencyLableBean.getStatus() == null) {
                            BaseOldDialog.logOutDialog(agencyLableBean.getMessage());
                            return;
                        }
                        switch (agencyLableBean.getStatus()) {
                            case 0:
                                BaseUtils.showToast(agencyLableBean.getMessage());
                                break;
                            case 1:
                                mView.getAgencyLable(agencyLableBean);
                                break;
                            default:
                                break;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The class name logged here is again the anonymous Consumer's, not the
                        // presenter's.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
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
