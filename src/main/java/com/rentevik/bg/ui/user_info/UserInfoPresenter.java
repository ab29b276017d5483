/*
 * Sends the user profile screen's network requests and passes each reply to the view. Every public
 * method follows one pattern: check connectivity and return early with a toast if offline, build
 * the call from the RetrofitHelper server, apply RxSchedulers and bindToLife, then subscribe with
 * a success consumer and an error consumer. Most success consumers accept code 200 and send ret
 * values 12 or 14 to the logout dialog instead of the view. Error consumers log the error, report
 * it through MyApplication and choose a toast by exception type. Only modifyuserinfo and
 * saveuserheaderpic show a loading indicator.
 */
package com.rentevik.bg.ui.user_info;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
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
import java.util.Map;
import java.net.SocketTimeoutException;

import okhttp3.MultipartBody;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {

    /**
     * The view is handed to BasePresenter, and the consumers below reach it as mView.
     */
    public UserInfoPresenter(UserInfoContract.View view) {
        super(view);
    }


    @Override
    public void obsDomain() {
        // The offline check runs before any request is built, so in that case neither consumer
        // runs and the view gets no callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                    @Override
                    public void accept(ObsDomainBean obsDomainBean) {
                        // Server-side failures arrive as a normal emission with a non-200 code,
                        // not through the error consumer, so both paths report to the user.
                        if (obsDomainBean.getCode() == 200) {
                            if(obsDomainBean.getRet()==12 || obsDomainBean.getRet()==14){
                                BaseOldDialog.logOutDialog(obsDomainBean.getMessage());
                            }else{
                                mView.obsDomain(obsDomainBean);
                            }
                        } else {
                            BaseUtils.showToast(obsDomainBean.getMessage());
                        }
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // getClass() here names the anonymous Consumer, so the reported text
                        // carries that inner class's name rather than plain UserInfoPresenter.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                        // The try only guards the toast calls; if choosing or showing one throws,
                        // a generic retry message is shown instead.
                        try {
                            // Example: a refused connection gives ConnectException and the
                            // request-failed toast, a SocketTimeoutException gives the timed-out toast,
                            // and any other throwable gives the generic request-error toast.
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
                    }});

    }

    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                    @Override
                    public void accept(ObsKeyBean obsKeyBean) {
                        if (obsKeyBean.getCode() == 200) {
                            if(obsKeyBean.getRet()==12 || obsKeyBean.getRet()==14){
                                BaseOldDialog.logOutDialog(obsKeyBean.getMessage());
                            }else{
                                mView.obsKey(obsKeyBean);
                            }
                        } else {
                            BaseUtils.showToast(obsKeyBean.getMessage());
                        }
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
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
                    }});

    }

    @Override
    public void modifyuserinfo(Map<String,String> params) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .modifyuserinfo(params)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        // hideLoading comes first in this consumer so the indicator is cleared on
                        // every outcome, including the logout dialog and non-200 codes.
                        mView.hideLoading();
                        if (baseBean.getCode() == 200) {
                            if(baseBean.getRet()==12 || baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else{
                                mView.modifyuserinfo(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // This pairs with the hideLoading in the success consumer; if either is
                        // removed, the indicator stays on screen after that outcome.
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
                    }});

    }

    @Override
    public void saveuserheaderpic(String token,String imagePath) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance()
                .getServer()
                .saveuserheaderpic(token,imagePath)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean baseBean) {
                        mView.hideLoading();
                        // Example: a reply with code 200 and ret 14 shows the logout dialog and
                        // never calls view.saveuserheaderpic, while code 500 only shows its
                        // message as a toast.
                        if (baseBean.getCode() == 200) {
                            if(baseBean.getRet()==12 || baseBean.getRet()==14){
                                BaseOldDialog.logOutDialog(baseBean.getMessage());
                            }else{
                                mView.saveuserheaderpic(baseBean);
                            }
                        } else {
                            BaseUtils.showToast(baseBean.getMessage());
                        }
                    }}, new Consumer<Throwable>() {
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
                    }});

    }

    @Override
    public void uploadImg(MultipartBody.Part part) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance()
                .getServer()
                .uploadImg(part,"false")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UploadImageBean>() {
                    @Override
                    public void accept(UploadImageBean uploadImageBean) {
                            // Every reply is forwarded with no code or ret check, so the view's
                            // uploadImg callback is the only place a failed upload reply can be
                            // detected.
                            mView.uploadImg(uploadImageBean);
                    }}, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // This error path is the same as in the other methods: log, report through
                        // MyApplication, then show a toast chosen by exception type.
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
                    }});

    }
}
