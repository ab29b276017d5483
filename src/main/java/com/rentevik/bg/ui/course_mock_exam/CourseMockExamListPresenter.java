/*
 * Wraps each mock-exam network call the view needs in one shared pipeline: check connectivity,
 * sometimes show a loading indicator, call the Retrofit service, apply the shared schedulers and
 * lifecycle binding, then dispatch the result. Most response handlers check code first and, only
 * for code 200, check ret 12 or 14 to open the logout dialog instead of handing the bean to the
 * matching mView callback. Any other code shows the server message as a toast. Thrown failures are
 * logged and mapped to one of three toasts by exception type. The only state is the mView
 * inherited from BasePresenter, which every callback writes to.
 */
package com.rentevik.bg.ui.course_mock_exam;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.MockExamHistoryBean;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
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
 * Presenter half of CourseMockExamListContract. Each public method is fire-and-forget and reports
 * back only through the same-named method on the view, so a caller gets no return value and no
 * view callback when the device is offline, the request fails or a logout ret arrives.
 */
public class CourseMockExamListPresenter extends BasePresenter<CourseMockExamListContract.View> implements CourseMockExamListContract.Presenter {
    /**
     * The view is handed to BasePresenter, which exposes it as mView and supplies the bindToLife
     * used by every subscription below.
     */
    public CourseMockExamListPresenter(CourseMockExamListContract.View view) {
        super(view);
    }

    /**
     * Loads the mock exam list for umcId, courseId and type and passes the MockExamListBean to
     * mView.getsimexamlist on success.
     */
    @Override
    public void getsimexamlist(final String umcId, final String courseId,final String type) {
        // Offline requests stop here with a toast and never reach the view; showLoading has not
        // been called yet, so no hideLoading is needed on this path.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown before subscribing; both consumers below call hideLoading first, so the indicator
        // is cleared on success, server error, logout and thrown errors alike.
        mView.showLoading();
        // as(bindToLife()) follows compose so the lifecycle binding wraps the already-scheduled
        // stream; the request is only sent once subscribe is called.
        RetrofitHelper.getInstance().getServer().getsimexamlist(umcId, courseId, type)
                .compose(RxSchedulers.<MockExamListBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<MockExamListBean>() {
                    @Override
                    public void accept(MockExamListBean bean) {
                        mView.hideLoading();
                        // ret is only inspected when code is 200; a non-200 code shows
                        // bean.getMessage() and never triggers the logout dialog. Example: code
                        // 200 with ret 12 opens logOutDialog and the view gets nothing, while code
                        // 200 with ret 0 reaches mView.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                // The bean is forwarded as received, without any filtering here.
                                mView.getsimexamlist(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // Only getMessage is logged, so the stack trace is not recorded.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The try guards the toast calls themselves; if showToast throws, a
                        // fallback toast is attempted, and an exception from that one escapes the
                        // consumer.
                        try {
                            // Branch order matters: connection failures are tested before
                            // timeouts, and anything matching neither type falls to the generic
                            // message.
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
     * Loads one page of past attempts of the given type and passes the MockExamHistoryBean
     * to mView.getsimexamhistorylist, with the same loading, code and ret rules as getsimexamlist.
     */
    @Override
    public void getsimexamhistorylist(String umcId,String page,final String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getsimexamhistorylist(umcId, page, type)
                .compose(RxSchedulers.<MockExamHistoryBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<MockExamHistoryBean>() {
                    @Override
                    public void accept(MockExamHistoryBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                mView.getsimexamhistorylist(bean);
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
     * Requests a BasePracticeBean for srId and type and hands it to mView.gensimexamrecall; the
     * loading indicator covers the whole request.
     */
    @Override
    public void gensimexamrecall(String umcId, String srId,String type) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().gensimexamrecall(umcId, srId, type)
                .compose(RxSchedulers.<BasePracticeBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BasePracticeBean>() {
                    @Override
                    public void accept(BasePracticeBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                mView.gensimexamrecall(bean);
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
     * Unlike the methods above, no loading indicator is shown, so neither consumer calls
     * hideLoading. The view gets the plain BaseBean through mView.gensimexamrecid only when code
     * is 200 and ret is neither 12 nor 14.
     */
    @Override
    public void gensimexamrecid(String umcId, final String smid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Only umcId and smid are sent. Failures surface only as toasts, so the view can tell the
        // call succeeded only when gensimexamrecid is invoked.
        RetrofitHelper.getInstance().getServer().gensimexamrecid(umcId, smid)
                .compose(RxSchedulers.<BaseBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                mView.gensimexamrecid(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No hideLoading here because this method never called showLoading. Adding
                        // an indicator to this method means adding hideLoading to both consumers.
                        LogUtils.e("请求出错：" + throwable.getMessage());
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
     * Submits map unchanged as the request parameters and returns the QuestionResultBean through
     * mView.newpostexerrecbysimexam. The caller builds the map, and it is sent as-is even when
     * empty.
     */
    @Override
    public void newpostexerrecbysimexam(Map<String,String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().newpostexerrecbysimexam(map)
                .compose(RxSchedulers.<QuestionResultBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<QuestionResultBean>() {
                    @Override
                    public void accept(QuestionResultBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                // On a logout ret the submitted answers get no result callback, so
                                // from the view's side this case looks the same as a request that
                                // never completes.
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                mView.newpostexerrecbysimexam(bean);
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
     * Sends map to newsavesimexamrec and reports the BaseBean back through
     * mView.newsavesimexamrec. The map rules of newpostexerrecbysimexam apply, and the loading
     * indicator covers the request.
     */
    @Override
    public void newsavesimexamrec(Map<String,String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().newsavesimexamrec(map)
                .compose(RxSchedulers.<BaseBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                mView.newsavesimexamrec(bean);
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
     * Fetches the PractiseBean for practiseType without a loading indicator and passes it to
     * mView.getPractise under the usual code and ret checks.
     */
    @Override
    public void getPractise(String umcId, final String practiseType) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPractise(umcId, practiseType)
                .compose(RxSchedulers.<PractiseBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<PractiseBean>() {
                    @Override
                    public void accept(PractiseBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getPractise(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As in gensimexamrecid, this error path has no hideLoading to pair with,
                        // because the method shows no indicator.
                        LogUtils.e("请求出错：" + throwable.getMessage());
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
     * Uploads all parts in fileList in a single request, passed through exactly as the caller
     * built them; no loading indicator is shown.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> fileList) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The second argument is the fixed string "false" on every call.
        RetrofitHelper.getInstance().getServer().uploadImgList(fileList, "false")
                .compose(RxSchedulers.<UploadImageBean>applySchedulers()).as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean bean) {
                        // No code or ret check here: every UploadImageBean, successful or not,
                        // goes straight to mView.uploadImgList. The view must inspect the bean
                        // itself, and a logout ret does not open the dialog.
                        mView.uploadImgList(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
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
     * Fetches an ObsDomainBean with no parameters, not even a token, and delivers it to
     * mView.obsDomain under the usual code and ret checks; no loading indicator is shown.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.<ObsDomainBean>applySchedulers()).as(bindToLife())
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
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
     * Follows the same flow as obsDomain, but delivers an ObsKeyBean to mView.obsKey. The two
     * requests are independent subscriptions with no ordering between them, so a view that needs
     * both must wait for both callbacks itself.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.<ObsKeyBean>applySchedulers()).as(bindToLife())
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
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());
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
