/*
 * Runs the three network requests for the password-change screen: fetching a slider captcha,
 * sending the SMS code and submitting the new password. Each method follows the same order: a
 * connectivity check that returns early with a toast, then showLoading, then a Retrofit call
 * composed with RxSchedulers.applySchedulers and bound through bindToLife. Both the success and
 * error consumers hide the loading first. On success, the reply is screened by code, and for two
 * of the calls by ret, before the matching view method is called. Errors are mapped by exception
 * type to one of three toasts. The only state is the view inherited from BasePresenter as mView.
 */
package com.rentevik.bg.ui.user_modify_password;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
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
 * Presenter side of the contract; the activity builds it in initPresenter with itself as the view.
 */
public class UserModifyPassWordPresenter extends BasePresenter<UserModifyPassWordContract.View> implements UserModifyPassWordContract.Presenter {


    /**
     * Hands the view to BasePresenter, where the methods reach it as mView.
     */
    public UserModifyPassWordPresenter(UserModifyPassWordContract.View view) {
        super(view);
    }

    @Override
    public void sliderCaptcha(String mobile) {
        // The offline path returns before showLoading, so no hideLoading is needed here.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        // The captcha is requested with the plain mobile string; the encrypted form is only used
        // by sendverifycode.
        RetrofitHelper.getInstance().getServer().sliderCaptcha(mobile)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<SliderBean>() {
                               @Override
                               public void accept(SliderBean model) {
                                   mView.hideLoading();
                                   // The captcha reply is forwarded without checking code or ret,
                                   // unlike the other two calls.
                                   mView.sliderCaptcha(model);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // Loading is hidden before anything else, so the spinner clears
                                   // whatever kind of error arrives.
                                   mView.hideLoading();
                                   //请求出错
                                   LogUtils.e("请求出错：" + throwable.getMessage());
                                   try {
                                       // ConnectException and NetworkErrorException get the
                                       // connection-failure toast, SocketTimeoutException the
                                       // timeout toast, and any other throwable the generic one.
                                       if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                           //网络请求失败，请检查您的网络状态！
                                           BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                       } else if (throwable instanceof SocketTimeoutException) {
                                           //请求超时异常
                                           BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                       } else {
                                           BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                       }
                                   } catch (Exception e) {
                                       // Reached only if showing one of the toasts above throws; a
                                       // last fixed message is shown instead.
                                       BaseUtils.showToast("网络错误，请检查网络后重试！");
                                   }
                               }
                           }
                );
    }

    @Override
    public void sendverifycode(String userId, String mobile, String sliderId, String point, String agencyId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper.getInstance().getServer().sendverifycode(userId, mobile, sliderId, point, agencyId)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<SendVerifyCodeBean>() {
                               @Override
                               public void accept(SendVerifyCodeBean model) {
                                   mView.hideLoading();
                                   // Both 200 and 202 reach the view, which treats only 200 as
                                   // sent. A 202 with ret 0, for example, makes the activity fetch
                                   // a new captcha.
                                   if (model.getCode() == 200||model.getCode()==202) {
                                       // A ret of 12 or 14 shows the server's message in the
                                       // logout dialog and skips the view callback, so the view
                                       // never dismisses the captcha popup.
                                       if (model.getRet()==12||model.getRet()==14) {
                                           BaseOldDialog.logOutDialog(model.getMessage());
                                       }else {
                                           mView.sendverifycode(model);
                                       }
                                   } else {
                                       // Any other code only shows the server's message; the view
                                       // is not told, so its popup and button state are left as
                                       // they were.
                                       BaseUtils.showToast(model.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // Same error handling as the captcha request: loading is
                                   // hidden, the error is logged and a toast is picked by
                                   // exception type.
                                   mView.hideLoading();
                                   //请求出错
                                   LogUtils.e("请求出错：" + throwable.getMessage());
                                   try {
                                       if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                           //网络请求失败，请检查您的网络状态！
                                           BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                       } else if (throwable instanceof SocketTimeoutException) {
                                           //请求超时异常
                                           BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                       } else {
                                           BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                       }
                                   } catch (Exception e) {
                                       BaseUtils.showToast("网络错误，请检查网络后重试！");
                                   }
                               }
                           }
                );
    }

    @Override
    public void modifypassword(String parentId, String type, String password, String verificationCode) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper.getInstance().getServer().modifypassword(parentId, type, password, verificationCode)
                .compose(RxSchedulers.applySchedulers())
                .as(this.bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean model) {
                                   mView.hideLoading();
                                   // Only code 200 is accepted here; a 202 that sendverifycode
                                   // would accept falls through to the toast.
                                   if (model.getCode() == 200) {
                                       if (model.getRet()==12||model.getRet()==14) {
                                           // As in sendverifycode, a ret of 12 or 14 ends the
                                           // session through the logout dialog instead of reaching
                                           // the view's result switch.
                                           BaseOldDialog.logOutDialog(model.getMessage());
                                       }else {
                                           mView.modifypassword(model);
                                       }
                                   } else {
                                       // The server's message is shown, and the activity's result
                                       // switch never runs for this reply.
                                       BaseUtils.showToast(model.getMessage());
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) {
                                   // The error path mirrors the two calls above, so a network
                                   // failure while submitting leaves the form contents in place.
                                   mView.hideLoading();
                                   //请求出错
                                   LogUtils.e("请求出错：" + throwable.getMessage());
                                   try {
                                       if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
                                           //网络请求失败，请检查您的网络状态！
                                           BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                       } else if (throwable instanceof SocketTimeoutException) {
                                           //请求超时异常
                                           BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                       } else {
                                           BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                       }
                                   } catch (Exception e) {
                                       BaseUtils.showToast("网络错误，请检查网络后重试！");
                                   }
                               }
                           }
                );
    }
}
