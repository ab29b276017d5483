/*
 * Presenter for a course video screen that issues each server request the view needs: review live
 * and slide lists, slide-finish flags, review status, cached progress, user live records, live
 * sign data and playback tokens. Every method follows one path: check connectivity, optionally
 * show the view's loading indicator, call the matching endpoint on RetrofitHelper's server, and
 * subscribe with a success consumer and an error consumer. A successful reply is passed to the
 * view method of the same name. Login-state replies open the logout dialog instead, and every
 * other failure ends in a toast. The only shared state is the inherited mView, which every
 * callback touches on its return.
 */
package com.rentevik.bg.ui.course_construe_video;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.StringLiveListBean;
import com.rentevik.bg.model.StringPptListBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.Map;
import java.net.SocketTimeoutException;

/**
 * Each public method matches a CourseConstrueVideoContract.View callback of the same name, so
 * adding a request here usually means adding a callback there too. The base class provides mView
 * and bindToLife; nothing else is stored, so concurrent requests do not interfere with each other
 * apart from sharing the one loading indicator.
 */
public class CourseConstrueVideoPresenter extends BasePresenter<CourseConstrueVideoContract.View> implements CourseConstrueVideoContract.Presenter {
    public CourseConstrueVideoPresenter(CourseConstrueVideoContract.View view) {
        super(view);
    }

    /**
     * Fetches the review live list for a course and hands the StringLiveListBean to the view. The
     * return value of subscribe is dropped, which is why the CheckResult lint warning is
     * suppressed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getreviewLivelist(String courseId) {
        // This check runs before showLoading, so an offline call only toasts and leaves the
        // loading state untouched.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Every path after this point calls hideLoading once, either in the success consumer or in
        // the error consumer, so the indicator never stays on after a reply.
        mView.showLoading();
        // The chain uses RxSchedulers.applySchedulers for threading, then the base class's
        // bindToLife, and then subscribes. Keep that order when copying it, because the consumers
        // update the view.
        RetrofitHelper.getInstance().getServer().getreviewLivelist(courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StringLiveListBean>() {
                    @Override
                    public void accept(StringLiveListBean result) {
                        mView.hideLoading();
                        // Success needs code 200 first and a ret outside the logout pair second.
                        // For example, code 200 with ret 12 opens the logout dialog and never
                        // reaches the view, while code 500 shows the server's message whatever ret
                        // is.
                        if (result.getCode() == 200) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.getreviewLivelist(result);
                            }
                        } else {
                            // The server's own message is shown as-is, so an empty or null message
                            // gives a blank or failed toast and is not replaced with a default.
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The indicator is hidden before anything else, so it is cleared even if
                        // building the toast below throws.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // The checks run in order: connection failures first, then
                        // java.net.SocketTimeoutException, then everything else. Any other
                        // exception type, such as an HTTP or parsing error, gets the generic
                        // network-error message.
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches the slide list for one live session by liveId, with the same loading, code 200 and
     * ret handling as the review live list; only the bean type and the view callback differ.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getreviewpptlist(String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getreviewpptlist(liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<StringPptListBean>() {
                    @Override
                    public void accept(StringPptListBean result) {
                        mView.hideLoading();
                        // The success rule is the same as the live list: code 200, and ret other
                        // than 12 or 14 before the view sees the StringPptListBean.
                        if (result.getCode() == 200) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.getreviewpptlist(result);
                            }
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Two-argument overload that marks a live's review slide as finished and shows the loading
     * indicator while it runs. Its success code is 1, not the 200 that the list requests use.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setreviewpptfinishflag(String liveId, String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().setreviewpptfinishflag(liveId, pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) {
                        mView.hideLoading();
                        // For example, a reply with code 200 takes the else branch and is shown as
                        // a toast, while code 1 with ret 0 reaches mView.setreviewpptfinishflag.
                        if (result.getCode() == 1) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.setreviewpptfinishflag(result);
                            }
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Three-argument overload that adds a source value and uses the same success rule, code 1. It
     * never touches the loading indicator, so it can run alongside a visible request without
     * hiding that request's spinner early.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setreviewpptfinishflag(String liveId, String pptId, String source) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Because there is no showLoading here, neither consumer calls hideLoading. Adding a
        // showLoading means adding hideLoading to both consumers.
        RetrofitHelper.getInstance().getServer().setreviewpptfinishflag(liveId, pptId, source)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) {
                        // Both overloads report to the same view callback, so the view cannot tell
                        // which one produced a given BaseBean.
                        if (result.getCode() == 1) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.setreviewpptfinishflag(result);
                            }
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Queries a review status by umcId, courseId and cstId and delivers a BaseListBean. It shows
     * loading and uses the code 200 rule like the list requests. It lacks the lint suppression, but
     * its behaviour is the same.
     */
    @Override
    public void getreviewstatus(String umcId, String courseId, String cstId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getreviewstatus(umcId, courseId, cstId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseListBean>() {
                    @Override
                    public void accept(BaseListBean result) {
                        mView.hideLoading();
                        // The ret check happens only after code 200 passes, so a logout ret that
                        // arrives with any other code is shown as a plain toast.
                        if (result.getCode() == 200) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.getreviewstatus(result);
                            }
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Posts the given parameter map to the cache endpoint as one request, with no loading
     * indicator. The map is passed to the server call directly, so the caller builds all the keys,
     * and changing the map after the call may affect what is sent.
     */
    @Override
    public void postCache(Map<String, String> params) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().postCache(params)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) {
                        // Uses the code 200 rule, so a code of 1 from this endpoint counts as a
                        // failure and is shown as a toast.
                        if (result.getCode() == 200) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.postCache(result);
                            }
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Records a live-viewing entry from channelId, umcId and liveId without showing loading. The
     * view gets the raw BaseBean only when code is 200 and ret is not a logout value.
     */
    @Override
    public void AddUserLiveRecord(String channelId, String umcId, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord(channelId, umcId, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) {
                        if (result.getCode() == 200) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.AddUserLiveRecord(result);
                            }
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Like AddUserLiveRecord, but it sends userId, channelId, type and liveId to the back-live
     * endpoint and reports through its own view callback.
     */
    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord(userId, channelId, type, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean result) {
                        // The success and logout branches match the other record request, so both
                        // record calls react the same way to an expired login.
                        if (result.getCode() == 200) {
                            if (result.getRet() == 12 || result.getRet() == 14) {
                                BaseOldDialog.logOutDialog(result.getMessage());
                            } else {
                                mView.AddUserBackLiveRecord(result);
                            }
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Gets live sign data for the stored user. Unlike the earlier methods, it shows loading before
     * the connectivity check.
     */
    @Override
    public void getViewLiveSign(String liveId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            // Because loading is already shown, the offline path has to hide it before returning,
            // or the indicator would stay visible.
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Reads the user JSON saved under the key userInfoBean and parses it as
        // UserInfoBean.ResultsBean. The getters below are called straight away, so a user record
        // must already be stored and parse to a non-null bean before this method runs.
        UserInfoBean.ResultsBean infoBean = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        // Sends liveId together with the user id, the name from
        // BaseUtils.getDesensitizationUserName, the avatar URL and the agency id. An empty pic is
        // sent as an empty string rather than passed to getImageUrlHead.
        RetrofitHelper.getInstance().getServer().getViewLiveSign(liveId, infoBean.getUserId(),
                BaseUtils.getDesensitizationUserName(infoBean),
                StringUtils.isEmpty(infoBean.getPic()) ? "" : BaseImageUtils.getImageUrlHead(infoBean.getPic()),
                infoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LiveSignBean>() {
                    @Override
                    public void accept(LiveSignBean result) {
                        mView.hideLoading();
                        // This reply uses a status field instead of code and ret: status 1 is
                        // success. There is no logout check, so any other status, including an
                        // expired login, only shows the message.
                        if (result.getStatus() == 1) {
                            mView.getViewLiveSign(result);
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Gets a live playback token for liveId. Like getViewLiveSign, it shows loading before the
     * connectivity check and hides it on the offline path.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getLivePlaybackToken(String liveId) {
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Parses the same stored user record as getViewLiveSign but uses only the agency id from
        // it, so the same rule applies: the record must already be saved.
        UserInfoBean.ResultsBean infoBean = GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"), UserInfoBean.ResultsBean.class);
        RetrofitHelper.getInstance().getServer().getLivePlaybackToken(liveId, infoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<LivePlayBean>() {
                    @Override
                    public void accept(LivePlayBean result) {
                        mView.hideLoading();
                        // Success is status 1. For example, a reply with status 0 shows its
                        // message and never reaches mView.getLivePlaybackToken.
                        if (result.getStatus() == 1) {
                            mView.getLivePlaybackToken(result);
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Gets a video play token for videoId. It shows no loading, reads no stored user data, and
     * judges the VideoPlayBean only by status 1.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getPlayToken(String videoId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPlayToken(videoId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean result) {
                        // With no loading indicator to clear, success goes straight to the view,
                        // and every other status shows the server message as a toast.
                        if (result.getStatus() == 1) {
                            mView.getPlayToken(result);
                        } else {
                            BaseUtils.showToast(result.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The error handling is the same as in every other method: log the
                        // message, then choose the toast by exception type, with a last fallback
                        // toast in case showing the toast throws.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception exception) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
