/*
 * Sends course error reports and the related network calls for one screen, and hands each server
 * response to CourseReportErrorContract.View. Every request method follows the same path: if
 * NetworkUtils reports no connection, it shows a toast and returns early; otherwise it builds the
 * call from RetrofitHelper's server, composes RxSchedulers.applySchedulers(), binds it through
 * bindToLife(), and splits the outcome into a success consumer and an error consumer. A success
 * response reaches the view only when code is 200 and ret is neither 12 nor 14. uploadImgList is
 * the exception and forwards its bean unchecked. No call order is enforced between the methods.
 */
package com.rentevik.bg.ui.course_report_error;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.List;
import java.util.Map;
import java.net.SocketTimeoutException;

import okhttp3.MultipartBody;

public class CourseReportErrorPresenter extends BasePresenter<CourseReportErrorContract.View> implements CourseReportErrorContract.Presenter {

    /**
     * The view goes to BasePresenter, and every callback below reports through the inherited
     * mView.
     */
    public CourseReportErrorPresenter(CourseReportErrorContract.View view) {
        super(view);
    }

    /**
     * Submits an error report for one page of a ppt, with the other form fields in the extra map. The
     * offline check runs before showLoading, so the early return never leaves a loading indicator
     * showing.
     */
    @Override
    public void postMyErrReport(String pptid, String pptpage, String errcontent, Map<String, String> extra) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown only after the connectivity check passes. Both consumers below call
        // hideLoading first, so every path that starts the indicator also stops it.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().postMyErrReport(pptid, pptpage, errcontent, extra)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        // Only code 200 counts as a reply to act on. Any other code shows the
                        // server's message as a toast and never calls the view.
                        if (bean.getCode() == 200) {
                            // A ret of 12 or 14 sends the message to BaseOldDialog.logOutDialog
                            // instead of the view, so the view callback only ever sees other ret
                            // values.
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.postMyErrReport(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // The exception type picks one of three toast texts. ConnectException and
                    // NetworkErrorException are tested before SocketTimeoutException, and any other
                    // throwable gets the generic text.
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // If showing one of these toasts throws, the catch shows one last fallback
                        // toast, so the error consumer itself does not throw.
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ee) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Uploads a list of multipart image parts. Unlike postMyErrReport, it shows no loading
     * indicator, and the second argument is always the literal "false".
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> file) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().uploadImgList(file, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) {
                        // The bean goes to the view without the code and ret checks used by the
                        // other methods, so the view has to inspect the result itself.
                        mView.uploadImgList(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ee) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Requests the OBS domain and hands it to the view under the same code 200 and ret 12/14 rules
     * as postMyErrReport, but without a loading indicator.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.obsDomain(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ee) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Requests the OBS key with the same checks and error mapping as obsDomain. The two requests
     * are independent, and this class neither orders nor combines their results.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.obsKey(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ee) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
