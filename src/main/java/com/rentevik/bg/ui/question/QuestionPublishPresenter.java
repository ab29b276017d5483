/*
 * Posts a user question as a map of form fields, uploads image parts, and fetches the obsDomain
 * and obsKey results, delivering each response to a QuestionPublishContract.View. Each public
 * method follows one path: a connectivity check that shows a toast and returns when offline, a
 * call on the shared Retrofit service, the project's scheduler transformer, bindToLife() from
 * BasePresenter, and a pair of Consumers for success and failure. Successful responses are
 * filtered by code and ret before the view sees them, except for the upload. Every failure is
 * logged, reported through MyApplication and turned into a toast. Only saveUserQuestion shows and
 * hides the loading indicator.
 */
package com.rentevik.bg.ui.question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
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

/**
 * Keeps no fields; all output goes to the inherited mView, so every callback reaches whichever
 * view was passed at construction.
 */
public class QuestionPublishPresenter extends BasePresenter<QuestionPublishContract.View> implements QuestionPublishContract.Presenter {

    public QuestionPublishPresenter(QuestionPublishContract.View view) {
        super(view);
    }

    /**
     * Passes params through unchanged, so the caller owns the key names and values, and an empty
     * map is still passed to the service. Loading starts only after the connectivity check passes,
     * so the early return never leaves the indicator visible.
     */
    @Override
    public void saveUserQuestion(Map<String, String> params) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .saveUserQuestion(params)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean data) {
                        // Hidden first so the indicator clears on every success outcome, including
                        // the logout and error-message branches below.
                        mView.hideLoading();
                        // Example: code 200 with ret 14 opens the logout dialog with the server
                        // message and the view is not told; code 200 with ret 0 reaches
                        // mView.saveUserQuestion; a non-200 code only shows data.getMessage() as a
                        // toast.
                        if (data.getCode() == 200) {
                            if (data.getRet() == 12 || data.getRet() == 14) {
                                BaseOldDialog.logOutDialog(data.getMessage());
                            } else {
                                mView.saveUserQuestion(data);
                            }
                        } else {
                            BaseUtils.showToast(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Also hidden on failure, so the indicator never stays up after an error.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Reported before the toast; getClass() here belongs to the anonymous
                        // Consumer, so the name sent is the presenter's class name followed by a $
                        // suffix, joined to the message with a full-width colon.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // ConnectException and NetworkErrorException share the connection-failure
                        // toast, SocketTimeoutException gets the timeout toast, and everything else gets
                        // the generic one; if the toast call itself throws, a last generic toast
                        // is tried.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ignored) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Sends the parts with a fixed "false" second argument and no loading indicator. The success
     * Consumer forwards the UploadImageBean as is, without the code/ret checks, so handling of a
     * failed or logged-out upload is left to mView.uploadImgList.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> imgFiles) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .uploadImgList(imgFiles, "false")
                .compose(RxSchedulers.<UploadImageBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean data) {
                        mView.uploadImgList(data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
                        } catch (Exception ignored) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Takes no input and shows no loading indicator: code 200 with ret 12 or 14 opens the logout
     * dialog, code 200 with any other ret reaches mView.obsDomain, and other codes only show the
     * server message as a toast.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .obsDomain()
                .compose(RxSchedulers.<ObsDomainBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean data) {
                        if (data.getCode() == 200) {
                            if (data.getRet() == 12 || data.getRet() == 14) {
                                BaseOldDialog.logOutDialog(data.getMessage());
                            } else {
                                mView.obsDomain(data);
                            }
                        } else {
                            BaseUtils.showToast(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
                        } catch (Exception ignored) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Mirrors obsDomain for ObsKeyBean, ending in mView.obsKey; errors take the same log, report
     * and toast path as every other request here.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .obsKey()
                .compose(RxSchedulers.<ObsKeyBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean data) {
                        if (data.getCode() == 200) {
                            if (data.getRet() == 12 || data.getRet() == 14) {
                                BaseOldDialog.logOutDialog(data.getMessage());
                            } else {
                                mView.obsKey(data);
                            }
                        } else {
                            BaseUtils.showToast(data.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
                        } catch (Exception ignored) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
