/*
 * Presenter for the user's questions and comments: each public method sends one request through
 * RetrofitHelper's server interface and hands the parsed bean back to the view held in mView.
 * Every method runs the same sequence: a connectivity guard, a loading indicator (all except
 * getPlayToken), the request chain, then one success consumer and one error consumer. Success is
 * two-level: the bean's code must be 200, and a ret of 12 or 14 is diverted to
 * BaseOldDialog.logOutDialog instead of the view. The methods share no fields of their own, only
 * the inherited mView and bindToLife(), so they can be called in any order and their requests may
 * overlap.
 */
package com.rentevik.bg.ui.user_question;

import android.accounts.NetworkErrorException;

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

import java.net.ConnectException;
import java.util.Map;
import java.net.SocketTimeoutException;

/**
 * 简介:我的提问
 */
public class UserQuestionPresenter extends BasePresenter<UserQuestionContract.View> implements UserQuestionContract.Presenter {
    /**
     * Passes the view to BasePresenter; every request below reports back through the inherited
     * mView, so the view given here receives the loading toggles and result callbacks.
     */
    public UserQuestionPresenter(UserQuestionContract.View view) {
        super(view);
    }

    /**
     * Loads the question list for userid and token. The flow, repeated with small changes in every
     * method below: bail out with a toast when offline, show loading, subscribe, then hide loading
     * in whichever consumer runs first. The view receives the QuestionBean only when code is 200
     * and ret is neither 12 nor 14.
     */
    @Override
    public void getmyquestion(String userid, String token) {
        // The guard runs before showLoading, so an offline call returns having changed nothing on
        // screen. No request is made and the view gets no callback at all, not even an error, so
        // callers cannot wait for a result after this return.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Shown only after the connectivity check passes; each consumer below calls hideLoading
        // first, so exactly one show is matched by exactly one hide for every request that is
        // sent.
        mView.showLoading();
        // The chain applies the shared RxSchedulers transformer, converts through bindToLife()
        // from BasePresenter, and subscribes with separate success and error consumers. All ten
        // methods build the same chain, so a change to either helper affects every request here.
        RetrofitHelper.getInstance().getServer()
                .getmyquestion(userid, token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<QuestionBean>() {
                            @Override
                            public void accept(QuestionBean bean) {
                                // Hidden before the code is checked, so the indicator is cleared
                                // on every outcome, whether that is logout, a view callback or a
                                // toast.
                                mView.hideLoading();
                                // Only code 200 counts as a response the view may see; any other
                                // code shows the server's own message as a toast and the view
                                // receives nothing.
                                if (bean.getCode() == 200) {
                                    // Even within a 200 response, ret 12 or 14 bypasses mView and
                                    // opens BaseOldDialog.logOutDialog with the server's message.
                                    // For example, code 200 with ret 14 shows that dialog, and
                                    // mView.getmyquestion is never called.
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        mView.getmyquestion(bean);
                                    }
                                } else {
                                    // The toast text comes straight from the bean's message, so
                                    // whatever the server returns for a non-200 code is what the
                                    // user reads.
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error path clears the loading indicator just as the success
                                // path does; leaving this out would leave it showing after any
                                // failed request.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // Sends the failure to MyApplication.abnormalInformation, labelled
                                // "API". Inside this anonymous Consumer, this.getClass() is the
                                // Consumer's own class, so that class name, not
                                // UserQuestionPresenter, prefixes the throwable's message.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    // Sorting looks only at the throwable's own type, never at its
                                    // cause. A ConnectException or NetworkErrorException gets the
                                    // connection-failure toast, a
                                    // java.net.SocketTimeoutException gets the timeout
                                    // toast, and any other type, an IllegalStateException for
                                    // instance, gets the generic request-error toast.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    // Only the toast calls inside the try can throw here; if one
                                    // does, a final fallback toast is attempted and the exception
                                    // is not rethrown.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Fetches one question's detail for questionid, userid and token. The result goes to
     * mView.getquestiondetail under the same code 200 and ret 12/14 rules as getmyquestion, and
     * errors are also reported to abnormalInformation.
     */
    @Override
    public void getquestiondetail(String questionid, String userid, String token, String page) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // page is passed through unchanged as a String. Nothing here checks or increments it, so
        // the caller owns the paging state and must send the page it wants each time.
        RetrofitHelper.getInstance().getServer()
                .getquestiondetail(questionid, userid, token, page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<QuestionDetailBean>() {
                            @Override
                            public void accept(QuestionDetailBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        // This is reached only when code is 200 and ret is neither
                                        // 12 nor 14; the whole QuestionDetailBean goes to the view
                                        // without any filtering.
                                        mView.getquestiondetail(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Posts a user comment with twelve string fields covering the question, the PPT, the course
     * directory, the play range and the video. The values go to the server in the order given, and
     * a success hands the bare BaseBean to mView.saveusercomment.
     */
    @Override
    public void saveusercomment(String userid, String questionid, String content, String pptid, String coursediretoryid, String starttime, String endtime, String question,
                                String tag, String actualplay, String videoid, String videoname) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The argument order here must match the parameter order of the server interface's
        // saveusercomment. All twelve are Strings, so swapping two of them, starttime and endtime
        // for example, still compiles but sends the wrong values.
        RetrofitHelper.getInstance().getServer()
                .saveusercomment(userid, questionid, content, pptid, coursediretoryid, starttime, endtime, question, tag, actualplay, videoid, videoname)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        // The view receives only a BaseBean, so any data the
                                        // client needs after posting, such as a refreshed list,
                                        // has to come from a separate call.
                                        mView.saveusercomment(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // Like getmyquestion and getquestiondetail, this error handler
                                // sends the failure to abnormalInformation before choosing a
                                // toast.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Sends a like for a question by userid and questionid. The result goes to
     * mView.saveusergoodnum under the usual code and ret checks, and the loading indicator is
     * shown even for this small request.
     */
    @Override
    public void saveusergoodnum(String userid, String questionid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .saveusergoodnum(userid, questionid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        mView.saveusergoodnum(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                // This error handler only logs and toasts; unlike the three
                                // request methods above, it makes no abnormalInformation call, so
                                // failures here never reach that reporting path.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Sends a like for a comment, keyed by userid and commentid. Apart from the target ID and the
     * view callback it behaves exactly like saveusergoodnum, including skipping
     * abnormalInformation on error.
     */
    @Override
    public void savecommentgoodnum(String userid, String commentid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .savecommentgoodnum(userid, commentid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        // This is called only on code 200 with a ret other than 12
                                        // or 14; the view decides how to update the like count,
                                        // because this presenter keeps no count of its own.
                                        mView.savecommentgoodnum(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Deletes a question by questionid alone. Unlike the other write methods, no userid or token
     * is sent, so the request identifies the question and nothing else.
     */
    @Override
    public void delmyquestion(String questionid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .delmyquestion(questionid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        // The BaseBean reaches the view only after a code 200 with
                                        // an allowed ret; on any other outcome the view is not
                                        // told, so a deleted row must stay on screen until this
                                        // callback arrives.
                                        mView.delmyquestion(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Deletes a comment for userid and commentid. Success goes to mView.delmycomment, and errors
     * are handled without abnormalInformation, as in the like and question-delete methods.
     */
    @Override
    public void delmycomment(String userid, String commentid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .delmycomment(userid, commentid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        // The same code 200 and ret 12/14 gate applies here, so a
                                        // response that triggers the logout dialog never tells the
                                        // view whether the comment was deleted.
                                        mView.delmycomment(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Looks up a PPT file path by pptid. The PPTFilePathBean goes to mView.getpptfilepath on
     * success; the path's contents are not checked here, so an empty path still reaches the view.
     */
    @Override
    public void getpptfilepath(String pptid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getpptfilepath(pptid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<PPTFilePathBean>() {
                            @Override
                            public void accept(PPTFilePathBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        // The bean is passed through whole, and any check that the
                                        // returned path is usable is left to the view.
                                        mView.getpptfilepath(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Requests a play token for videoid. This is the only method that shows no loading indicator
     * and never calls hideLoading, and its success check uses a status field instead of code and
     * ret.
     */
    @Override
    public void getPlayToken(String videoid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Because showLoading is not called, neither consumer below touches the indicator; adding
        // a showLoading here would require hideLoading on both paths to keep the pair balanced.
        RetrofitHelper.getInstance().getServer()
                .getPlayToken(videoid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<VideoPlayBean>() {
                            @Override
                            public void accept(VideoPlayBean bean) {
                                // Success is status 1 alone. There is no code 200 check and no ret
                                // 12/14 logout branch, so any status other than 1 only shows the
                                // bean's message as a toast.
                                if (bean.getStatus() == 1) {
                                    mView.getPlayToken(bean);
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error path here only logs and toasts; there is no
                                // hideLoading because none was shown, and no abnormalInformation
                                // report.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Submits a new question as a map of form parameters, passed through untouched; nothing here
     * checks which keys are present, so missing or empty values reach the server as they are.
     */
    @Override
    public void saveUserQuestion(Map<String, String> params) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // params goes to saveUserQuestion as given. Since the map is not copied here, changing it
        // before the request is sent would change what is posted.
        RetrofitHelper.getInstance().getServer()
                .saveUserQuestion(params)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(
                        new Consumer<BaseBean>() {
                            @Override
                            public void accept(BaseBean bean) {
                                mView.hideLoading();
                                if (bean.getCode() == 200) {
                                    if (bean.getRet() == 12 || bean.getRet() == 14) {
                                        BaseOldDialog.logOutDialog(bean.getMessage());
                                    } else {
                                        // A code 200 response with an allowed ret hands the
                                        // BaseBean to the view; this is the only signal that the
                                        // question was saved.
                                        mView.saveUserQuestion(bean);
                                    }
                                } else {
                                    BaseUtils.showToast(bean.getMessage());
                                }
                            }
                        },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // Like the first three request methods, this one reports errors to
                                // abnormalInformation, so saving a question and reading questions
                                // share that reporting path while likes and deletes do not.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", this.getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else {
                                        if (throwable instanceof SocketTimeoutException) {
                                            BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                        } else {
                                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                        }
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

}
