/*
 * Sends the teacher answer screen's server requests and hands each typed reply to the matching
 * method on the TeacherAnswerContract.View held in mView. Every public method first checks
 * connectivity, then builds one Retrofit call from RetrofitHelper, applies
 * RxSchedulers.applySchedulers() and the bindToLife() converter, and subscribes with a success
 * consumer and an error consumer. Most replies are judged the same way: code 200 with ret 12 or 14
 * opens BaseOldDialog.logOutDialog, any other 200 reaches the view, and any other code shows the
 * server message as a toast. The first seven methods bracket the request with showLoading and
 * hideLoading, while getPlayToken, uploadImgList, obsDomain and obsKey touch no loading state. The
 * calls are independent of each other, so the code needs no order between them and shares nothing
 * but mView.
 */
package com.rentevik.bg.ui.teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.TeacherCommentListBean;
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
import java.net.SocketTimeoutException;

import okhttp3.MultipartBody;

public class TeacherAnswerPresenter extends BasePresenter<TeacherAnswerContract.View> implements TeacherAnswerContract.Presenter {
    /**
     * The view goes to BasePresenter; mView and bindToLife(), used by every method below, come
     * from that side of the hierarchy and are not declared in this class.
     */
    public TeacherAnswerPresenter(TeacherAnswerContract.View mView) {
        super(mView);
    }

    /**
     * Fetches exercise questions for a powerpoint id, type and token and passes the QuestionBean to
     * mView.getexerquestions. It is the only method here whose error path also compares the
     * throwable's message text against one fixed resolver message.
     */
    @Override
    public void getexerquestions(String powerpointId, String type, String token) {
        // Checked before showLoading, so an offline call returns with no request made and no
        // loading state left on; this toast asks the user to check network settings, unlike the
        // status wording used on the error path.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Both consumers below call hideLoading first, pairing with this call; any new branch that
        // skipped it would leave the loading state showing.
        mView.showLoading();
        // compose and as must stay before subscribe: compose applies the project's scheduler
        // transformer and as(bindToLife()) makes the subscription follow whatever lifetime
        // bindToLife() defines, while both consumers update the view directly.
        RetrofitHelper.getInstance()
                .getServer()
                .getexerquestions(powerpointId, type, token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionBean>() {
                    @Override
                    public void accept(QuestionBean questionBean) {
                        // Hidden before any branch, so the logout dialog, the view callback and
                        // the toast all appear with loading already turned off.
                        mView.hideLoading();
                        // Only code 200 is inspected further; for example a reply with code 500
                        // and message text M skips the view entirely and only toasts M.
                        if (questionBean.getCode() == 200) {
                            // A 200 reply with ret 12 or 14 goes to the logout dialog with the
                            // server message and never to the view; a 200 with ret 0 or any other
                            // value passes the bean on.
                            if (questionBean.getRet() == 12 || questionBean.getRet() == 14) {

                                BaseOldDialog.logOutDialog(questionBean.getMessage());
                            } else {
                                mView.getexerquestions(questionBean);
                            }
                        } else {
                            BaseUtils.showToast(questionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error path hides loading too, so a failed request ends in the same
                        // state as a successful one.
                        mView.hideLoading();
                        // A throwable whose getMessage() is null still logs, because string
                        // concatenation turns the null into the text null.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here resolves to the anonymous error consumer rather than
                        // TeacherAnswerPresenter, so the report names this callback's class; the
                        // body is built by MyApplication.initBody under the tag API.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The try guards the checks below: when getMessage() is null, the equals
                        // call further down throws NullPointerException and the catch shows the
                        // generic retry toast instead.
                        try {
                            // Tested in order and only the first match shows a toast;
                            // ConnectException and NetworkErrorException get the same
                            // connection-failure text.
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else if (throwable.getMessage().equals("Unable to resolve host \"api.example\": No address associated with hostname")) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Reached only when something inside the try throws, for example the
                            // null-message case above, so the user always sees some toast.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches the question set for a course id and passes the QuestionBean to
     * mView.getpptquestions, using the same connectivity, loading and code/ret handling as
     * getexerquestions.
     */
    @Override
    public void getpptquestions(String courseId, String type, String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Paired with the hideLoading calls in both consumers below.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .getpptquestions(courseId, type, token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionBean>() {
                    @Override
                    public void accept(QuestionBean questionBean) {
                        // Hidden first so every outcome below runs with loading off.
                        mView.hideLoading();
                        if (questionBean.getCode() == 200) {
                            // ret 12 and 14 are the same two values tested in every code/ret check
                            // in this file; a 200 with either never reaches the view.
                            if (questionBean.getRet() == 12 || questionBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(questionBean.getMessage());
                            } else {
                                mView.getpptquestions(questionBean);
                            }
                        } else {
                            // A non-200 reply is only toasted; the view receives nothing and keeps
                            // its previous questions.
                            BaseUtils.showToast(questionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Reports the anonymous error consumer's class name with the message; a
                        // null message is reported as the text null.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // Unlike getexerquestions, no branch here reads the message, so a null
                        // message simply ends in the general error toast.
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Saves one comment record: eleven caller strings are forwarded unchanged, followed by a fixed
     * "1" that callers cannot set, and the BaseBean reply goes to mView.saveusercomment.
     */
    @Override
    public void saveusercomment(String questionId, String from_userid, String comment_id, String content, String toUserId, String fromUsername, String fromUsernameurl, String create_time, String type, String userId, String accessToken) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check passes, so an offline save leaves no loading
        // state to clear.
        mView.showLoading();
        // Every argument is a String, so a swap in the order passed to the server method would
        // still compile; the order here must follow that method's parameter order.
        RetrofitHelper.getInstance()
                .getServer()
                .saveusercomment(questionId, from_userid, comment_id, content, toUserId, fromUsername, fromUsernameurl, create_time, type, userId, accessToken, "1")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // Hidden before the reply is judged, matching the other loading methods.
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The view gets the bare BaseBean; this class keeps nothing from
                                // the save and does not refresh any comment list itself.
                                mView.saveusercomment(baseBean);
                            }
                        } else {
                            // A failed save is only toasted; the caller's values are not retried.
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Failures are reported through MyApplication.abnormalInformation before
                        // the toast is chosen, so the report is sent whichever toast follows.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * One of three comment-list fetches that take userId and page and return a
     * TeacherCommentListBean; they differ only in the server method called and the view method
     * notified, so each list lands in its own view callback.
     */
    @Override
    public void getteacherdjdcomment(String userId, String page) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Paired with hideLoading in both consumers; the three list fetches share one loading
        // indicator on the view, so overlapping calls each switch it off on their own reply.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .getteacherdjdcomment(userId, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<TeacherCommentListBean>() {
                    @Override
                    public void accept(TeacherCommentListBean baseBean) {
                        mView.hideLoading();
                        // code 200 with ret other than 12 or 14 hands the list to
                        // mView.getteacherdjdcomment; any other code toasts the server message.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getteacherdjdcomment(baseBean);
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
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Same shape as getteacherdjdcomment, but calls the server's getteacherzwdcomment and notifies
     * mView.getteacherzwdcomment; a change to the reply handling needs repeating in all three list
     * fetches.
     */
    @Override
    public void getteacherzwdcomment(String userId, String page) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .getteacherzwdcomment(userId, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<TeacherCommentListBean>() {
                    @Override
                    public void accept(TeacherCommentListBean baseBean) {
                        mView.hideLoading();
                        // Same code/ret split as the other list fetches: 200 with ret 12 or 14
                        // opens the logout dialog, other 200s reach the view.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getteacherzwdcomment(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // hideLoading runs before the report and toast, so loading ends even if
                        // the reporting call throws.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Third list fetch of the same shape, calling the server's getteacheryjdcomment and delivering
     * to mView.getteacheryjdcomment.
     */
    @Override
    public void getteacheryjdcomment(String userId, String page) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .getteacheryjdcomment(userId, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<TeacherCommentListBean>() {
                    @Override
                    public void accept(TeacherCommentListBean baseBean) {
                        mView.hideLoading();
                        // For example, code 200 with ret 14 shows the logout dialog with the
                        // server message and the list is dropped.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getteacheryjdcomment(baseBean);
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
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Sends questionId and userId to saveusergoodnum and passes the BaseBean reply to
     * mView.saveusergoodnum; the request carries only those two ids.
     */
    @Override
    public void saveusergoodnum(String questionId, String userId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown after the connectivity check, so an offline call shows only the settings toast.
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .saveusergoodnum(questionId, userId)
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
                                // The view gets the reply bean itself; this class updates no
                                // counter of its own.
                                mView.saveusergoodnum(baseBean);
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
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Looks up file path data for a PPT id and passes the PPTFilePathBean to
     * mView.getpptfilepath under the same code/ret rules as the other requests.
     */
    @Override
    public void getpptfilepath(String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .getpptfilepath(pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean baseBean) {
                        mView.hideLoading();
                        // A non-200 reply toasts the message and the view never receives a path
                        // bean for this call.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.getpptfilepath(baseBean);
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
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Requests a playback token for videoId without any loading indicator and judges the reply
     * by getStatus() == 1 instead of code and ret, so no ret value opens the logout dialog here.
     */
    @Override
    public void getPlayToken(String videoId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .getPlayToken(videoId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean baseBean) {
                        // Only status 1 reaches the view; for example status 0 with message text M
                        // toasts M and the view hears nothing.
                        if (baseBean.getStatus() == 1) {
                            mView.getPlayToken(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No hideLoading on this path because this method never showed one.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Uploads the given multipart parts with a fixed "false" second argument and passes every
     * reply to mView.uploadImgList without checking code, ret or status.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> part) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The list is forwarded as given, with no check for empty or null input in this method.
        RetrofitHelper.getInstance()
                .getServer()
                .uploadImgList(part, "false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean baseBean) {
                        // Unlike the other success handlers there is no code test and no logout
                        // dialog, so the view must judge failure replies itself.
                        mView.uploadImgList(baseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Transport errors are still logged, reported and toasted here, so the
                        // view is only notified of replies that arrived.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Fetches an ObsDomainBean with no arguments and no loading indicator, applying the same
     * code/ret rules as the question requests before calling mView.obsDomain.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean baseBean) {
                        // code 200 with ret 12 or 14 opens the logout dialog; other 200s reach the
                        // view; any other code toasts the server message.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                mView.obsDomain(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Logged and reported like every other failure here, then mapped to a
                        // toast by exception type.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
     * Fetches an ObsKeyBean the same way as obsDomain; the two requests are independent, so a
     * caller needing both must combine their results in the view.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean baseBean) {
                        // Same code/ret split as obsDomain; only a 200 with ret other than 12 or
                        // 14 reaches mView.obsKey.
                        if (baseBean.getCode() == 200) {

                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            } else {
                                // The key bean goes straight to the view; this class keeps no copy
                                // of it.
                                mView.obsKey(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // No loading state to clear on failure, matching the success path of this
                        // method.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof NetworkErrorException) {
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
