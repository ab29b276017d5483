/*
 * Runs the main screen's server requests. Each public method checks connectivity, issues one
 * request through RetrofitHelper's server and forwards the parsed bean to the matching
 * MainContract.View callback. Every request runs through RxSchedulers.applySchedulers and the
 * bindToLife converter from BasePresenter, then splits into a success consumer and a failure
 * consumer. Most success consumers accept only code 200, send ret 12 or 14 to
 * BaseOldDialog.logOutDialog instead of the view, and toast the server message otherwise. Failure
 * consumers log the error, report it through MyApplication.abnormalInformation and pick a toast by
 * exception type. The class declares no fields of its own, so its requests can be made in any
 * order and each stands alone.
 */
package com.rentevik.bg.ui.main;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.AgencyBean;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.FootMenuDateBean;
import com.rentevik.bg.model.UserCourseBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.WaterMarKnewBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 描述：与首页相关的业务
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    /**
     * The view goes to BasePresenter, and every callback below reaches it through the inherited
     * mView. The presenter must therefore be built with a view that implements all the callbacks
     * used here.
     */
    public MainPresenter(MainContract.View view) {
        super(view);
    }
    /**
     * Fetches the ObsDomainBean and hands it to mView.obsDomain. The connectivity check runs
     * first, so when offline no request is made, no view callback fires and only a toast appears.
     * Callers get nothing back and must not wait for a result in that case.
     */
    @Override
    public void obsDomain() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Nothing is sent until subscribe. compose applies the shared scheduler setup, and
        // as(bindToLife()) lets BasePresenter's converter govern the subscription. A view callback
        // therefore arrives after this method has returned.
        RetrofitHelper.getInstance().getServer().obsDomain()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsDomainBean>() {
                               @Override
                               public void accept(ObsDomainBean resultBean) throws Exception {
                                   // The body's code field is checked before ret. A body with code
                                   // 500 and ret 12 therefore gets a toast of its message, not the
                                   // log-out dialog.
                                   if (resultBean.getCode() == 200) {
                                       // Under code 200, ret 12 or 14 stops here. The dialog shows
                                       // the server message and mView.obsDomain is skipped, so the
                                       // view sees neither a result nor an error callback for this
                                       // request.
                                       if (resultBean.getRet() == 12 || resultBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(resultBean.getMessage());
                                           return;
                                       }
                                       // Only this path reaches the view. The bean is passed
                                       // whole, with no check on its other fields.
                                       mView.obsDomain(resultBean);
                                   } else {
                                       // Any code other than 200 only toasts getMessage(). The
                                       // view is not told, so a screen waiting on obsDomain
                                       // receives no callback.
                                       BaseUtils.showToast(resultBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // getMessage() can be null for some throwables; string
                                // concatenation then writes the text null into both the log line
                                // and the report.
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                // getClass() here belongs to the anonymous Consumer, so the
                                // reported name is MainPresenter followed by $ and a number, not
                                // MainPresenter itself. The same holds in every failure consumer
                                // below.
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                // The try guards only the instanceof checks and the toast calls.
                                // If a toast call throws, the catch falls back to one generic
                                // toast, and the exception is not passed back to RxJava.
                                try {
                                    // ConnectException and NetworkErrorException share the
                                    // failed-connection text. The checks run in order, so a
                                    // throwable matching none of the listed types, such as a parse
                                    // failure, ends in the generic error text.
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        // Only java.net.SocketTimeoutException, the type
                                        // imported here, takes this branch. Any other timeout type
                                        // goes to the generic text below.
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    // This fallback text differs from the three above, so a toast
                                    // with this wording means one of the earlier toast calls
                                    // threw.
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Follows the same flow as obsDomain: a code-200 ObsKeyBean goes to mView.obsKey unless its
     * ret sends it to the log-out dialog.
     */
    @Override
    public void obsKey() {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().obsKey()
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<ObsKeyBean>() {
                               @Override
                               public void accept(ObsKeyBean resultBean) throws Exception {
                                   // A non-200 body toasts its message and the view hears
                                   // nothing; ret 12 or 14 opens the logout dialog.
                                   if (resultBean.getCode() == 200) {
                                       if (resultBean.getRet() == 12 || resultBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(resultBean.getMessage());
                                           return;
                                       }
                                       mView.obsKey(resultBean);
                                   } else {
                                       BaseUtils.showToast(resultBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Fetches the latest sign for the token. Unlike the other requests, being offline only writes a
     * log line and shows no toast, so the user sees nothing and the view gets no callback.
     */
    @Override
    public void getLatestSign(String token) {
        if (!NetworkUtils.isConnected()) {
            LogUtils.e("请检查您的网络状态！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getLatestSign(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean resultBean) throws Exception {
                                   // Uses the same code and ret checks as obsDomain; only this
                                   // success path reaches mView.getLatestSign.
                                   if (resultBean.getCode() == 200) {
                                       if (resultBean.getRet() == 12 || resultBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(resultBean.getMessage());
                                           return;
                                       }
                                       mView.getLatestSign(resultBean);
                                   } else {
                                       BaseUtils.showToast(resultBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // No toast branch follows the report, so any throwable ends silently
                            // for the user, and the view gets no callback on failure.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));

                            }
                        }
                );
    }

    /**
     * Asks the server for the isuserexpired result and delivers the parsed AppUpgradeBean through
     * mView.isuserexpired, under the same code, ret and failure rules as obsDomain.
     */
    @Override
    public void isuserexpired(String token, String userid, String timestamp, String sign, String momenttype, String radio) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The six arguments are passed unchanged in the order token, userid, timestamp, sign,
        // momenttype, radio. All are Strings, so swapping two at a call site still compiles and
        // only changes what the server receives.
        RetrofitHelper.getInstance().getServer().isuserexpired(token, userid, timestamp, sign, momenttype, radio)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AppUpgradeBean>() {
                               @Override
                               public void accept(AppUpgradeBean appUpgradeBean) throws Exception {
                                   if (appUpgradeBean.getCode() == 200) {
                                       if (appUpgradeBean.getRet() == 12 || appUpgradeBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(appUpgradeBean.getMessage());
                                           return;
                                       }
                                       mView.isuserexpired(appUpgradeBean);
                                   } else {
                                       BaseUtils.showToast(appUpgradeBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof TimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Looks up the agency for phone and passes the AgencyBean to mView.getAgency under the usual
     * code and ret rules.
     */
    @Override
    public void getAgency(String phone) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getAgency(phone)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<AgencyBean>() {
                               @Override
                               public void accept(AgencyBean resultBean) throws Exception {
                                   if (resultBean.getCode() == 200) {
                                       if (resultBean.getRet() == 12 || resultBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(resultBean.getMessage());
                                           return;
                                       }
                                       mView.getAgency(resultBean);
                                   } else {
                                       BaseUtils.showToast(resultBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The failure path calls getFootMenuDateError on the view before
                                // logging. That callback therefore fires for failures of both this
                                // request and getFootMenuDate, and it is the only view
                                // notification a failed getAgency produces.
                                mView.getFootMenuDateError();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Loads the courses for the token into a UserCourseBean. Success, ret and failure handling match
     * obsDomain, with mView.getusercourse as the result callback.
     */
    @Override
    public void getusercourse(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getusercourse(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserCourseBean>() {
                               @Override
                               public void accept(UserCourseBean userCourseBean) throws Exception {
                                   if (userCourseBean.getCode() == 200) {
                                       if (userCourseBean.getRet() == 12 || userCourseBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(userCourseBean.getMessage());
                                           return;
                                       }
                                       mView.getusercourse(userCourseBean);
                                   } else {
                                       BaseUtils.showToast(userCourseBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Sends only courseId, unlike updateusercourseAll, which also sends token, and passes the
     * plain BaseBean result to mView.updateusercourse.
     */
    @Override
    public void updateusercourse(String courseId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().updateusercourse(courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean resultBean) throws Exception {
                                   if (resultBean.getCode() == 200) {
                                       if (resultBean.getRet() == 12 || resultBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(resultBean.getMessage());
                                           return;
                                       }
                                       mView.updateusercourse(resultBean);
                                   } else {
                                       BaseUtils.showToast(resultBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Sends token and courseId together, in that order, and delivers the BaseBean to
     * mView.updateusercourseAll. Code 200, ret 12 or 14 and failures are handled as in obsDomain.
     */
    @Override
    public void updateusercourseAll(String token, String courseId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().updateusercourseAll(token,courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<BaseBean>() {
                               @Override
                               public void accept(BaseBean resultBean) throws Exception {
                                   if (resultBean.getCode() == 200) {
                                       if (resultBean.getRet() == 12 || resultBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(resultBean.getMessage());
                                           return;
                                       }
                                       mView.updateusercourseAll(resultBean);
                                   } else {
                                       BaseUtils.showToast(resultBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Only this request drives the loading indicator, and only this one is judged by getStatus()
     * instead of getCode(). Each request that completes or fails ends in exactly one of
     * mView.getFootMenuDate or mView.getFootMenuDateError, and the offline case also calls the
     * error callback.
     */
    @Override
    public void getFootMenuDate(String userId) {
        if (!NetworkUtils.isConnected()) {
            // Offline is reported to the view before the toast and before showLoading, so no
            // loading indicator is shown and none needs hiding.
            mView.getFootMenuDateError();
            BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
            return;
        }
        // showLoading comes after the connectivity check and before the request. Both consumers
        // below call hideLoading first, so every completed or failed request pairs one show with
        // one hide.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getFootMenuDate(userId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<FootMenuDateBean>() {
                               @Override
                               public void accept(FootMenuDateBean footMenuDateBean) throws Exception {
                                   // hideLoading runs before the status is examined, so the
                                   // indicator closes on both the data path and the error path.
                                   mView.hideLoading();
                                   // Status 1 is the only success value. A bean with status 1 goes
                                   // to mView.getFootMenuDate, while status 0 or any other number
                                   // calls getFootMenuDateError and toasts the bean's message. No
                                   // ret check applies here.
                                   if (footMenuDateBean.getStatus() == 1) {
                                       mView.getFootMenuDate(footMenuDateBean);
                                   } else {
                                       mView.getFootMenuDateError();
                                       BaseUtils.showToast(footMenuDateBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // The indicator is hidden before the error is reported, so it is
                                // already gone when getFootMenuDateError runs.
                                mView.hideLoading();
                                mView.getFootMenuDateError();
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }
    /**
     * Loads the UserInfoBean for phone and delivers it to mView.userinfo. Code 200 with ret 12 or
     * 14 shows the log-out dialog instead, and any other code only toasts.
     */
    @Override
    public void userinfo(String phone) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().userinfo(phone)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<UserInfoBean>() {
                               @Override
                               public void accept(UserInfoBean userInfoBean) throws Exception {
                                   if (userInfoBean.getCode() == 200) {
                                       if (userInfoBean.getRet() == 12 || userInfoBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(userInfoBean.getMessage());
                                           return;
                                       }
                                       mView.userinfo(userInfoBean);
                                   } else {
                                       BaseUtils.showToast(userInfoBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

    /**
     * Requests watermark data for the token and delivers the WaterMarKnewBean to
     * mView.getwatermarknew. Being offline only toasts and sends nothing.
     */
    @Override
    public void getwatermarknew(String token) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getwatermarknew(token)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<WaterMarKnewBean>() {
                               @Override
                               public void accept(WaterMarKnewBean waterMarKnewBean) throws Exception {
                                   if (waterMarKnewBean.getCode() == 200) {
                                       if (waterMarKnewBean.getRet() == 12 || waterMarKnewBean.getRet() == 14) {
                                           BaseOldDialog.logOutDialog(waterMarKnewBean.getMessage());
                                           return;
                                       }
                                       mView.getwatermarknew(waterMarKnewBean);
                                   } else {
                                       BaseUtils.showToast(waterMarKnewBean.getMessage());
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                LogUtils.e("请求出错：" + throwable.getMessage());
                                MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                                try {
                                    if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                    }else if (throwable instanceof SocketTimeoutException){
                                        BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                    }else {
                                        BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                    }
                                }catch (Exception exception){
                                    BaseUtils.showToast("网络错误，请检查网络后重试！");
                                }
                            }
                        }
                );
    }

}
