/*
 * Runs the network requests behind the course speak video screen. Each public method checks
 * connectivity and sends one request through RetrofitHelper's server with RxSchedulers and
 * bindToLife applied, then hands a successful bean to the matching callback on mView. All methods
 * share the same outcomes: when offline they only show a toast and never call the view, a flagged
 * ret opens the logout dialog instead of the view callback, any other failure code toasts the
 * server message, and a Throwable is logged and turned into a toast chosen by its type. The
 * presenter keeps no state of its own beyond the view held by BasePresenter.
 */
package com.rentevik.bg.ui.course_speak_video;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.CatiPartBean;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.Map;
import java.net.SocketTimeoutException;

/**
 * Every request is fire-and-forget and keeps nothing between calls. Repeated calls send
 * independent requests whose callbacks may arrive in any order, and the view must cope with that.
 */
public class CourseSpeakVideoPresenter extends BasePresenter<CourseSpeakVideoContract.View> implements CourseSpeakVideoContract.Presenter {
    /**
     * The view passed here is what BasePresenter exposes as mView. Every callback below uses mView
     * without a null check.
     */
    public CourseSpeakVideoPresenter(CourseSpeakVideoContract.View view) {
        super(view);
    }

    @Override
    public void getcoursechapter(String umcId, String courseId) {
        // Connectivity is checked before showLoading, so an offline call never shows a loading
        // indicator that nothing would hide. The else branch only shows a toast.
        if (NetworkUtils.isConnected()) {
            // Only this method and getcatipart show loading. Both consumers call hideLoading
            // first, so the success path and the error path each end the indicator.
            mView.showLoading();
            // The ids are forwarded unchanged. Null or empty values are not checked here, and how
            // they are handled depends on the server interface.
            RetrofitHelper.getInstance().getServer().getcoursechapter(umcId,courseId)
                    .compose(RxSchedulers.<CourseChapterBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CourseChapterBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull CourseChapterBean courseChapterBean) throws Exception {
                            mView.hideLoading();
                            // Success means code 200. For example, a response with code 500 skips
                            // the ret check and the view, and only shows getMessage() as a toast.
                            if (courseChapterBean.getCode() == 200) {
                                // ret is read only after code 200. A ret of 12 or 14 sends the
                                // server message to BaseOldDialog.logOutDialog, and the view never
                                // receives the bean.
                                if (courseChapterBean.getRet() == 12||courseChapterBean.getRet() == 14){
                                    BaseOldDialog.logOutDialog(courseChapterBean.getMessage());
                                }else {
                                    mView.getcoursechapter(courseChapterBean);
                                }
                            } else {
                                // The server's message is shown as it is and the view gets no
                                // callback, so the screen keeps its previous data.
                                BaseUtils.showToast(courseChapterBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            mView.hideLoading();
                            // getMessage() can be null for some throwables. String concatenation
                            // then logs the text null instead of throwing.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            // This try guards the toast calls themselves. If showToast throws, one
                            // fallback toast with a generic retry message is tried, and an
                            // exception from that fallback is not caught here.
                            try {
                                // The exception types are unrelated classes, so the order of the
                                // instanceof checks does not change which branch runs.
                                // ConnectException and NetworkErrorException produce the same
                                // message.
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            // On the offline path no request is sent and no view method runs, so this toast is the
            // caller's only signal.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void getcatipart(String umcId, String pptId, String sectionId) {
        if (NetworkUtils.isConnected()) {
            // Like getcoursechapter, this shows loading only after the connectivity check. Each
            // consumer below hides it first.
            mView.showLoading();
            RetrofitHelper.getInstance().getServer().getcatipart(umcId,pptId,sectionId)
                    .compose(RxSchedulers.<CatiPartBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<CatiPartBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull CatiPartBean catiPartBean) throws Exception {
                            mView.hideLoading();
                            // Uses the same rules as getcoursechapter: code 200 then ret 12 or 14
                            // leads to the logout dialog, and any other code leads to a toast.
                            if (catiPartBean.getCode() == 200) {
                                if (catiPartBean.getRet() == 12||catiPartBean.getRet() == 14){
                                    BaseOldDialog.logOutDialog(catiPartBean.getMessage());
                                }else {
                                    mView.getcatipart(catiPartBean);
                                }
                            } else {
                                BaseUtils.showToast(catiPartBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // Loading is hidden before the error toast, so the indicator does not
                            // stay up after a failed request.
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 设置课件完成标志
     */
    @Override
    public void setpptfinishflag(String pptId, String sectionId, String finishFlag) {
        // No loading indicator is shown or hidden for this call, so the view gets no progress
        // feedback while it runs.
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().setpptfinishflag(pptId,sectionId,finishFlag)
                    .compose(RxSchedulers.<BaseBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                            // Success here is getCode() == 1, not the 200 used by the chapter,
                            // part, collection, download and cache calls. A response with code 200
                            // from this endpoint is therefore shown as a toast and not passed to
                            // the view.
                            if (baseBean.getCode() == 1) {
                                // ret 12 or 14 is checked only inside the code-1 branch. It leads
                                // to the logout dialog in place of mView.setpptfinishflag.
                                if (baseBean.getRet() == 12||baseBean.getRet() == 14){
                                    BaseOldDialog.logOutDialog(baseBean.getMessage());
                                }else {
                                    mView.setpptfinishflag(baseBean);
                                }
                            } else {
                                BaseUtils.showToast(baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // Unlike getcoursechapter, this error path has no hideLoading, because
                            // no loading was shown for this request.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void setpptfinishflag(String pptId, String sectionId, String finishFlag, String finishTime) {
        if (NetworkUtils.isConnected()) {
            // finishTime is passed as a String without any check of its value.
            RetrofitHelper.getInstance().getServer().setpptfinishflag(pptId,sectionId,finishFlag,finishTime)
                    .compose(RxSchedulers.<BaseBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                            // As in the three-argument overload, only code 1 counts as success.
                            if (baseBean.getCode() == 1) {
                                if (baseBean.getRet() == 12||baseBean.getRet() == 14){
                                    BaseOldDialog.logOutDialog(baseBean.getMessage());
                                }else {
                                    mView.setpptfinishflag(baseBean);
                                }
                            } else {
                                BaseUtils.showToast(baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void addordelmycollectionppt(String umcId, String pptId) {
        // Both consumers below call hideLoading, although this method never calls showLoading
        // itself.
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().addordelmycollectionppt(umcId,pptId)
                    .compose(RxSchedulers.<BaseBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                            mView.hideLoading();
                            // Success is code 200, followed by the usual ret 12 or 14 logout check
                            // before mView.addordelmycollectionppt.
                            if (baseBean.getCode() == 200) {
                                if (baseBean.getRet() == 12||baseBean.getRet() == 14){
                                    BaseOldDialog.logOutDialog(baseBean.getMessage());
                                }else {
                                    mView.addordelmycollectionppt(baseBean);
                                }
                            } else {
                                BaseUtils.showToast(baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            mView.hideLoading();
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void setpptIsDown(String pptId, String sectionId, String isDown) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().setpptIsDown(pptId,sectionId,isDown)
                    .compose(RxSchedulers.<BaseBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                            // This call uses code 200, unlike the code-1 rule of setpptfinishflag.
                            // A bean with code 1 ends up in the else branch as a toast.
                            if (baseBean.getCode() == 200) {
                                if (baseBean.getRet() == 12||baseBean.getRet() == 14){
                                    BaseOldDialog.logOutDialog(baseBean.getMessage());
                                }else {
                                    mView.setpptIsDown(baseBean);
                                }
                            } else {
                                BaseUtils.showToast(baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // No hideLoading is called here because none was shown for this
                            // request.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    @Override
    public void postCache(Map<String,String> map) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().postCache(map)
                    .compose(RxSchedulers.<BaseBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<BaseBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull BaseBean baseBean) throws Exception {
                            // A result with code 200 and a ret other than 12 or 14 reaches
                            // mView.postCache. Otherwise the user sees the logout dialog or a
                            // toast.
                            if (baseBean.getCode() == 200) {
                                if (baseBean.getRet() == 12||baseBean.getRet() == 14){
                                    BaseOldDialog.logOutDialog(baseBean.getMessage());
                                }else {
                                    mView.postCache(baseBean);
                                }
                            } else {
                                BaseUtils.showToast(baseBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }

    /**
     * 获取播放token
     */
    @Override
    public void getPlayToken(String vid) {
        if (NetworkUtils.isConnected()) {
            RetrofitHelper.getInstance().getServer().getPlayToken(vid)
                    .compose(RxSchedulers.<VideoPlayBean> applySchedulers())
                    .as(bindToLife())
                    .subscribe(new Consumer<VideoPlayBean>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull VideoPlayBean videoPlayBean) throws Exception {
                            // This method alone checks getStatus() == 1 and never reads ret, so
                            // this response can never open the logout dialog. For example, status
                            // 0 only shows getMessage() as a toast.
                            if (videoPlayBean.getStatus() == 1) {
                                mView.getPlayToken(videoPlayBean);
                            } else {
                                BaseUtils.showToast(videoPlayBean.getMessage());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@io.reactivex.annotations.NonNull Throwable throwable) throws Exception {
                            // Error handling matches the other methods, but without hideLoading,
                            // because this request shows none.
                            LogUtils.e("请求出错：" + throwable.getMessage());
                            try {
                                if (throwable instanceof ConnectException) {
                                    BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                                } else if (throwable instanceof NetworkErrorException) {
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
        } else {
            // As elsewhere, an offline call sends nothing, and mView.getPlayToken is never called.
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
        }
    }
}
