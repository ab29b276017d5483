/*
 * Acts as the presenter that sends each request from a CourseConstrueRhymeContract.View to the
 * Retrofit server and hands the parsed beans back to that view. Every public method follows one
 * template: check connectivity with NetworkUtils and stop with a toast if offline, usually show a
 * loading indicator, call the matching server endpoint, apply RxSchedulers.applySchedulers(),
 * attach the converter from bindToLife(), then branch on the bean's code and ret. The only shared
 * state is mView, inherited from BasePresenter, which every callback writes to. The methods are
 * independent of each other, so the view may call them in any order or at the same time.
 */
package com.rentevik.bg.ui.course_construe_rhyme;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.StringYaTiListBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;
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
 * Each request method repeats the same success and failure handling inline rather than sharing a
 * helper. A change to status handling, such as the code 200 test or the ret 12/14 check, therefore
 * has to be made in every method to keep them consistent.
 */
public class CourseConstrueRhymePresenter extends BasePresenter<CourseConstrueRhymeContract.View> implements CourseConstrueRhymeContract.Presenter {

    /**
     * The view goes to BasePresenter, which exposes it as mView. All callbacks below call mView
     * without a null check, so every response is routed to the view passed here.
     */
    public CourseConstrueRhymePresenter(CourseConstrueRhymeContract.View view) {
        super(view);
    }

    @Override
    public void getreviewstatus(String umcId,String courseId,String cstId) {
        // The connectivity check runs before the view is touched. When offline, the loading
        // indicator is never shown and so never needs hiding, and the view gets no callback at
        // all, only the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Loading is shown before subscribing, and both consumers call hideLoading as their first
        // step. Whichever outcome arrives, the indicator is cleared before any other handling
        // runs.
        mView.showLoading();
        // The three ids are forwarded unchanged and in the same order. compose applies the
        // project's scheduler transformer, and as(bindToLife()) uses a converter from
        // BasePresenter that decides when the subscription is disposed.
        RetrofitHelper.getInstance().getServer().getreviewstatus(umcId,courseId,cstId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseListBean>() {
                               @Override
                               public void accept(BaseListBean bean) throws Exception {
                                   mView.hideLoading();
                                   // Status is decided in two steps. A code other than 200 shows
                                   // the server's message as a toast. A code of 200 is then
                                   // checked for ret 12 or 14, which opens
                                   // BaseOldDialog.logOutDialog with the message instead of
                                   // reaching the view. For example, code 200 with ret 0 calls
                                   // mView.getreviewstatus, code 200 with ret 14 opens the dialog,
                                   // and code 500 with any ret only toasts.
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // This is the only branch that delivers data, so the
                                           // view never receives a bean whose code is not 200 or
                                           // whose ret is 12 or 14.
                                           mView.getreviewstatus(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Hiding the loading indicator comes first so a failure cannot
                                // leave it on screen. The throwable's message is then logged; if
                                // it is null, string concatenation logs the text null rather than
                                // throwing.
                                mView.hideLoading();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                try {
                                    // The exception type picks the toast. ConnectException or
                                    // NetworkErrorException gives the connection-failure text,
                                    // java.net.SocketTimeoutException gives the timeout
                                    // text, and any other Throwable gives the generic
                                    // request-error text. Because these are instanceof tests,
                                    // subclasses of these exceptions take the same branches.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    } else if (throwable instanceof SocketTimeoutException) {
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    } else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                } catch (Exception e) {
                                    // If showing a toast throws, this catch shows a fourth,
                                    // general network message instead, so nothing inside the try
                                    // block propagates out of the error consumer.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        });
    }

    /**
     * Uses the same flow as getreviewstatus, with groupId in place of umcId. The response is a
     * BasePracticeBean, and only a code of 200 with a ret other than 12 or 14 reaches
     * mView.genreviewprac.
     */
    @Override
    public void genreviewprac(String groupId,String courseId,String cstId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The ids reach the server exactly as passed. Empty or null strings are not checked here,
        // so any validation happens on the server or in the caller.
        RetrofitHelper.getInstance().getServer().genreviewprac(groupId,courseId,cstId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BasePracticeBean>() {
                               @Override
                               public void accept(BasePracticeBean bean) throws Exception {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // The bean is handed over as it arrived; the presenter
                                           // neither reads nor changes its practice content.
                                           mView.genreviewprac(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Identical failure handling to the other loading methods: the
                                // indicator is cleared first, and the toast text then depends only
                                // on the throwable's type.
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
     * Sends a caller-built map of string fields, and the parsed QuestionResultBean goes to
     * mView.newpostexerrecbyreview. The presenter adds, removes and validates no keys, so the map
     * must already hold every field the endpoint needs. An empty map is sent as is.
     */
    @Override
    public void newpostexerrecbyreview(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The map reference is passed straight to the server interface. Changing it after this
        // call and before the request is serialized could change what is sent, so callers should
        // treat it as handed over.
        RetrofitHelper.getInstance().getServer().newpostexerrecbyreview(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<QuestionResultBean>() {
                               @Override
                               public void accept(QuestionResultBean bean) throws Exception {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // A QuestionResultBean reaches the view only after the
                                           // same code 200 and ret checks as every other loading
                                           // method.
                                           mView.newpostexerrecbyreview(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // hideLoading is called before logging, so the indicator clears
                                // even if logging throws.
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
     * Sends a caller-built map like newpostexerrecbyreview but expects a plain BaseBean. The view
     * therefore receives only status fields and no typed payload.
     */
    @Override
    public void newsavereviewpracrec(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The request carries no fields beyond the map, and the map's contents are not read or
        // copied by this presenter.
        RetrofitHelper.getInstance().getServer().newsavereviewpracrec(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) throws Exception {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // On success the view receives the BaseBean itself. Any
                                           // follow-up, such as refreshing data, is the view's job
                                           // because this presenter starts no further request.
                                           mView.newsavereviewpracrec(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Same error routing as above; a non-200 reply never reaches this
                                // consumer, since it arrives as a normal bean and is handled in
                                // the success branch.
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
     * Takes a single reviewId, unlike the three-id methods, and delivers a StringYaTiListBean to
     * mView.getreviewexergrouplist.
     */
    @Override
    public void getreviewexergrouplist(String reviewId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // reviewId is the only argument forwarded, so the server identifies the list from it
        // alone.
        RetrofitHelper.getInstance().getServer().getreviewexergrouplist(reviewId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StringYaTiListBean>() {
                               @Override
                               public void accept(StringYaTiListBean bean) throws Exception {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // The list bean is passed through whole. An empty list
                                           // with code 200 still reaches the view, which must
                                           // handle having no items.
                                           mView.getreviewexergrouplist(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Clears loading, then reports the failure with a toast. The view
                                // is never told about the error, so it keeps whatever state it had
                                // before the call.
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
     * Forwards exerId and flag to the server in the given order and delivers a BaseBean to
     * mView.editmycollectionexer. Swapping the arguments at the call site would send them in
     * swapped positions, since nothing here checks them.
     */
    @Override
    public void editmycollectionexer(String exerId,String flag) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The loading indicator shown above covers this request too, so repeated taps each show
        // and hide it independently.
        RetrofitHelper.getInstance().getServer().editmycollectionexer(exerId,flag)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) throws Exception {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // Only a successful status reaches the view, so the
                                           // view can treat this callback as confirmation that the
                                           // edit was accepted.
                                           mView.editmycollectionexer(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the view gets no callback at all. Any optimistic
                                // change the view made before calling must be undone there,
                                // because this consumer only toasts.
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
     * Follows the template but never calls showLoading or hideLoading, so this request runs with
     * no indicator. Both consumers have no loading step to undo, and it can overlap another
     * request's indicator without clearing it.
     */
    @Override
    public void getPractise(String umcId, String practiseType) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // umcId and practiseType are forwarded unchanged; the result is a PractiseBean.
        RetrofitHelper.getInstance().getServer().getPractise(umcId,practiseType)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PractiseBean>() {
                               @Override
                               public void accept(PractiseBean bean) throws Exception {
                                   // The status checks are the same as in the loading methods even
                                   // without an indicator: code 200 with ret 12 or 14 opens the
                                   // dialog, another non-200 code toasts, and the rest reaches
                                   // mView.getPractise.
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           mView.getPractise(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // With no loading to hide, the failure path only logs and toasts.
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
     * Sends a caller-built map and returns a BaseBean to mView.scoringMethod. The map is forwarded
     * without checks, as in the other map-based methods.
     */
    @Override
    public void scoringMethod(Map<String, String> map) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The loading indicator shown above spans this request, and both consumers below hide it.
        RetrofitHelper.getInstance().getServer().scoringMethod(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean bean) throws Exception {
                                   mView.hideLoading();
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // Success is reported only when code is 200 and ret is
                                           // neither 12 nor 14; every other reply ends in a toast
                                           // or the dialog.
                                           mView.scoringMethod(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Same failure routing as every loading method: hide, log, then
                                // pick the toast by exception type.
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
     * Uploads a list of multipart parts with no loading indicator. An empty list is still sent,
     * because only connectivity is checked before the call.
     */
    @Override
    public void uploadImgList(List<MultipartBody.Part> parts) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The second argument is always the literal string "false"; callers have no way to change
        // it through this method.
        RetrofitHelper.getInstance().getServer().uploadImgList(parts,"false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                               @Override
                               public void accept(UploadImageBean bean) throws Exception {
                                   // Unlike every other method, the success consumer forwards the
                                   // UploadImageBean without checking code or ret. The view
                                   // receives error replies as well as successes and must read the
                                   // status itself, and ret 12 or 14 never opens BaseOldDialog
                                   // here.
                                   mView.uploadImgList(bean);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Network failures are logged and toasted as elsewhere; the view
                                // gets no callback, so it cannot tell a failed upload from one
                                // still in progress.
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
     * Takes no arguments and shows no loading. An ObsDomainBean with code 200 and a ret other than
     * 12 or 14 reaches mView.obsDomain.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The endpoint is called with no parameters, so the reply depends only on the server and
        // the request's session context.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                               @Override
                               public void accept(ObsDomainBean bean) throws Exception {
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // The view gets the bean only after the standard status
                                           // checks, so a domain value is delivered only on
                                           // success.
                                           mView.obsDomain(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Failure only logs and toasts, with no hideLoading because none
                                // was shown.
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
     * Mirrors obsDomain: no arguments and no loading indicator, with an ObsKeyBean delivered to
     * mView.obsKey on success.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Each call sends a new request; nothing here caches an earlier ObsKeyBean, so repeated
        // calls reach the server each time.
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                               @Override
                               public void accept(ObsKeyBean bean) throws Exception {
                                   if (bean.getCode() == 200) {
                                       if (bean.getRet()==12||bean.getRet()==14){
                                           BaseOldDialog.logOutDialog(bean.getMessage());
                                       }else {
                                           // As in obsDomain, the key bean reaches the view only
                                           // on code 200 with a ret other than 12 or 14; any other
                                           // reply gives a toast or the dialog instead.
                                           mView.obsKey(bean);
                                       }
                                   } else {
                                       BaseUtils.showToast(bean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The error path is the same as obsDomain: log the message, then
                                // toast by exception type, and the view is not called.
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
