/*
 * Runs the two network queries behind the course chapter exercise list and hands the parsed
 * responses to the view. Both methods follow the same path. They check connectivity, send the
 * request through the Retrofit server, and apply RxSchedulers and bindToLife. The success consumer
 * then routes the response by code and ret, and the error consumer logs and picks a toast by
 * exception type. The only shared state is mView, which comes from the view passed to the
 * constructor and receives every delivered result.
 */
package com.rentevik.bg.ui.course_chapter_exercise;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * 课程章节 presenter
 */
public class CourseChapterExerciseListPresenter extends BasePresenter<CourseChapterExerciseListContract.View>
        implements CourseChapterExerciseListContract.Presenter {

    /**
     * Passes the view to BasePresenter; both queries report back only through mView.
     */
    public CourseChapterExerciseListPresenter(CourseChapterExerciseListContract.View view) {
        super(view);
    }

   // 查询课程所有练习
    @Override
    public void getcoursechapter(String umcId, String courseId) {
        mView.showLoading();
        //判断网络
        // When offline, the loading indicator is closed, a toast is shown and no request is sent.
        if (!NetworkUtils.isConnected()) {
            mView.hideLoading();
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Queries by umcId and courseId; the bean reaches mView.getcoursechapter only when code is
        // 200 and ret is neither 12 nor 14.
        RetrofitHelper.getInstance().getServer().getcoursechapter(umcId, courseId)
                .compose(RxSchedulers.<CourseChapterBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseChapterBean>() {
                    @Override
                    public void accept(CourseChapterBean courseChapterBean) throws Exception {
                        // hideLoading runs before any branch, so the indicator closes for every
                        // delivered response, including error codes and the logout case.
                        mView.hideLoading();
                        // Any code other than 200 only toasts the server message, and the view
                        // receives nothing.
                        if (courseChapterBean.getCode() == 200) {
                            // Even with code 200, a ret of 12 or 14 opens the logout dialog with
                            // the server message instead of delivering data.
                            if (courseChapterBean.getRet() == 12 || courseChapterBean.getRet() == 14) {
                                //其他账号登录即挤退方法
                                BaseOldDialog.logOutDialog(courseChapterBean.getMessage());
                            } else {
                                mView.getcoursechapter(courseChapterBean);
                            }
                        } else {
                            BaseUtils.showToast(courseChapterBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // The error path also closes the loading indicator before choosing a
                        // toast.
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            // Checks run in order: connection failures first, then
                            // SocketTimeoutException, else the generic request-error toast. For example,
                            // a ConnectException yields the network-failure toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            // If showing the chosen toast throws, this generic toast is tried
                            // instead.
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    //查询练习完成率 正确率
    @Override
    public void getPractise(String umcId, String practiseType) {
        //判断网络
        // Same offline guard as the chapter query; this query never shows or hides the loading
        // indicator.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getPractise(umcId, practiseType)
                .compose(RxSchedulers.<PractiseBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<PractiseBean>() {
                    @Override
                    public void accept(PractiseBean practiseBean) throws Exception {
                        // Uses the same code and ret rules as getcoursechapter; the rates bean
                        // goes to mView.getPractise.
                        if (practiseBean.getCode() == 200) {
                            if (practiseBean.getRet() == 12 || practiseBean.getRet() == 14) {
                                //其他账号登录即挤退方法
                                BaseOldDialog.logOutDialog(practiseBean.getMessage());
                            } else {
                                mView.getPractise(practiseBean);
                            }
                        } else {
                            BaseUtils.showToast(practiseBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Errors only log and toast, and no view method is called, so the view
                        // keeps whatever rates it last showed.
                        LogUtils.e("请求出错：" + e.getMessage());
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception e1) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }
}
