/*
 * Fetches course-learning data for a CourseLearnContract view. Each request method checks
 * connectivity, calls the matching RetrofitHelper server endpoint, composes
 * RxSchedulers.applySchedulers(), converts with bindToLife() and subscribes with a success
 * consumer and a failure consumer. Every success consumer applies one gate: code 200 with ret 12
 * or 14 opens BaseOldDialog.logOutDialog, any other code-200 bean goes to the view, and a non-200
 * code toasts the server message. Failures are logged, reported through
 * MyApplication.abnormalInformation and toasted, except in getSigningStatus, which only notifies
 * the view.
 */
package com.rentevik.bg.ui.main.fragment;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.LastCacheBean;
import com.rentevik.bg.model.SigningStatusBean;
import com.rentevik.bg.model.UserCourseInfoBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class CourseLearnPresenter extends BasePresenter<CourseLearnContract.View> implements CourseLearnContract.Presenter {

    /**
     * Passes the view to BasePresenter; the mView read inside the consumers below is the inherited
     * field, not this constructor parameter.
     */
    public CourseLearnPresenter(CourseLearnContract.View mView) {
        super(mView);
    }

    @Override
    public void getactivemajorcoursenew(String userId) {
        // Without a connection no request is made, and the view gets neither data nor
        // getactivemajorcourseError, only the settings toast in the else branch.
        if (NetworkUtils.isConnected()) {
            // subscribe is called on the result of the bindToLife() conversion and takes the
            // success consumer first and the failure consumer second.
            RetrofitHelper.getInstance().getServer().getactivemajorcoursenew(userId).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(
                    new Consumer<CourseListBean>() {
                        @Override
                        public void accept(CourseListBean courseListBean) {
                            // For example, code 200 with ret 12 opens the logout dialog, code 200
                            // with ret 0 reaches view.getactivemajorcoursenew, and code 500 toasts
                            // getMessage(); ret is only read once code is 200.
                            if (courseListBean.getCode() == 200) {
                                if (courseListBean.getRet() == 12 || courseListBean.getRet() == 14) {
                                    // The view receives nothing for this response, so any loading
                                    // state it holds is not cleared by this path.
                                    BaseOldDialog.logOutDialog(courseListBean.getMessage());
                                } else {
                                    mView.getactivemajorcoursenew(courseListBean);
                                }
                            } else {
                                // A non-200 code never reaches the view, neither as data nor as an
                                // error.
                                BaseUtils.showToast(courseListBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // The view is told first, before logging, reporting and the toast, and
                            // it gets the raw throwable message.
                            mView.getactivemajorcourseError(throwable.getMessage());
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // getClass() here resolves to the anonymous Consumer, so the reported
                            // name is that nested class of CourseLearnPresenter, followed by a
                            // full-width colon and the message.
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                // ConnectException and NetworkErrorException share the failure
                                // toast, SocketTimeoutException gets the timeout toast, and any other
                                // throwable gets the generic error toast.
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                                } else {
                                    BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                                }
                            } catch (Exception e) {
                                // Any exception raised while choosing or showing the first toast
                                // is caught here and replaced by a fallback toast, so it does not
                                // leave the failure consumer.
                                BaseUtils.showToast("网络错误，请检查网络后重试！");
                            }
                        }
                    }
            );
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void getactivemajorcourseofsearch(String userId, String majorname) {
        // Same flow as getactivemajorcoursenew with majorname sent as well; a code-200 result
        // whose ret is not 12 or 14 goes to getactivemajorcourseofsearch.
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().getactivemajorcourseofsearch(userId, majorname).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(
                    new Consumer<CourseListBean>() {
                        @Override
                        public void accept(CourseListBean courseListBean) {
                            if (courseListBean.getCode() == 200) {
                                if (courseListBean.getRet() == 12 || courseListBean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(courseListBean.getMessage());
                                } else {
                                    mView.getactivemajorcourseofsearch(courseListBean);
                                }
                            } else {
                                BaseUtils.showToast(courseListBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Unlike getactivemajorcoursenew, no view method is called on failure,
                            // so the view learns of it only through the toast.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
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
                    }
            );
        } else {
            // When offline, as in the other methods, the view gets no callback.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    @Override
    public void getusercourseinfo(String userId) {
        // The same connectivity check and code/ret gate apply; a code-200 bean whose ret is not 12
        // or 14 reaches view.getusercourseinfo.
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().getusercourseinfo(userId).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(
                    new Consumer<UserCourseInfoBean>() {
                        @Override
                        public void accept(UserCourseInfoBean userCourseInfoBean) {
                            if (userCourseInfoBean.getCode() == 200) {
                                if (userCourseInfoBean.getRet() == 12 || userCourseInfoBean.getRet() == 14) {
                                    // ret 12 or 14 takes precedence over delivery even though code
                                    // is 200.
                                    BaseOldDialog.logOutDialog(userCourseInfoBean.getMessage());
                                } else {
                                    mView.getusercourseinfo(userCourseInfoBean);
                                }
                            } else {
                                BaseUtils.showToast(userCourseInfoBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // Failure handling matches the search method: log, report and toast,
                            // with no view callback.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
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
                    }
            );
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    @Override
    public void getCache(String userId, String courseId) {
        // Requests the LastCacheBean for the userId and courseId pair; both ids go to the server
        // as given, with no null or empty check here.
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().getCache(userId, courseId).compose(RxSchedulers.applySchedulers())
                    .as(bindToLife()).subscribe(
                    new Consumer<LastCacheBean>() {
                        @Override
                        public void accept(LastCacheBean lastCacheBean) {
                            if (lastCacheBean.getCode() == 200) {
                                if (lastCacheBean.getRet() == 12 || lastCacheBean.getRet() == 14) {
                                    BaseOldDialog.logOutDialog(lastCacheBean.getMessage());
                                } else {
                                    // Only a code-200 bean whose ret is neither 12 nor 14 gets
                                    // here.
                                    mView.getCache(lastCacheBean);
                                }
                            } else {
                                BaseUtils.showToast(lastCacheBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            // No view callback follows, so a failed cache lookup leaves the view
                            // with only the toast.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
                            try {
                                if (throwable instanceof ConnectException
                                        || throwable instanceof NetworkErrorException) {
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
                    }
            );
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }

    }

    @Override
    public void getSigningStatus(String token) {
        // An early return replaces the if/else of the other methods; offline behaviour is the
        // same: a toast and no view callback.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getSigningStatus(token).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(
                new Consumer<SigningStatusBean>() {
                    @Override
                    public void accept(SigningStatusBean signingStatusBean) {
                        if (signingStatusBean.getCode() == 200) {
                            // The code/ret gate is identical to the other requests, so a
                            // logout-dialog response never reaches getSigningStatus.
                            if (signingStatusBean.getRet() == 12 || signingStatusBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(signingStatusBean.getMessage());
                            } else {
                                mView.getSigningStatus(signingStatusBean);
                            }
                        } else {
                            BaseUtils.showToast(signingStatusBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Every failure, whatever its type, reaches the view only through
                        // getSigningStatusError, with no logging, no MyApplication report and no
                        // toast.
                        mView.getSigningStatusError();
                    }
                }
        );
    }
}
