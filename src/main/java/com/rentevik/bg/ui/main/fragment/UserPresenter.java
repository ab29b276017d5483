/*
 * Sends eight user-related server requests through RetrofitHelper's server object and routes each
 * result back to the view held in mView, which comes from BasePresenter. Most methods first check
 * connectivity and show a toast instead of sending when the device is offline. A response with
 * code 200 goes to the matching View callback, except when ret is 12 or 14, which opens
 * BaseOldDialog.logOutDialog instead; any other code shows the server message as a toast. Failures
 * are logged, reported through MyApplication.abnormalInformation, and turned into a toast chosen
 * by exception type. The methods share no state beyond mView and can be called in any order; where
 * loading is shown, every outcome hides it again.
 */
package com.rentevik.bg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.MineBean;
import com.rentevik.bg.model.MineHeadBean;
import com.rentevik.bg.model.SystemInfoBean;
import com.rentevik.bg.model.UserInfoBean;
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
import java.net.SocketTimeoutException;

import okhttp3.MultipartBody;

/**
 * Holds no fields of its own; every callback reads mView, so the view given to the constructor
 * must be the one that receives results.
 */
public class UserPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter{

    /**
     * The view is passed to BasePresenter, which the anonymous consumers below reach as mView.
     */
    public UserPresenter(UserContract.View view) {
        super(view);
    }

    @Override
    public void obsDomain() {
        // The offline check comes before the request, so when offline only a toast appears and the
        // view gets neither obsDomain nor any error callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The request goes through the applySchedulers transformer and then bindToLife from
        // BasePresenter before subscribing. The first consumer handles each emitted response and
        // the second handles a failed request.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.<ObsDomainBean>applySchedulers())
                .as(this.<ObsDomainBean>bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean obsDomainBean) {
                        // The ret test is nested inside the code test, so a response with code 500
                        // and ret 12 only shows a toast. With code 200 and ret 14, logOutDialog
                        // gets the message and mView.obsDomain is skipped.
                        if(obsDomainBean.getCode() == 200){
                            if(obsDomainBean.getRet() == 12 || obsDomainBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
                                return;
                            }
                            mView.obsDomain(obsDomainBean);
                        } else {
                            // A non-200 response shows the server's message unchanged and makes no
                            // view callback, so the view keeps its previous state.
                            BaseUtils.showToast(obsDomainBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The message may be null, in which case the concatenation logs the text
                        // "null" after the prefix.
                        LogUtils.e("请求出错："+throwable.getMessage());
                        // getClass() runs inside the anonymous Consumer, so the reported name is
                        // that anonymous class's name, not UserPresenter's.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        // If showing the categorized toast throws, one generic toast is tried
                        // instead. An exception from that fallback leaves the consumer.
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike getMine, this request shows no loading indicator, so nothing needs hiding on
        // either path.
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.<ObsKeyBean>applySchedulers())
                .as(this.<ObsKeyBean>bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean obsKeyBean) {
                        // With code 200, ret 12 or 14 opens the logout dialog instead of
                        // delivering the keys.
                        if(obsKeyBean.getCode() == 200){
                            if(obsKeyBean.getRet() == 12 || obsKeyBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(obsKeyBean.getMessage());
                                return;
                            }
                            mView.obsKey(obsKeyBean);
                        } else {
                            BaseUtils.showToast(obsKeyBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Failure handling matches obsDomain: log, report, then a type-based
                        // toast, with no view callback.
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getMine(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // showLoading is placed after the offline return, so the early exit never leaves a loading
        // state that nothing would hide.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getMine(token)
                .compose(RxSchedulers.<MineBean>applySchedulers())
                .as(this.<MineBean>bindToLife())
                .subscribe(new Consumer<MineBean>() {
                    @Override
                    public void accept(MineBean mineBean) {
                        // Loading is hidden before any branching, so delivery, the logout dialog
                        // and the non-200 toast all clear it.
                        mView.hideLoading();
                        if(mineBean.getCode() == 200){
                            if(mineBean.getRet() == 12 || mineBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(mineBean.getMessage());
                                return;
                            }
                            mView.getMine(mineBean);
                        } else {
                            BaseUtils.showToast(mineBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On failure, loading is hidden first and getMineError runs next, so the
                        // view's error handler sees loading already cleared. A toast still
                        // follows.
                        mView.hideLoading();
                        mView.getMineError();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getMineHead(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // Follows the same flow as getMine, but calls the head request and the getMineHead
        // callbacks.
        RetrofitHelper.getInstance().getServer().getMineHead(token)
                .compose(RxSchedulers.<MineHeadBean>applySchedulers())
                .as(this.<MineHeadBean>bindToLife())
                .subscribe(new Consumer<MineHeadBean>() {
                    @Override
                    public void accept(MineHeadBean mineHeadBean) {
                        mView.hideLoading();
                        if(mineHeadBean.getCode() == 200){
                            if(mineHeadBean.getRet() == 12 || mineHeadBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(mineHeadBean.getMessage());
                                return;
                            }
                            mView.getMineHead(mineHeadBean);
                        } else {
                            BaseUtils.showToast(mineHeadBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The order is reversed from getMine: getMineHeadError runs while loading
                        // is still shown, and hideLoading comes after it.
                        mView.getMineHeadError();
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void userinfo(String token) {
        // There is no connectivity check, so loading is shown and the request is always sent. When
        // offline, the failure reaches the error consumer, which hides the loading again.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().userinfo(token)
                .compose(RxSchedulers.<UserInfoBean>applySchedulers())
                .as(this.<UserInfoBean>bindToLife())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean userInfoBean) {
                        mView.hideLoading();
                        if(userInfoBean.getCode() == 200){
                            if(userInfoBean.getRet() == 12 || userInfoBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(userInfoBean.getMessage());
                                return;
                            }
                            mView.userinfo(userInfoBean);
                        } else {
                            BaseUtils.showToast(userInfoBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // userinfo has no error callback on the view, so a failure shows up there
                        // only as hideLoading plus a toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void saveuserheaderpic(String token, String pic) {
        mView.showLoading();
        // The token and pic strings are passed to the server as given. An empty or null pic is not
        // filtered here.
        RetrofitHelper.getInstance().getServer().saveuserheaderpic(token,pic)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(this.<BaseBean>bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        if(baseBean.getCode() == 200){
                            if(baseBean.getRet() == 12 || baseBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                                return;
                            }
                            // The view receives the whole BaseBean, which carries only the code,
                            // ret and message fields used above.
                            mView.saveuserheaderpic(baseBean);
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void getsysteminfo(String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike getMine, this request shows no loading indicator. On failure the view learns
        // nothing beyond the toast.
        RetrofitHelper.getInstance().getServer().getsysteminfo(agencyId)
                .compose(RxSchedulers.<SystemInfoBean>applySchedulers())
                .as(this.<SystemInfoBean>bindToLife())
                .subscribe(new Consumer<SystemInfoBean>() {
                    @Override
                    public void accept(SystemInfoBean systemInfoBean) {
                        // Uses the same two-level filter as getMine: code 200 is required first,
                        // then ret 12 or 14 opens the dialog instead of delivery.
                        if(systemInfoBean.getCode() == 200){
                            if(systemInfoBean.getRet() == 12 || systemInfoBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(systemInfoBean.getMessage());
                                return;
                            }
                            mView.getsysteminfo(systemInfoBean);
                        } else {
                            BaseUtils.showToast(systemInfoBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void uploadImg(MultipartBody.Part image) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The multipart image part is sent with the literal string "false" as the second argument.
        // There is no loading indicator.
        RetrofitHelper.getInstance().getServer().uploadImg(image,"false")
                .compose(RxSchedulers.<UploadImageBean>applySchedulers())
                .as(this.<UploadImageBean>bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean uploadImageBean) {
                        // Every response is delivered whatever its code, and there is no ret check
                        // or dialog, so the view must inspect the result itself.
                        mView.uploadImg(uploadImageBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed upload makes no view callback. It is only logged, reported and
                        // shown as a toast.
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if (throwable instanceof ConnectException
                                    || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
