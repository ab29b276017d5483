/*
 * Runs the home screen's network requests and routes each result to the HomeContract.View. Every
 * public method follows the same path: check connectivity, call one endpoint on the shared
 * Retrofit server, move the work onto the threads set by RxSchedulers.applySchedulers(), tie the
 * subscription to the presenter's lifecycle with bindToLife(), then branch on the bean's status
 * fields. A success calls the view method of the same name, a server-side refusal shows a toast or
 * the logout dialog, and a transport error is logged, reported through
 * MyApplication.abnormalInformation, and turned into a toast. The only shared state is mView,
 * inherited from BasePresenter.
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
import com.rentevik.bg.model.HomePageDataBean;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserInfoBean;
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
 * The presenter keeps no fields of its own; every callback goes to the view passed to the
 * constructor.
 */
public class HomePresenter extends BasePresenter<HomeContract.View>
        implements HomeContract.Presenter {

    /**
     * BasePresenter stores this view as mView, which all the subscribers below call back into.
     */
    public HomePresenter(HomeContract.View view) {
        super(view);
    }

    /**
     * 获取首页信息
     */
    @Override
    public void getHomePageData(String agencyId, String userId) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            // The method returns before showLoading, so when offline no loader is shown and the
            // view gets no callback, only this toast.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The loader is shown only after the connectivity check passes, and both consumers call
        // hideLoading first, so it is cleared on every outcome.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getHomePageData(agencyId, userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())  //不需要传递activity或者fragment,他会智能管理生命周期
                .subscribe(new Consumer<HomePageDataBean>() {
                    @Override
                    public void accept(HomePageDataBean bean) {
                        // After the loader is cleared, the status decides the outcome. A null
                        // status opens the logout dialog with the server message. Any value other
                        // than 1, such as 0, goes to getHomePageDataError and a toast. Only status
                        // 1 delivers the bean to getHomePageData.
                        mView.hideLoading();
                        //通过状态码判断请求结果
                        if (bean.getStatus() == null)
                            BaseOldDialog.logOutDialog(bean.getMessage());
                        else if (bean.getStatus() != 1) {
                            mView.getHomePageDataError(bean.getMessage());
                            BaseUtils.showToast(bean.getMessage());
                        } else
                            mView.getHomePageData(bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // A transport failure also reaches getHomePageDataError, so the view
                        // handles server refusals and network errors through the same callback. Of
                        // all the methods here, this is the only one that reports errors to the
                        // view.
                        mView.getHomePageDataError(throwable.getMessage());
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // getClass() runs inside the anonymous Consumer, so the reported name is
                        // that inner class, for example HomePresenter$2, not HomePresenter itself.
                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API",
                                        getClass().getName()+"："+throwable.getMessage()));

                        // The toast text is chosen by exception type. ConnectException or
                        // NetworkErrorException gives the "request failed" text, SocketTimeoutException
                        // gives the timeout text, and any other exception gives the generic one.
                        // If choosing or showing the toast throws, the catch shows a fourth,
                        // fallback text.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException)
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            else if (throwable instanceof SocketTimeoutException)
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            else
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 新增用户直播记录
     */
    @Override
    public void AddUserLiveRecord(String channelId, String umcId, String liveId) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This request shows no loader, so neither consumer calls hideLoading, unlike
        // getHomePageData.
        RetrofitHelper.getInstance().getServer().AddUserLiveRecord(channelId, umcId, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())  //不需要传递activity或者fragment,他会智能管理生命周期
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        //通过状态码判断请求结果
                        if (bean.getCode() == 200) {
                            // Inside a body with code 200, a ret of 12 or 14 opens the logout
                            // dialog instead of calling the view. For example, code 200 with ret
                            // 12 logs the user out, while code 200 with ret 0 reaches
                            // AddUserLiveRecord. Any code other than 200 only shows a toast, and
                            // the view is not told.
                            if (bean.getRet() == 12 || bean.getRet() == 14)
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            else
                                mView.AddUserLiveRecord(bean);
                        } else
                            BaseUtils.showToast(bean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failures here never reach the view; they are only logged, reported and
                        // shown as a toast.
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API",
                                        getClass().getName()+"："+throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException)
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            else if (throwable instanceof SocketTimeoutException)
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            else
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * 新增用户直播回看记录
     */
    @Override
    public void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId) {
        //网络判断
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // This works like AddUserLiveRecord, with the user id and a type passed through to the
        // server as well.
        RetrofitHelper.getInstance().getServer().AddUserBackLiveRecord(userId, channelId, type, liveId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())  //不需要传递activity或者fragment,他会智能管理生命周期
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        //通过状态码判断请求结果
                        if (bean.getCode() == 200) {
                            // ret 12 or 14 opens the logout dialog here too, even though the outer
                            // code is 200.
                            if (bean.getRet() == 12 || bean.getRet() == 14)
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            else
                                mView.AddUserBackLiveRecord(bean);
                        } else
                            BaseUtils.showToast(bean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API",
                                        getClass().getName()+"："+throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException)
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            else if (throwable instanceof SocketTimeoutException)
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            else
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getViewLiveSign(String liveId) {
        // Here the loader is shown before the connectivity check, so the offline branch below has
        // to hide it itself.
        mView.showLoading();
        //网络判断
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // On every call, the user profile is rebuilt from the JSON string stored under
        // "userInfoBean" in SPStaticUtils. The request then sends its userId, the name from
        // BaseUtils.getDesensitizationUserName, the picture URL and the agencyId.
        UserInfoBean.ResultsBean userInfoBean = GsonUtils.fromJson(
                SPStaticUtils.getString("userInfoBean"),
                UserInfoBean.ResultsBean.class);
        // The picture is expanded by BaseImageUtils.getImageUrlHead only when it is non-empty. An
        // empty or null pic is sent as "".
        RetrofitHelper.getInstance().getServer()
                .getViewLiveSign(liveId,
                        userInfoBean.getUserId(),
                        BaseUtils.getDesensitizationUserName(userInfoBean),
                        StringUtils.isEmpty(userInfoBean.getPic()) ? "" :
                                BaseImageUtils.getImageUrlHead(userInfoBean.getPic()),
                        userInfoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())  //不需要传递activity或者fragment,他会智能管理生命周期
                .subscribe(new Consumer<LiveSignBean>() {
                    @Override
                    public void accept(LiveSignBean bean) {
                        // Only status 1 reaches the view. Any other status shows the server
                        // message, and no error callback is made.
                        mView.hideLoading();
                        //通过状态码判断请求结果
                        if (bean.getStatus() == 1)
                            mView.getViewLiveSign(bean);
                        else
                            BaseUtils.showToast(bean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API",
                                        getClass().getName()+"："+throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException)
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            else if (throwable instanceof SocketTimeoutException)
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            else
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getLivePlaybackToken(String liveId) {
        // As in getViewLiveSign, the loader comes before the connectivity check, and the offline
        // branch clears it.
        mView.showLoading();
        //网络判断
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The same stored profile is parsed here, but this request uses only its agencyId.
        UserInfoBean.ResultsBean userInfoBean = GsonUtils.fromJson(
                SPStaticUtils.getString("userInfoBean"),
                UserInfoBean.ResultsBean.class);
        RetrofitHelper.getInstance().getServer()
                .getLivePlaybackToken(liveId, userInfoBean.getAgencyId())
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())  //不需要传递activity或者fragment,他会智能管理生命周期
                .subscribe(new Consumer<LivePlayBean>() {
                    @Override
                    public void accept(LivePlayBean bean) {
                        // Status 1 delivers the playback bean to the view. Any other status shows
                        // the server message as a toast.
                        mView.hideLoading();
                        //通过状态码判断请求结果
                        if (bean.getStatus() == 1)
                            mView.getLivePlaybackToken(bean);
                        else
                            BaseUtils.showToast(bean.getMessage());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API",
                                        getClass().getName()+"："+throwable.getMessage()));

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException)
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            else if (throwable instanceof SocketTimeoutException)
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            else
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
