/*
 * Requests a user's course data for a umcId and courseId and passes the reply to the view.
 * getusercoursedata first checks connectivity, then subscribes to the server call using the
 * schedulers from RxSchedulers, bound through bindToLife. A successful reply either opens the
 * logout dialog or is handed to mView.getusercoursedata. Every other outcome ends in a toast.
 */
package com.rentevik.bg.ui.course_material;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.CourseDataListBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class CourseMaterialListPresenter extends BasePresenter<CourseMaterialListContract.View> implements CourseMaterialListContract.Presenter {

    /**
     * 初始化
     *
     * @param mView
     */
    public CourseMaterialListPresenter(CourseMaterialListContract.View mView) {
        super(mView);
    }


    @Override
    public void getusercoursedata(String umcId, String courseId) {
        // Without a connection no request is made, and the view gets no callback, only the toast.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper.getInstance().getServer().getusercoursedata(umcId, courseId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<CourseDataListBean>() {
                    @Override
                    public void accept(CourseDataListBean courseDataBean) throws Exception {
                        // Code 200 is the only success path. Any other code shows the server's
                        // message as a toast.
                        if (courseDataBean.getCode() == 200) {
                            // Ret values 12 and 14 send even a 200 reply to
                            // BaseOldDialog.logOutDialog, so the view never receives that data.
                            if (courseDataBean.getRet() == 12 || courseDataBean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(courseDataBean.getMessage());
                            } else {
                                mView.getusercoursedata(courseDataBean);
                            }
                        } else {
                            BaseUtils.showToast(courseDataBean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e("请求出错：" + e.getMessage());
                        // Inside this anonymous Consumer, getClass() names the Consumer class
                        // rather than the presenter, so that name is the one sent with the error
                        // report.
                        MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + e.getMessage()));
                        try {
                            // ConnectException and NetworkErrorException share one message and
                            // SocketTimeoutException gets its own. Every other throwable gets the
                            // general error toast.
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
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
