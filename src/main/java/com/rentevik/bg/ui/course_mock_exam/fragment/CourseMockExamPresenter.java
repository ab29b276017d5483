/*
 * Sends four server requests for the mock-exam screen: storage domain, storage key, face
 * recognition and image upload. Each reply goes to the matching callback on the view given to the
 * constructor. Every method first checks connectivity and, when offline, shows a toast and
 * returns, so no request is made and the view gets no callback. Each request is built from the
 * shared RetrofitHelper server, passed through RxSchedulers.applySchedulers and bindToLife, and
 * then split into a success consumer that checks the reply's code and an error consumer that picks
 * a toast from the exception type. Only faceRecognition shows and hides a loading indicator.
 */
package com.rentevik.bg.ui.course_mock_exam.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.FaceRecognitionBean;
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
 * Keeps no state of its own; every callback goes to mView, which BasePresenter takes from the
 * constructor.
 */
public class CourseMockExamPresenter extends BasePresenter<CourseMockExamContract.View>
        implements CourseMockExamContract.Presenter{

    public CourseMockExamPresenter(CourseMockExamContract.View view) {
        super(view);
    }

    @Override
    public void obsDomain() {
        // The check runs before anything is built, so an offline call returns early and
        // mView.obsDomain is never reached for that attempt.
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The request is built first, then compose applies the shared scheduler setup and
        // as(bindToLife()) binds it through BasePresenter; the request only starts when subscribe
        // is called.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean obsDomainBean) throws Exception {
                        // A code other than 200 only shows the server's message as a toast and
                        // never reaches the view; with 200, the ret field then chooses between the
                        // logout dialog and mView.obsDomain.
                        if(obsDomainBean.getCode() == 200){
                            // ret 12 or 14 forces a logout
                            if (obsDomainBean.getRet() == 12 || obsDomainBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
                            }else {
                                mView.obsDomain(obsDomainBean);
                            }
                        }else {
                            BaseUtils.showToast(obsDomainBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        // If showing the chosen toast throws, the catch shows a fourth, general
                        // message instead, so the failure still produces some feedback.
                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e2) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Follows the same flow as obsDomain: offline check, shared scheduler transform, lifecycle
        // binding, then dispatch by code.
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean obsKeyBean) throws Exception {
                        // With code 200, ret 12 or 14 opens the logout dialog instead of
                        // reaching mView.obsKey.
                        if(obsKeyBean.getCode() == 200){
                            if(obsKeyBean.getRet() == 12 || obsKeyBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(obsKeyBean.getMessage());
                                return;
                            }
                            mView.obsKey(obsKeyBean);
                        }else {
                            BaseUtils.showToast(obsKeyBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e2) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    @Override
    public void faceRecognition(String url, String bucket) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator is shown only after the connectivity check passes, so an offline call
        // never leaves it on screen.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().faceRecognition(url,bucket)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<FaceRecognitionBean>() {
                    @Override
                    public void accept(FaceRecognitionBean faceRecognitionBean) throws Exception {
                        // hideLoading runs first in both consumers, so the indicator is cleared
                        // whether the reply is accepted, rejected by code, or the request fails.
                        mView.hideLoading();
                        if(faceRecognitionBean.getCode() == 200){
                            // ret 12 or 14 forces a logout
                            if (faceRecognitionBean.getRet() == 12 || faceRecognitionBean.getRet() == 14){
                                BaseOldDialog.logOutDialog(faceRecognitionBean.getMessage());
                            }else {
                                mView.faceRecognition(faceRecognitionBean);
                            }
                        }else {
                            BaseUtils.showToast(faceRecognitionBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
                        } catch (Exception e2) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
    @Override
    public void uploadImg(MultipartBody.Part img) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The second argument is always the fixed string "false", whatever image is passed.
        RetrofitHelper.getInstance().getServer().uploadImg(img,"false")
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean uploadImageBean) throws Exception {
                        // No code or ret check is made here: every reply, whatever its code, goes
                        // straight to mView.uploadImg.
                        mView.uploadImg(uploadImageBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils.e("请求出错：" + throwable.getMessage());

                        try {
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e2) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

}
