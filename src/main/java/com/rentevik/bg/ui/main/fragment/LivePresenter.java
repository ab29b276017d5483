/*
 * Presenter that sends live-stream requests (list queries, watch records, sign-in and playback
 * token) through the shared Retrofit server and reports the outcome to a LiveContract.View. Every
 * public method follows the same path: check connectivity, optionally show the loading indicator,
 * call the endpoint, run it through the common scheduler transformer and the base class's
 * bindToLife conversion, then subscribe with a success consumer and an error consumer. Success
 * consumers judge the response envelope and either forward the bean to the matching view method,
 * open the logout dialog, or toast the server message. Error consumers log, report the failure to
 * the application and pick a toast by exception type.
 */
package com.rentevik.bg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.UserLiveListBean;
import com.rentevik.bg.model.UserLiveNewListBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * description：LivePresenter 类 <br>
 */
public class LivePresenter extends BasePresenter<LiveContract.View> implements LiveContract.Presenter {


    /**
     * The view passed here is the mView that every request below calls back into for loading state
     * and results.
     */
    public LivePresenter(LiveContract.View mView) {
        super(mView);
    }

    /**
     * Requests a page of the user's live list; userId, pageNum and pageSize are passed to the
     * server unchanged as strings, so any paging arithmetic is the caller's job.
     */
    @Override
    public void getUserlivelist(String userId, String pageNum, String pageSize) {
        // The connectivity check comes before showLoading, so the early return leaves no indicator
        // that would need hiding.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getUserlivelist(userId, pageNum, pageSize)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<UserLiveListBean>bindToLife())
                .subscribe(new Consumer<UserLiveListBean>() {
                    @Override
                    public void accept(UserLiveListBean bean) throws Exception {
                        // hideLoading runs first on every path of this consumer so the indicator
                        // never stays up, whatever the envelope holds.
                        mView.hideLoading();
                        // This envelope uses a code plus a ret field: only code 200 counts as
                        // success, and even then ret 12 or 14 sends the user to the logout dialog
                        // instead of the view, e.g. code 200 with ret 14 never reaches
                        // mView.getUserlivelist.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getUserlivelist(bean);
                            }
                        } else {
                            // Any code other than 200 shows the server's message as a toast and
                            // delivers nothing to the view.
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request or thrown inside the success consumer land here;
                        // hiding loading again pairs with the showLoading above.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() here is the anonymous Consumer, so the reported text carries
                        // a LivePresenter$<n> name plus the throwable message under the API tag.
                        MyApplication.abnormalInformation(MyApplication.initBody(
                                "API",
                                getClass().getName() + "：" + throwable.getMessage()));

                        // The toast is wrapped so that a failure while choosing or showing it
                        // still falls back to a generic network toast instead of escaping the
                        // error consumer.
                        try {
                            // ConnectException and NetworkErrorException share one message,
                            // SocketTimeoutException gets a timeout message and every other throwable a
                            // general one; only these types and their subclasses match, not causes
                            // wrapped inside another exception.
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
     * Queries the newer live-task list with filters, paging (ps, pi), time range and sort order
     * all passed through as strings; its response uses a nullable status field instead of the
     * code/ret pair.
     */
    @Override
    public void getUserlivenewlist(String batchId, String ps, String pi, String taskName, String taskState, String taskType, String timeS, String timeE, String sort) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getUserlivenewlist(batchId, ps, pi, taskName, taskState,
                taskType, timeS, timeE, sort)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<UserLiveNewListBean>bindToLife())
                .subscribe(new Consumer<UserLiveNewListBean>() {
                    @Override
                    public void accept(UserLiveNewListBean bean) throws Exception {
                        mView.hideLoading();
                        // A missing status is treated as a lost session and opens the logout
                        // dialog; the early return also keeps the switch below from unboxing null.
                        if (bean.getStatus() == null) {
                            BaseOldDialog.logOutDialog(bean.getMessage());
                            return;
                        }
                        // Status 0 toasts the server message and 1 delivers the bean; any other
                        // value is neither shown nor delivered, with loading already hidden.
                        switch (bean.getStatus()) {
                            case 0:
                                BaseUtils.showToast(bean.getMessage());
                                break;
                            case 1:
                                mView.getUserlivenewlist(bean);
                                break;
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody(
                                "API",
                                getClass().getName() + "：" + throwable.getMessage()));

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
     * Records that the user entered the live session liveId; unlike the list queries it shows no
     * loading indicator, so neither consumer calls hideLoading.
     */
    @Override
    public void AddUserLiveRecord(String channelId, String umcId, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord(channelId, umcId, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        // Same code 200 and ret 12/14 rules as getUserlivelist, delivering the
                        // plain BaseBean to mView.AddUserLiveRecord.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.AddUserLiveRecord(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Error handling matches the list queries apart from the absent
                        // hideLoading.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody(
                                "API",
                                getClass().getName() + "：" + throwable.getMessage()));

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
     * Records replay viewing of liveId with a type string; it follows AddUserLiveRecord
     * exactly, including no loading indicator and the code/ret checks, and reports to
     * mView.AddUserBackLiveRecord.
     */
    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord(userId, channelId, type, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.AddUserBackLiveRecord(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody(
                                "API",
                                getClass().getName() + "：" + throwable.getMessage()));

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
     * Signs the current user into the live session liveId, building the identity fields from
     * locally cached user info instead of taking them as parameters.
     */
    @Override
    public void getViewLiveSign(String liveId) {
        // Loading is shown before the connectivity check here, so the offline branch must hide it
        // before returning.
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The user info is read as JSON from SharedPreferences under the key userInfoBean and
        // parsed with Gson, so this call depends on that entry having been saved earlier.
        String localUserInfo = SPStaticUtils.getString("userInfoBean");
        UserInfoBean.ResultsBean userInfoBean = GsonUtils.fromJson(localUserInfo, UserInfoBean.ResultsBean.class);

        // The server receives the user id, the name as returned by
        // BaseUtils.getDesensitizationUserName, an avatar URL from BaseImageUtils.getImageUrlHead
        // or an empty string when pic is empty, and the agency id.
        RetrofitHelper.getInstance().getServer().getViewLiveSign(liveId,
                userInfoBean.getUserId(),
                BaseUtils.getDesensitizationUserName(userInfoBean),
                StringUtils.isEmpty(userInfoBean.getPic()) ? "" : BaseImageUtils.getImageUrlHead(userInfoBean.getPic())
                , userInfoBean.getAgencyId())

                .compose(RxSchedulers.applySchedulers())
                .as(this.<LiveSignBean>bindToLife())
                .subscribe(new Consumer<LiveSignBean>() {
                    @Override
                    public void accept(LiveSignBean bean) throws Exception {
                        mView.hideLoading();
                        // This response uses status 1 as success; any other status toasts the
                        // message, and there is no logout branch here.
                        if (bean.getStatus() == 1) {
                            mView.getViewLiveSign(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody(
                                "API",
                                getClass().getName() + "：" + throwable.getMessage()));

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
     * Fetches the playback token for liveId, sending only the agency id from the same cached
     * user info; loading and offline handling mirror getViewLiveSign.
     */
    @Override
    public void getLivePlaybackToken(String liveId) {
        mView.showLoading();

        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        String localUserInfo = SPStaticUtils.getString("userInfoBean");
        UserInfoBean.ResultsBean userInfoBean = GsonUtils.fromJson(localUserInfo, UserInfoBean.ResultsBean.class);

        RetrofitHelper.getInstance().getServer().getLivePlaybackToken(liveId,
                userInfoBean.getAgencyId())

                .compose(RxSchedulers.applySchedulers())
                .as(this.<LivePlayBean>bindToLife())
                .subscribe(new Consumer<LivePlayBean>() {
                    @Override
                    public void accept(LivePlayBean bean) throws Exception {
                        mView.hideLoading();
                        // Status 1 delivers the token bean to mView.getLivePlaybackToken; anything
                        // else toasts the server message.
                        if (bean.getStatus() == 1) {
                            mView.getLivePlaybackToken(bean);
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody(
                                "API",
                                getClass().getName() + "：" + throwable.getMessage()));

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
