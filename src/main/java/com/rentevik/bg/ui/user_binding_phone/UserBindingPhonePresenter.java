/*
 * Presenter for the phone-binding screen, which runs four independent server calls for the view:
 * fetching slider-captcha data, sending an SMS verification code, checking a phone number against
 * a code, and saving a number with an openId. Every method follows the same path: return early
 * with a toast if offline, show loading, run the Retrofit call through the shared scheduler
 * transformer and bindToLife, then hide loading and either pass the result to the matching view
 * callback or show a toast. The only shared state is mView, so the view must still answer
 * showLoading/hideLoading whenever a response arrives.
 */
package com.rentevik.bg.ui.user_binding_phone;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.SendVerifyCodeBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.SliderBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Apart from mView, held by BasePresenter, it keeps no fields, so calls may overlap and each
 * reports back on its own.
 */
public class UserBindingPhonePresenter  extends BasePresenter<UserBindingPhoneContract.View> implements UserBindingPhoneContract.Presenter {

    /**
     * The view is handed to BasePresenter, which exposes it as mView for every callback below.
     */
    public UserBindingPhonePresenter(UserBindingPhoneContract.View view) {
        super(view);
    }

    /**
     * Unlike the other three calls, the response is not checked for code or ret; any SliderBean
     * that arrives goes straight to the view.
     */
    @Override
    public void sliderCaptcha(String token) {
        // The check runs before showLoading, so when offline no loading indicator is shown and
        // nothing has to hide it.
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Every path after this line calls hideLoading, in both the success and the error
        // consumer, so the indicator cannot be left showing.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sliderCaptcha(token)
                .compose(RxSchedulers.<SliderBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                    @Override
                    public void accept(SliderBean sliderBean) throws Exception {
                        mView.hideLoading();
                        mView.sliderCaptcha(sliderBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        // Because this runs inside an anonymous Consumer, getClass().getName()
                        // gives the inner class name (for example UserBindingPhonePresenter$2),
                        // not the presenter's own name.
                        MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName()+"："+throwable.getMessage()));
                        try {
                            // The order of the checks matters: connect and network errors get the
                            // "request failed" toast, java.net.SocketTimeoutException gets
                            // the timeout toast, and any other throwable falls to the generic
                            // error toast.
                            if(throwable instanceof ConnectException ||throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if(throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else{
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            // Reached only if showing one of the toasts above throws; the user
                            // still gets a last generic message.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * The slider id, point and agency id are passed on as given; nothing here builds or checks
     * them.
     */
    @Override
    public void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().sendverifycode(userId,mobile,sliderId,point,agencyId)
                .compose(RxSchedulers.<SendVerifyCodeBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<SendVerifyCodeBean>() {
                    @Override
                    public void accept(SendVerifyCodeBean sendVerifyCodeBean) throws Exception {
                        mView.hideLoading();
                        // This call treats both 200 and 202 as success. For example, code 202 with
                        // ret 0 reaches mView.sendverifycode, but the same 202 from verifyMobile
                        // or saveMobile would only show a toast.
                        if(sendVerifyCodeBean.getCode()==200 || sendVerifyCodeBean.getCode()==202){
                            // Within a success code, ret 12 or 14 opens the logout dialog with the
                            // server message instead of the view callback, so the view never sees
                            // that response.
                            if(sendVerifyCodeBean.getRet()==12||sendVerifyCodeBean.getRet()==14){
                                BaseOldDialog.logOutDialog(sendVerifyCodeBean.getMessage());
                            }else{
                                mView.sendverifycode(sendVerifyCodeBean);
                            }
                        }else {
                            // Any other code shows the server message as is; the view gets no
                            // callback, so it cannot tell that the send failed.
                            BaseUtils.showToast(sendVerifyCodeBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The error handling is the same as in sliderCaptcha; only the anonymous
                        // class name in the report differs.
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if(throwable instanceof ConnectException ||throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if(throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else{
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * The phone number and code go to the server unchecked; the view is expected to check the
     * input before calling.
     */
    @Override
    public void verifyMobile(String phoneNum, String verifyCode) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().verifyMobile(phoneNum,verifyCode)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        // Only 200 counts as success here, unlike the 200/202 accepted by
                        // sendverifycode.
                        if(bean.getCode()==200){
                            if(bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                mView.verifyMobile(bean);
                            }
                        }else {
                            // The view receives nothing on this path, so after a rejected code its
                            // state stays as it was before the request.
                            BaseUtils.showToast((bean.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if(throwable instanceof ConnectException ||throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if(throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else{
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * openId, phoneNum and code are sent as given; the result arrives as a plain BaseBean rather
     * than its own type.
     */
    @Override
    public void saveMobile(String openId, String phoneNum, String code) {
        if(!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().saveMobile(openId,phoneNum,code)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) throws Exception {
                        mView.hideLoading();
                        // The same 200-only rule as verifyMobile: ret 12 or 14 leads to the logout
                        // dialog, and any other ret goes to mView.saveMobile.
                        if(bean.getCode()==200){
                            if(bean.getRet()==12||bean.getRet()==14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else{
                                mView.saveMobile(bean);
                            }
                        }else {
                            BaseUtils.showToast((bean.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Again, hideLoading runs before logging and the toast choice, so the
                        // indicator is cleared even if reporting fails.
                        mView.hideLoading();
                        LogUtils.e("请求出错："+throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",this.getClass().getName()+"："+throwable.getMessage()));
                        try {
                            if(throwable instanceof ConnectException ||throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            }else if(throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else{
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
