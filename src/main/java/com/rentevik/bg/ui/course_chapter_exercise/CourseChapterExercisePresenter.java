/*
 * Sends the chapter-exercise screen's server requests and hands each parsed reply back to the
 * view. Every public method follows one path: it checks connectivity, may show the loading
 * indicator, calls the matching Retrofit endpoint, applies the shared scheduler transformer and
 * lifetime binding, then splits the reply three ways. A code other than 200 becomes a toast, a ret
 * of 12 or 14 opens the logout dialog, and anything else goes to the view method of the same name.
 * Failures are logged and mapped to one of three toasts by exception type. The only state used is
 * the inherited mView, so calls may overlap, and the view gets no callback when a request is
 * refused or fails.
 */
package com.rentevik.bg.ui.course_chapter_exercise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.VideoPlayBean;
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
 * Each method here is one request with its own subscription, and nothing is cached between calls,
 * so calling a method twice sends two requests and can deliver two view callbacks.
 */
public class CourseChapterExercisePresenter extends BasePresenter<CourseChapterExerciseContract.View> implements CourseChapterExerciseContract.Presenter {

    /**
     * The constructor only hands the view to BasePresenter; this class declares no fields, so
     * every callback below reaches the screen through the inherited mView.
     */
    public CourseChapterExercisePresenter(CourseChapterExerciseContract.View view) {
        super(view);
    }

    /**
     * Loads a practice set; catid, chapterId and umcId go to the endpoint unchanged and in that
     * order, and a BasePracticeBean that passes the checks reaches
     * mView.genpracallbycatidbychapter.
     */
    @Override
    public void genpracallbycatidbychapter(String catid, String chapterId, String umcId) {
        // The indicator is shown before the connectivity check, so the offline branch must hide it
        // again or it would stay on screen with no request running.
        mView.showLoading();
        // When the device reports no connection, no request is built and the view receives no
        // callback, only the toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            // Returning here skips the whole chain below, so neither the success nor the error
            // consumer runs for this call.
            return;
        }
        // compose applies RxSchedulers' transformer and as(bindToLife()) converts the stream with
        // the base presenter's binding before subscribing; every method in this class wraps its
        // call the same way, so a change to threading or lifetime belongs in those helpers.
        RetrofitHelper.getInstance().getServer()
                .genpracallbycatidbychapter(catid, chapterId, umcId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BasePracticeBean>() {
                    @Override
                    public void accept(BasePracticeBean basePracticeBean) {
                        // Hidden before the reply is examined so that every outcome, including the
                        // toast and logout paths, clears the indicator.
                        mView.hideLoading();
                        // code is checked first and ret is consulted only when code is 200. For
                        // example, code 200 with ret 12 opens the logout dialog, code 200 with ret
                        // 0 reaches the view, and code 500 shows the server message whatever ret
                        // holds.
                        if (basePracticeBean.getCode() == 200) {
                            if (basePracticeBean.getRet() == 12 || basePracticeBean.getRet() == 14) {
                                // The view is not notified on this path, so any screen state
                                // waiting for the practice set stays as it was.
                                BaseOldDialog.logOutDialog(basePracticeBean.getMessage());
                            } else {
                                mView.genpracallbycatidbychapter(basePracticeBean);
                            }

                        } else {
                            // Any code other than 200 ends here with the server's own message and
                            // no view callback.
                            BaseUtils.showToast(basePracticeBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Cleared first for the same reason as on the success path, so the
                        // indicator never outlives a failed request.
                        mView.hideLoading();
                        // throwable.getMessage() may be null; string concatenation then logs the
                        // word null rather than throwing.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The try guards only the toast calls; if showing one of them throws, the
                        // fixed toast in the catch is shown instead.
                        try {
                            // java.net.ConnectException and android.accounts.NetworkErrorException
                            // share this first message; the two types are unrelated, so the order
                            // of the checks only matters against the timeout branch.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                // This is java.net.SocketTimeoutException, the type an OkHttp
                                // connect or read timeout raises.
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                // Every other failure, including HTTP error responses and body
                                // parsing errors raised through the Retrofit call, shows this
                                // generic message.
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Saves a chapter practice record; the map is passed through untouched as the request
     * parameters, so this method adds no keys and its caller must supply everything the endpoint
     * expects.
     */
    @Override
    public void newsavechapterpracrec(Map<String, String> map) {
        // Same show-then-check order as the practice request, so the offline branch below must
        // keep its hideLoading.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .newsavechapterpracrec(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        // A BaseBean only separates success from failure here; the view receives
                        // the whole bean when code is 200 and ret is neither 12 nor 14.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // Reaching the view means the server accepted the record; the
                                // refused, offline and error paths leave the view uninformed.
                                mView.newsavechapterpracrec(baseBean);
                            }

                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error consumer mirrors the one in the practice request, so a change
                        // to error messages has to be made in each method separately.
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
     * Changes the collection state of one exercise; exerId and flag are forwarded as given, and
     * this method neither validates nor maps either value.
     */
    @Override
    public void editmycollectionexer(String exerId, String flag) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .editmycollectionexer(exerId, flag)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The view learns of the change only after the server accepts it,
                                // so any local collected flag stays unchanged on the toast, logout
                                // and error paths.
                                mView.editmycollectionexer(baseBean);
                            }

                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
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
     * Fetches the file path for one PPT by pptId; a PPTFilePathBean passing the code and ret
     * checks reaches mView.getpptfilepath.
     */
    @Override
    public void getpptfilepath(String pptId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The endpoint call sits on the same line as getServer(), but the wrapping that follows is
        // identical to the other methods.
        RetrofitHelper.getInstance().getServer().getpptfilepath(pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean pptFilePathBean) {
                        mView.hideLoading();
                        if (pptFilePathBean.getCode() == 200) {
                            if (pptFilePathBean.getRet() == 12 || pptFilePathBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(pptFilePathBean.getMessage());
                            } else {
                                // The whole bean is passed on, so reading the path out of it is
                                // left to the view.
                                mView.getpptfilepath(pptFilePathBean);
                            }

                        } else {
                            BaseUtils.showToast(pptFilePathBean.getMessage());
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
     * Submits chapter exercise answers carried in the map and is the only method here whose reply
     * type is a QuestionResultBean.
     */
    @Override
    public void newpostexerrecbychapter(Map<String, String> map) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .newpostexerrecbychapter(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionResultBean>() {
                    @Override
                    public void accept(QuestionResultBean questionResultBean) {
                        mView.hideLoading();
                        if (questionResultBean.getCode() == 200) {
                            if (questionResultBean.getRet() == 12 || questionResultBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(questionResultBean.getMessage());
                            } else {
                                // The result goes to the view only on code 200 with an ordinary
                                // ret; a refused submission produces a toast or the logout dialog
                                // and no result.
                                mView.newpostexerrecbychapter(questionResultBean);
                            }

                        } else {
                            BaseUtils.showToast(questionResultBean.getMessage());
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
     * Sends the caller's map to the scoring endpoint and reports a plain BaseBean, with the same
     * loading and code and ret handling as the save request.
     */
    @Override
    public void scoringMethod(Map<String, String> map) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .scoringMethod(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The bean carries no data beyond its envelope as far as this
                                // presenter uses it; the view decides what to show.
                                mView.scoringMethod(baseBean);
                            }

                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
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
     * Requests a playback token for vId. Unlike the methods above it never shows or hides the
     * loading indicator, so it can run while another request's indicator is visible without
     * clearing it.
     */
    @Override
    public void getPlayToken(String vId) {
        // The offline check still applies, but with no indicator shown there is nothing to hide
        // before returning.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getPlayToken(vId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean videoPlayBean) {
                        // Success is judged by status equal to 1 instead of code and ret, so this
                        // reply never opens the logout dialog; any other status, for example 0,
                        // shows the bean's message.
                        if (videoPlayBean.getStatus() == 1) {
                            mView.getPlayToken(videoPlayBean);
                        } else {
                            BaseUtils.showToast(videoPlayBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No hideLoading in this handler because none was shown for this request.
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
     * Uploads all given multipart image parts in one request; the literal "false" is sent as the
     * endpoint's second argument on every call, and an empty list is still sent.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> imgList) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().uploadImgList(imgList, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean uploadBean) {
                        // The reply is forwarded without any code, ret or status check, so the
                        // view must inspect the UploadImageBean itself; an upload the server
                        // rejects but still answers arrives here like a success.
                        mView.uploadImgList(uploadBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Only transport and parsing failures reach this consumer, and they
                        // produce a toast with no view callback, so the view cannot tell a failed
                        // upload from one still running.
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
     * Fetches the obsDomain value without the loading indicator; the reply still goes through the
     * same code and ret checks as the calls that show it.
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
                    public void accept(ObsDomainBean obsDomainBean) {
                        // code 200 with ret 14 opens the logout dialog even though this request
                        // showed nothing on screen.
                        if (obsDomainBean.getCode() == 200) {
                            if (obsDomainBean.getRet() == 12 || obsDomainBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
                            } else {
                                // The domain bean reaches the view as received; this presenter
                                // keeps no copy, so each call asks the server again.
                                mView.obsDomain(obsDomainBean);
                            }

                        } else {
                            BaseUtils.showToast(obsDomainBean.getMessage());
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
     * Fetches an ObsKeyBean in the same silent way as obsDomain; the two are independent
     * subscriptions, so a view needing both must wait for both callbacks, which can arrive in
     * either order.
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
                    public void accept(ObsKeyBean obsKeyBean) {
                        // Same envelope rules as the domain request: a code other than 200 toasts
                        // the message and never reaches the view.
                        if (obsKeyBean.getCode() == 200) {
                            if (obsKeyBean.getRet() == 12 || obsKeyBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(obsKeyBean.getMessage());
                            } else {
                                // The key bean is handed to the view unchanged; nothing from it is
                                // stored in this presenter.
                                mView.obsKey(obsKeyBean);
                            }

                        } else {
                            BaseUtils.showToast(obsKeyBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // As with the other silent requests, failure only logs and toasts, leaving
                        // the view without a key.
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
