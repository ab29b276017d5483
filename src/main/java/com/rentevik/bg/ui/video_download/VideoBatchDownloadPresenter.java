/*
 * Requests batch play tokens and the Umc end time for the batch download screen and hands the
 * results to its view. Both methods skip the request with a toast when offline. Otherwise they
 * call the RetrofitHelper server, compose RxSchedulers.applySchedulers() and bind the subscription
 * with bindToLife(). Neither method shows a loading state. Request errors are logged, reported
 * through MyApplication.abnormalInformation and turned into a toast chosen by exception type.
 */
package com.rentevik.bg.ui.video_download;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.VideoPlayBathBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class VideoBatchDownloadPresenter extends BasePresenter<VideoBatchDownloadContract.View> implements VideoBatchDownloadContract.Presenter {

    public VideoBatchDownloadPresenter(VideoBatchDownloadContract.View view) {
        super(view);
    }

    /**
     * The ids string is forwarded as is; success is judged by a status of 1 rather than by a code
     * field, and any other status only shows the server message.
     */
    @Override
    public void getPlayTokenBatch(String ids) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPlayTokenBatch(ids)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBathBean>() {
                    @Override
                    public void accept(VideoPlayBathBean videoPlayBathBean) throws Exception {
                        if (videoPlayBathBean.getStatus()==1) {
                            mView.getPlayTokenBatch(videoPlayBathBean);
                        } else {
                            BaseUtils.showToast(videoPlayBathBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // Reports the failure with an "API" tag and a text built from
                        // getClass().getName(); inside this anonymous Consumer, getClass() names
                        // the anonymous class, not VideoBatchDownloadPresenter.
                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API", getClass().getName()+"："+throwable.getMessage())
                        );
                        try {
                            // Connection errors are checked first, then socket
                            // timeouts, and everything else gets the generic message.
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
     * The view hears back through getUmcEndTime on code 200, or through getUmcEndTimeError on any
     * other code or on a request error; the offline early return fires neither callback, so the
     * view must not wait on one.
     */
    @Override
    public void getUmcEndTime(String timestamp) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getUmcEndTime(timestamp)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) throws Exception {
                        if (baseBean.getCode()==200){
                            mView.getUmcEndTime(baseBean);
                        }else {
                            // The error callback runs before the toast that shows the server
                            // message.
                            mView.getUmcEndTimeError();
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // getUmcEndTimeError is called before logging and reporting, so the view
                        // is already notified if a later reporting step throws.
                        mView.getUmcEndTimeError();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(
                                MyApplication.initBody("API", getClass().getName()+"："+throwable.getMessage())
                        );
                        try {
                            if (throwable instanceof ConnectException ||
                                    throwable instanceof NetworkErrorException) {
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
