/*
 * Fetches and changes a user's favorites, and also fetches a course-major list and a video play
 * token, handing each result to the view. Every public method follows one path: return early with
 * a toast if the device is offline, usually show a loading indicator, call one endpoint on the
 * shared Retrofit server, pass the stream through the common scheduler transformer and
 * bindToLife(), then subscribe with a success consumer and an error consumer. Success consumers
 * route by response fields to the view callback of the same name, a logout dialog, or a toast of
 * the server message. Calls are independent of each other; the only shared state is the view held
 * by the base presenter.
 */
package com.rentevik.bg.ui.course_favorites;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.CourseFavoritesExerciseBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FavoritesVideoBean;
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
 * The view given to the constructor becomes the mView that every consumer below reports to. It
 * must implement a callback for each request made here, since each success path calls the view
 * method named after the request.
 */
public class CourseFavoritesPresenter extends BasePresenter<CourseFavoritesContract.View> implements CourseFavoritesContract.Presenter {
    public CourseFavoritesPresenter(CourseFavoritesContract.View mView) {
        super(mView);
    }

    /**
     * Requests the micro-lesson favorites for userId and courseId, forwarding both strings
     * unchanged. The result arrives asynchronously, so this returns before the view is updated.
     */
    @Override
    public void getmycollectionpptlist(String userId, String courseId) {// 我的收藏：微课收藏
        // This check comes before showLoading. An offline call therefore leaves no indicator that
        // nothing would ever dismiss. Nothing is sent and no view callback fires; only a toast is
        // shown.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This call is paired with hideLoading at the start of both consumers. Each finished
        // request dismisses the indicator whichever consumer runs.
        mView.showLoading();
        // bindToLife() comes from BasePresenter and wraps the stream before subscribe. The
        // subscription therefore follows whatever lifecycle rule the base class applies.
        RetrofitHelper.getInstance().getServer()
                .getmycollectionpptlist(userId, courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<FavoritesVideoBean>() {
                               @Override
                               public void accept(FavoritesVideoBean bean) {
                                   // The indicator is hidden before the response is inspected, so
                                   // it goes away on every outcome, including error codes and the
                                   // logout case.
                                   mView.hideLoading();
                                   // There are three outcomes. Code 200 with ret 12 or 14 opens
                                   // the logout dialog with the server message. Code 200 with any
                                   // other ret delivers the bean to the view. Any other code only
                                   // toasts the message. For example, code 200 with ret 0 reaches
                                   // mView.getmycollectionpptlist, while code 500 shows only a
                                   // toast.
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           mView.getmycollectionpptlist(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // The error path also hides the loading first, mirroring the
                                // success consumer. Without this the indicator would stay up after
                                // a failed request.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // getClass() runs inside the anonymous Consumer, so the reported
                                // name is that of the anonymous class (the presenter's name
                                // followed by $ and a number), not CourseFavoritesPresenter
                                // itself.
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    // The instanceof chain picks the toast: connection failures
                                    // first, then socket timeouts, then a generic
                                    // message for anything else.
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
     * Follows the same flow as the micro-lesson list but is paged. pageno and perPage are
     * forwarded as strings without checks, so the caller decides page numbering and size.
     */
    @Override
    public void getmycollectionpraclist(String userId, String courseId, String pageno, String perPage) {// 我的收藏：练习收藏
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loading indicator is shown per request. Two overlapping calls each hide it on
        // completion, so the first to finish dismisses it for both.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .getmycollectionpraclist(userId, courseId, pageno, perPage)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseFavoritesExerciseBean>() {
                               @Override
                               public void accept(CourseFavoritesExerciseBean bean) {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       // This is the same ret 12 or 14 logout rule applied to
                                       // every code-200 response in this class except the play
                                       // token.
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           // The whole CourseFavoritesExerciseBean goes to the
                                           // view. Merging pages, if wanted, is left to the view,
                                           // because this method keeps no list.
                                           mView.getmycollectionpraclist(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // The failure is reported with the tag "API" and the exception
                                // message. If getMessage() returns null, the concatenation inserts
                                // the text "null" rather than failing.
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

    /**
     * Fetches file path data for one pptId. The view receives the PPTFilePathBean only when code
     * is 200 and ret is neither 12 nor 14.
     */
    @Override
    public void getpptfilepath(String pptId) {// 微课收藏：获取微课文件地址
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
                               public void accept(PPTFilePathBean bean) {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           // The bean is handed over as received. This presenter
                                           // does not read or check the path inside it.
                                           mView.getpptfilepath(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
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

    /**
     * Unlike the other methods, the user id is not a parameter. It is read from SPStaticUtils
     * under the key userId at call time and sent as the third argument after exerId and paperId.
     */
    @Override
    public void editmycollectionexernew(String exerId, String paperId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The stored userId is read when the request is built, not when the presenter is created.
        // A value saved after construction but before this call is therefore the one sent.
        RetrofitHelper.getInstance().getServer()
                .editmycollectionexernew(exerId, paperId,SPStaticUtils.getString("userId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           // The view gets the BaseBean whose code and ret were
                                           // checked here, not any updated list. Refreshing the
                                           // favorites would take a separate request.
                                           mView.editmycollectionexernew(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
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

    /**
     * umcId and pptId are passed through unchecked, and the same view callback fires whether the
     * favourite was added or removed; any distinction has to be kept by the caller.
     */
    @Override
    public void addordelmycollectionppt(String umcId, String pptId) {// 微课收藏：微课收藏/取消收藏
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer()
                .addordelmycollectionppt(umcId, pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           // Reached only for code 200 with ret other than 12 or
                                           // 14. A failed toggle shows the server message and the
                                           // view is not called.
                                           mView.addordelmycollectionppt(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (throwable instanceof SocketTimeoutException) {
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        // Every throwable outside the connection and timeout types
                                        // lands here, including parsing failures from the
                                        // response.
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });
    }

    /**
     * Runs without showLoading or hideLoading anywhere in the method. It can therefore run
     * alongside another request without affecting the indicator.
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
                               public void accept(CourseListBean bean) {
                                   // The routing is identical to the favorites requests: logout
                                   // dialog for ret 12 or 14 under code 200, view callback for
                                   // other rets, and a toast for non-200 codes.
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet() == 12 || bean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       } else {
                                           mView.getcostommajor(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // There is no hideLoading in this error path, since this method
                                // never showed the indicator.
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

    /**
     * Requests play data for videoId, also without the loading indicator, so any progress display
     * is left to the view.
     */
    @Override
    public void getPlayToken(String videoId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer()
                .getPlayToken(videoId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                               @Override
                               public void accept(VideoPlayBean bean) {
                                   // Success is judged by getStatus() == 1 rather than by code
                                   // 200, and no logout check is made. Any other status, for
                                   // example 0, only toasts the server message and never reaches
                                   // the view.
                                   if (bean.getStatus() == 1) {
                                       mView.getPlayToken(bean);
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           }
                        , new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // This uses the same failure report as the other requests, so
                                // play-token errors appear under the "API" tag alongside favorites
                                // errors.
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
                                    // This is the last-resort toast, used when one of the toasts
                                    // in the try block throws an Exception. It keeps the error
                                    // consumer from rethrowing.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });
    }
}
