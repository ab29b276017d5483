/*
 * Carries out the homework screen's four server requests and routes each result to the matching
 * view callback. Every public method first checks connectivity and only shows a toast when
 * offline. Otherwise it builds a call through RetrofitHelper, applies the RxSchedulers
 * transformer, passes the call through bindToLife() and subscribes with a success consumer and an
 * error consumer. Three requests show a loading indicator and judge success by code 200 plus a ret
 * check that can open the logout dialog. getPlayToken instead judges success by status 1 and shows
 * no indicator.
 */
package com.rentevik.bg.ui.course_homework;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Holds no fields of its own; each request is independent, and results reach the view only through
 * mView callbacks.
 */
public class CourseHomeworkPresenter extends BasePresenter<CourseHomeworkContract.View> implements CourseHomeworkContract.Presenter {

    /**
     * The view is handed to BasePresenter, and the callbacks below reach it through mView.
     */
    public CourseHomeworkPresenter(CourseHomeworkContract.View view) {
        super(view);
    }

    /**
     * 获取指定课程下的所有作业
     *
     * @param catId 分类id
     * @param pptId ppt课程id
     */
    @Override
    public void getpracallbycatidafterppt(String catId, String pptId) {
        // 判断网络的连接状态
        // When offline, no request is made and the view receives no callback, so the screen keeps
        // whatever it showed before.
        if (!NetworkUtils.isConnected()) {
            // 显示提示信息
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The loading indicator is shown before subscribing and hidden first in both
            // consumers, so it is cleared on success, on a logout answer and on failure alike.
            mView.showLoading();
            // 请求网络连接
            RetrofitHelper.getInstance().getServer().getpracallbycatidafterppt(catId, pptId).compose
                            (RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BasePracticeBean>() {
                        @Override
                        public void accept(BasePracticeBean answerBean) {
                            mView.hideLoading();
                            // 操作成功
                            if (answerBean.getCode() == 200) {
                                // The ret check runs only when code is 200. Code 200 with ret 12
                                // or 14 opens the logout dialog with the server message and
                                // returns before the view is called. Code 200 with any other ret
                                // is delivered, and any other code only toasts the message.
                                if ((answerBean.getRet() == 12) || (answerBean.getRet() == 14)) {
                                    BaseOldDialog.logOutDialog(answerBean.getMessage());
                                    return;
                                }
                                mView.getpracallbycatidafterppt(answerBean);
                            } else {
                                // 显示提示信息
                                BaseUtils.showToast(answerBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Inside the anonymous Consumer, getClass() is that inner class, so
                            // the reported text names an inner class of CourseHomeworkPresenter,
                            // followed by the throwable's message.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // The toast is chosen by exception type: ConnectException or
                                // NetworkErrorException gives the connection-failure text,
                                // SocketTimeoutException gives the timeout text, and anything else gives
                                // the generic error text. The surrounding catch shows a last
                                // fallback toast if this step throws.
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    // 显示提示信息
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    // 显示提示信息
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // 显示提示信息
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // 显示提示信息
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        }
    }

    /**
     * 获取播放token
     *
     * @param videoId 视频id
     */
    @Override
    public void getPlayToken(String videoId) {
        // This request has the same offline guard as the others, but it never calls showLoading or
        // hideLoading.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The video id is sent unchanged; a successful answer goes to the view's getPlayToken,
            // which needs the token data it carries.
            RetrofitHelper.getInstance().getServer().getPlayToken(videoId).compose(RxSchedulers.applySchedulers
                            ())
                    .as(bindToLife())
                    .subscribe(new Consumer<VideoPlayBean>() {
                        @Override
                        public void accept(VideoPlayBean answerBean) {
                            // 操作成功
                            if (answerBean.getStatus() == 1) {
                                // Success here is judged by status == 1, not by code 200, and
                                // there is no ret check, so this answer cannot open the logout
                                // dialog.
                                mView.getPlayToken(answerBean);
                            } else {
                                BaseUtils.showToast(answerBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Failures are logged and toasted by type as in the other requests,
                            // but they are not reported through MyApplication.abnormalInformation.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof
                                        NetworkErrorException) {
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

    /**
     * 获取视频地址
     *
     * @param pptNumber ppt课程编号
     */
    @Override
    public void getpptfilepath(String pptNumber) {
        // Offline requests for a file path only show a toast, so the view gets no getpptfilepath
        // callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // The pptNumber is passed to the server unchanged, and the indicator shown here is
            // hidden in both consumers below.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().getpptfilepath(pptNumber)
                    .compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(new Consumer<PPTFilePathBean>() {
                        @Override
                        public void accept(PPTFilePathBean answerBean) {
                            mView.hideLoading();
                            // 操作成功
                            if (answerBean.getCode() == 200) {
                                // As with the homework list, ret 12 or 14 inside a 200 answer
                                // stops delivery and opens the logout dialog instead.
                                if ((answerBean.getRet() == 12) || (answerBean.getRet() == 14)) {
                                    BaseOldDialog.logOutDialog(answerBean.getMessage());
                                    return;
                                }
                                // Only a 200 answer with some other ret reaches the view's
                                // getpptfilepath.
                                mView.getpptfilepath(answerBean);
                            } else {
                                BaseUtils.showToast(answerBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Hiding comes before logging and reporting, so the indicator is
                            // already cleared even if those later steps throw.
                            mView.hideLoading();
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
                            } catch (Exception e) {
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        }
    }

    /**
     * 练习(习题)收藏或取消收藏
     *
     * @param exerId 习题id
     * @param flag 1 收藏，0 取消收藏
     */
    @Override
    public void editmycollectionexer(String exerId, String flag) {
        // 判断网络的连接状态
        // No network means no request and no editmycollectionexer callback, only the settings
        // toast.
        if (!NetworkUtils.isConnected()) {
            // 显示提示信息
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        } else {
            // exerId and flag are sent exactly as received, and the result reaches the view only
            // through editmycollectionexer.
            mView.showLoading();
            // 请求网络连接
            RetrofitHelper.getInstance().getServer().editmycollectionexer(exerId, flag).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(BaseBean answerBean) {
                            mView.hideLoading();
                            // 操作成功
                            if (answerBean.getCode() == 200) {
                                // A 200 answer with ret 12 or 14 opens the logout dialog and
                                // returns, so editmycollectionexer is not called for it.
                                if ((answerBean.getRet() == 12) || (answerBean.getRet() == 14)) {
                                    BaseOldDialog.logOutDialog(answerBean.getMessage());
                                    return;
                                }
                                mView.editmycollectionexer(answerBean);
                            } else {
                                // 显示提示信息
                                BaseUtils.showToast(answerBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The indicator is hidden before anything else, matching the success
                            // path, so a failed request leaves it hidden.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // Each failure is reported with the tag "API" and a text made of the
                            // inner class name plus the throwable message, before the toast is
                            // picked.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                    // 显示提示信息
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    // 显示提示信息
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    // 显示提示信息
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // 显示提示信息
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    });
        }
    }
}
