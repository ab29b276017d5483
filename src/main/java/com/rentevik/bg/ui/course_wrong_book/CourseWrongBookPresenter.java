/*
 * Turns each contract request into one server call and routes the parsed reply to the matching
 * View callback, a toast or the logout dialog. Every method follows the same path: return with a
 * toast if NetworkUtils reports no connection, sometimes show the loading indicator, then build
 * the call from RetrofitHelper's server. The chain passes through RxSchedulers and bindToLife,
 * then subscribes with one consumer for the reply and one for errors. The class keeps no fields of
 * its own and only talks to mView, inherited from BasePresenter. The requests are independent, and
 * none needs another to have run first.
 */
package com.rentevik.bg.ui.course_wrong_book;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.CourseWrongBookBean;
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
 * 课程错题集界面逻辑实现类
 */

public class CourseWrongBookPresenter extends BasePresenter<CourseWrongBookContract.View> implements
        CourseWrongBookContract.Presenter {


    /**
     * The view is handed to BasePresenter, and every method here reports back through mView.
     */
    public CourseWrongBookPresenter(CourseWrongBookContract.View view) {
        super(view);
    }

    /**
     * Requests a CourseWrongBookBean. Paging and the detail flag are passed as strings and
     * interpreted only by the server.
     */
    @Override
    public void genwrongrecall(String courseId,String isDetail, String page, String perPage) {
        // The check runs before showLoading, so an offline call sends no request and never leaves
        // the indicator on screen.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This is paired with hideLoading as the first statement of both consumers, so the
        // indicator is cleared however the request ends.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .genwrongrecall(courseId,isDetail, page, perPage)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseWrongBookBean>() {
                    @Override
                    public void accept(CourseWrongBookBean courseWrongBookBean) {
                        mView.hideLoading();
                        // Success needs two checks. The code must be 200, and even then a ret of
                        // 12 or 14 opens the logout dialog instead of the view. For example, code
                        // 200 with ret 0 reaches mView.genwrongrecall, while code 200 with ret 12
                        // does not.
                        if (courseWrongBookBean.getCode() == 200) {
                            if (courseWrongBookBean.getRet() == 12 || courseWrongBookBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(courseWrongBookBean.getMessage());
                            } else {
                                mView.genwrongrecall(courseWrongBookBean);
                            }
                        } else {
                            // Any code other than 200 shows the server's own message and leaves
                            // the view untouched.
                            BaseUtils.showToast(courseWrongBookBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // This runs before the error is classified, so a failed request still
                        // clears the indicator.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // The try guards the toast calls themselves; if one throws, a final
                        // generic toast is shown instead.
                        try {
                            // ConnectException and NetworkErrorException get the
                            // connection-failure message, and SocketTimeoutException gets the timeout
                            // message. Every other throwable falls through to the generic
                            // request-error message.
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
     * Deletes by grid and hands back only a BaseBean, so the view learns the outcome but gets no
     * record data. The flow matches genwrongrecall, including the indicator, the 200 check and the
     * 12/14 logout branch.
     */
    @Override
    public void delwrongexer(String grid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .delwrongexer(grid)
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
                                // This is reached only for code 200 with a ret other than 12 or
                                // 14.
                                mView.delwrongexer(baseBean);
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
     * Fetches a PPTFilePathBean for pptId with the same connectivity check, indicator and
     * code/ret rules as genwrongrecall.
     */
    @Override
    public void getpptfilepath(String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getpptfilepath(pptId)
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
                                // The view gets the bean only when the reply passed both checks
                                // above.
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
     * Uses the same code/ret rules as genwrongrecall but never shows the loading indicator. For
     * that reason neither consumer calls hideLoading, and the screen stays usable while the
     * request runs.
     */
    @Override
    public void getcostommajor(String userId, String courseId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getcostommajor(userId, courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseListBean>() {
                    @Override
                    public void accept(CourseListBean courseListBean) {
                        if (courseListBean.getCode() == 200) {
                            if (courseListBean.getRet() == 12 || courseListBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(courseListBean.getMessage());
                            } else {
                                // A CourseListBean is delivered for code 200 with ret outside 12
                                // and 14; other codes end in a toast.
                                mView.getcostommajor(courseListBean);
                            }
                        } else {
                            BaseUtils.showToast(courseListBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The handler only logs and toasts, since no indicator was shown for this
                        // request.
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
     * Requests playback data for video_id. Like getcostommajor, it shows no loading indicator.
     */
    @Override
    public void getPlayToken(String video_id) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getPlayToken(video_id)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean videoPlayBean) {
                        // This reply is judged by getStatus() equal to 1, not by code and ret, so
                        // the logout dialog is never raised here. Any other status, such as 0,
                        // only shows the reply's message.
                        if (videoPlayBean.getStatus() == 1) {
                            mView.getPlayToken(videoPlayBean);
                        } else {
                            BaseUtils.showToast(videoPlayBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error is classified the same way as in the other requests, with no
                        // indicator to clear.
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
