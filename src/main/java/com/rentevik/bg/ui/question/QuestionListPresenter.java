/*
 * Drives the question screen's server calls. Each public method shows a loading state and stops
 * early when the device is offline. Otherwise it sends one request through the shared Retrofit
 * server and routes the reply back to the view. A reply reaches the matching view callback only
 * when code is 200 and ret is neither 12 nor 14; those two ret values open the logout dialog
 * instead, and any other code shows the server message as a toast. Failures are logged and mapped
 * to one of three toasts by exception type; getPlayToken alone skips the loading state and judges
 * success by status 1.
 */
package com.rentevik.bg.ui.question;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

/**
 * 功能：questionList页面Presenter
 */

public class QuestionListPresenter extends BasePresenter<QuestionListContract.View> implements QuestionListContract.Presenter {

    /**
     * The view is handed to BasePresenter; every method below reaches the screen only through the
     * inherited mView. Nothing here stops overlapping calls, so calling a method twice starts two
     * requests and two callbacks.
     */
    public QuestionListPresenter(QuestionListContract.View view) {
        super(view);
    }

    /**
     * APP端-获取与练习题相关的问题列表接口
     */
    @Override
    public void getexerquestions(String powerpointId, String type, String USERTOKEN) {
        //显示加载动画
        mView.showLoading();
        // The connectivity check runs after showLoading, so this early exit must hide the loading
        // state itself; no request will be made that could hide it later.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            // Returning here means neither view callback nor error handler runs; the toast is the
            // only feedback for an offline device.
            return;
        }
        // Exercise questions are requested by powerpointId and type with the user token. The
        // stream passes through the shared scheduler transformer and the base presenter's
        // bindToLife converter before the two consumers are attached, so every request in this
        // class is set up the same way.
        RetrofitHelper.getInstance().getServer().getexerquestions(powerpointId, type, USERTOKEN)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionBean>() {
                    // Loading is hidden first, before any branching, so every reply path, whether
                    // data, logout or error message, clears the spinner exactly once.
                    @Override
                    public void accept(QuestionBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // code 200 only means the call was answered; ret then decides between a
                        // forced logout and real data. For example, code 200 with ret 12 opens the
                        // logout dialog with the reply's message and never calls the view, while
                        // code 200 with ret 0 hands the bean to mView.getexerquestions.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getexerquestions(baseBean);
                            }
                        } else {
                            // Any code other than 200 only shows the server message; the view gets
                            // no callback and keeps whatever it showed before.
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Covers failures that produce no bean at all. It hides loading, logs the
                    // message and passes it to MyApplication.abnormalInformation. getClass() here
                    // belongs to the anonymous consumer, so the reported name is that inner
                    // class's, not QuestionListPresenter's.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息采集
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // Exception type picks the toast. ConnectException or
                            // NetworkErrorException give the failure text,
                            // java.net.SocketTimeoutException and its subclasses give the
                            // timeout text, and every other Throwable gets the generic error text.
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // If the first toast call throws, this shorter message is tried
                            // instead, so the handler still ends by telling the user something.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * APP端-获取与课件相关的问题列表接口
     */
    @Override
    public void getpptquestions(String courseId, String type, String USERTOKEN) {
        //显示加载动画
        mView.showLoading();
        // Same offline guard as above: hide the loading state that was just shown, toast, and
        // return without a request.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Courseware questions are keyed by courseId instead of powerpointId but share the
        // scheduling, binding and reply rules of getexerquestions; both return a QuestionBean.
        RetrofitHelper.getInstance().getServer().getpptquestions(courseId, type, USERTOKEN)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionBean>() {
                    @Override
                    public void accept(QuestionBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // Same two-level check: only code 200 with ret other than 12 or 14 reaches
                        // the view, here through mView.getpptquestions.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getpptquestions(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failure handling matches the exercise-question request: hide loading, log,
                    // report to abnormalInformation, then one toast chosen by exception type.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息采集
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            // A ConnectException maps to the failure toast, a socket
                            // SocketTimeoutException to the timeout toast, and any other Throwable to
                            // the generic one.
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * APP端-保存用户问题评论
     */
    @Override
    public void saveusercomment(String userId, String questionId, String title, String content, String className, String subjectName, String year, String teacherName, String classTime, String isPublic, String USERTOKEN) {
        //显示加载动画
        mView.showLoading();
        // Offline exit for saving a comment; nothing is sent, so the text the user entered is left
        // wherever the caller keeps it.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Eleven caller values go out in this order, followed by the constant "2" that this
        // presenter always appends; callers cannot change it. The server method's argument order
        // must stay in step with this call, since every value is a String and a swap would still
        // compile.
        RetrofitHelper.getInstance().getServer().saveusercomment(userId, questionId, title, content, className, subjectName, year, teacherName, classTime, isPublic, USERTOKEN, "2")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // The reply is a plain BaseBean; mView.saveusercomment receives it only
                        // for code 200 with a ret other than 12 or 14, so the view never sees a
                        // failed save through this callback.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.saveusercomment(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // On failure the comment is not resent; the user only sees the toast and the
                    // error is logged and reported.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息采集
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * APP端-点赞问题评论
     */
    @Override
    public void saveusergoodnum(String userId, String questionId) {
        //显示加载动画
        mView.showLoading();
        // Offline check before liking a question; loading is shown and hidden again at once.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // A like sends only userId and questionId, with no token, unlike the listing and comment
        // calls.
        RetrofitHelper.getInstance().getServer().saveusergoodnum(userId, questionId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // Code and ret rules match the rest; on success the bean goes to
                        // mView.saveusergoodnum, and any count shown by the screen is the view's
                        // concern.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.saveusergoodnum(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Like failures follow the shared pattern: hide loading, log, report, then one
                    // of the three network toasts.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息采集
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * APP端-点赞评论回复
     */
    @Override
    public void savecommentgoodnum(String commentId, String userId) {
        //显示加载动画
        mView.showLoading();
        // Offline exit for liking a reply; no request and no view callback.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Argument order here is commentId then userId, the reverse of saveusergoodnum's userId
        // then questionId, so callers must pass the comment id first.
        RetrofitHelper.getInstance().getServer().savecommentgoodnum(commentId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // Only code 200 with ret neither 12 nor 14 reaches
                        // mView.savecommentgoodnum; other codes show the server message.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.savecommentgoodnum(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Error path identical to the other like call, including the report to
                    // abnormalInformation.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息采集
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * APP端-删除我的问题
     */
    @Override
    public void delmyquestion(String questionId) {
        //显示加载动画
        mView.showLoading();
        // Offline exit for deleting a question; nothing is removed on the server, and the view
        // gets no callback.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Deletion is requested by questionId alone, with no user or token argument.
        RetrofitHelper.getInstance().getServer().delmyquestion(questionId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // The view should treat the question as deleted only when
                        // mView.delmyquestion is called; the logout and error branches leave its
                        // list unchanged.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.delmyquestion(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // A failed delete is logged and reported, and the user sees a network toast;
                    // no retry is made.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息采集
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * APP端-删除回复问题我的评论信息接口
     */
    @Override
    public void delmycomment(String commentId, String questionId) {
        //显示加载动画
        mView.showLoading();
        // Offline exit for deleting a comment; loading is hidden again before the toast.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Both commentId and questionId are sent, comment first.
        RetrofitHelper.getInstance().getServer().delmycomment(commentId, questionId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // Only code 200 with ret other than 12 or 14 reaches mView.delmycomment,
                        // so the view should update its list there and nowhere else.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.delmycomment(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failure handling matches the question delete: hide, log, report and toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        //异常信息采集
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * APP端-获取问题详情信息
     */
    @Override
    public void getquestiondetail(String questionId, String userId, String USERTOKEN, String page) {
        //显示加载动画
        mView.showLoading();
        // Offline exit for loading question details; the view keeps its current content.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Details are requested by questionId and userId with the token and the comments' page
        // (from "0"), and the reply is a QuestionDetailBean rather than the list-shaped
        // QuestionBean.
        RetrofitHelper.getInstance().getServer().getquestiondetail(questionId, userId, USERTOKEN, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionDetailBean>() {
                    @Override
                    public void accept(QuestionDetailBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // Same rule: code 200 with ret 12 or 14 opens the logout dialog, other ret
                        // values go to mView.getquestiondetail, and other codes show the server
                        // message.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getquestiondetail(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // This handler hides loading, logs and toasts but makes no abnormalInformation
                    // call, so detail failures appear only in the log and the toast.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * APP端-获取PPT文件地址接口
     */
    @Override
    public void getpptfilepath(String pptId) {
        //显示加载动画
        mView.showLoading();
        // Offline exit for looking up the PPT file path; nothing is requested.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The file path is looked up by pptId alone; the reply type is PPTFilePathBean.
        RetrofitHelper.getInstance().getServer().getpptfilepath(pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean baseBean) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        // The bean reaches mView.getpptfilepath only for code 200 with ret other
                        // than 12 or 14.
                        if (baseBean.getCode() == 200) {
                            //成功
                            if (baseBean.getRet() == 14 || baseBean.getRet() == 12) {
                                //弹出退出登录对话框
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getpptfilepath(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // As with the detail request, failures are logged and toasted without a call
                    // to abnormalInformation.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //隐藏加载动画
                        mView.hideLoading();
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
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
     * 获取播放凭证token
     */
    @Override
    public void getPlayToken(String videoId) {
        // getPlayToken never shows a loading state, so the offline exit only toasts and has
        // nothing to hide.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The play token is requested by videoId with no token argument, through the same
        // scheduler and bindToLife steps as the other calls.
        RetrofitHelper.getInstance().getServer().getPlayToken(videoId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean baseBean) throws Exception {
                        // Success is judged by status 1, not by code 200, and ret is never read,
                        // so this call cannot open the logout dialog. For example, status 1 hands
                        // the bean to mView.getPlayToken, while status 0 or any other value only
                        // shows the bean's message.
                        if (baseBean.getStatus() == 1) {
                            //成功
                            mView.getPlayToken(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Without a loading state there is nothing to hide; the handler logs, picks
                    // one of the three toasts and makes no abnormalInformation call.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        //打印错误信息
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        try {
                            // Uses the same exception-to-toast mapping as every other request in
                            // this class.
                            if (throwable instanceof java.net.ConnectException || throwable instanceof android.accounts.NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof java.net.SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Last-resort toast if choosing or showing the first message throws.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

}
