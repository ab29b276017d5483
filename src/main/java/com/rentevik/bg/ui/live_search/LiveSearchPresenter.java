/*
 * Runs the search screen's network calls: a paged search of a user's live records, two calls that
 * record a live or replayed viewing, a live sign-in request and a playback token request. Each
 * public method checks connectivity first, then sends a RetrofitHelper request through
 * RxSchedulers.applySchedulers() and bindToLife() from BasePresenter, and hands a successful bean
 * to the matching method on the view held in mView. The search and the two record calls treat a
 * response as successful when code is 200 and ret is neither 12 nor 14. The sign-in and playback
 * calls treat status 1 as success and build their requests from a user profile cached as JSON in
 * SharedPreferences. Every failure is logged, reported through MyApplication.abnormalInformation
 * and shown as a toast chosen by exception type.
 */
package com.rentevik.bg.ui.live_search;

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
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Describe: 搜索界面的Presenter层。<br/>
 */
public class LiveSearchPresenter extends BasePresenter<LiveSearchContract.View> implements LiveSearchContract.Presenter {
    /**
     * Passes the view to BasePresenter; every callback below reaches it through mView.
     */
    public LiveSearchPresenter(LiveSearchContract.View view) {
        super(view);
    }

    @Override
    public void getUserliveinfoSearch(String umcId, String pageindex, String pagesize) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getUserliveinfoSearch(umcId, pageindex, pagesize)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new io.reactivex.functions.Consumer<UserLiveInfoSearchBean>() {
                    @Override
                    public void accept(UserLiveInfoSearchBean baseBean) throws Exception {
                        mView.hideLoading();
                        // Checks the response in two stages: code first, then ret. For example,
                        // code 200 with ret 14 opens the logout dialog with the server message and
                        // never calls the view. Code 500 shows the server message as a toast
                        // instead.
                        if (baseBean.getCode() == 200) {
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                                return;
                            }
                            // Reached only when code is 200 and ret is neither 12 nor 14. The
                            // whole bean goes to the view, which handles any paging of the
                            // results.
                            mView.getUserliveinfoSearch(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        // Each failure is logged and also reported with a body tagged "API".
                        // Inside this anonymous Consumer, getClass() returns the consumer's own
                        // class, not LiveSearchPresenter, so the reported name points at this
                        // callback.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            // Only connection failures, NetworkErrorException and
                            // java.net.SocketTimeoutException get specific messages. Every
                            // other throwable falls through to the generic error toast.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                return;
                            }
                            if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                return;
                            }
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            // If classifying or showing a toast throws, this shows a different
                            // generic toast, so the error callback never lets an exception escape.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void AddUserLiveRecord(String channelId, String umcId, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord(channelId, umcId, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new io.reactivex.functions.Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() == 200) {
                            // Same logout rule as the search: ret 12 or 14 inside a code 200
                            // response opens the dialog, and the view is not notified.
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                                return;
                            }
                            mView.AddUserLiveRecord(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            // Same order of checks as the search error handler: connection
                            // failures first, then timeouts, then the generic message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                return;
                            }
                            if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                return;
                            }
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord(userId, channelId, type, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new io.reactivex.functions.Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode() == 200) {
                            // A logout response stops here, so AddUserBackLiveRecord on the view
                            // runs only for a code 200 response whose ret is not 12 or 14.
                            if (baseBean.getRet() == 12 || baseBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                                return;
                            }
                            mView.AddUserBackLiveRecord(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                return;
                            }
                            if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                return;
                            }
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    /**
     * 获取直播签到
     */
    @Override
    public void getViewLiveSign(String id) {
        // Here the loading indicator is shown before the connectivity check, so the offline branch
        // below must hide it again before it returns.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Rebuilds the user profile from the JSON string stored under "userInfoBean" through
        // SPStaticUtils. The request fields below all come from this profile, so a profile must
        // have been saved under that key before this call.
        UserInfoBean.ResultsBean userInfoBean=GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"),UserInfoBean.ResultsBean.class);
        // Sends the live id, the user id, a desensitized user name from BaseUtils, an avatar URL
        // and the agency id. An empty pic is sent as an empty string rather than being passed
        // through getImageUrlHead.
        RetrofitHelper.getInstance().getServer().getViewLiveSign(id,userInfoBean.getUserId(), BaseUtils.getDesensitizationUserName(userInfoBean),
                (StringUtils.isEmpty(userInfoBean.getPic())?"":BaseImageUtils.getImageUrlHead(userInfoBean.getPic())),userInfoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new io.reactivex.functions.Consumer<LiveSignBean>() {
                    @Override
                    public void accept(LiveSignBean baseBean) throws Exception {
                        mView.hideLoading();
                        // This endpoint signals success with status 1 and does not use code or
                        // ret, so it makes no logout check. Any other status, for example 0, shows
                        // the server message, and the loading indicator has already been hidden.
                        if (baseBean.getStatus()==1){
                            mView.getViewLiveSign(baseBean);
                        }else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hides the loading indicator before classifying the error, so the
                        // indicator is cleared even if showing the toast fails.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                return;
                            }
                            if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                return;
                            }
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 获取播放回放token
     */
    @Override
    public void getLivePlaybackToken(String id) {
        // Shows the loading indicator before the connectivity check, in the same order as
        // getViewLiveSign. The offline branch therefore hides it again before returning.
        mView.showLoading();
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Reads the same cached profile as getViewLiveSign, but uses only its agency id.
        UserInfoBean.ResultsBean userInfoBean=GsonUtils.fromJson(SPStaticUtils.getString("userInfoBean"),UserInfoBean.ResultsBean.class);
        // Sends just the live id and the agency id taken from the cached profile.
        RetrofitHelper.getInstance().getServer().getLivePlaybackToken(id,userInfoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new io.reactivex.functions.Consumer<LivePlayBean>() {
                    @Override
                    public void accept(LivePlayBean baseBean) throws Exception {
                        mView.hideLoading();
                        // Status 1 delivers the LivePlayBean to the view. Any other status shows
                        // the server message as a toast, with loading already hidden on either
                        // path.
                        if (baseBean.getStatus()==1){
                            mView.getLivePlaybackToken(baseBean);
                        }else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Hides loading first, then follows the same log, report and toast
                        // sequence as the other error handlers.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                return;
                            }
                            if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                return;
                            }
                            BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
