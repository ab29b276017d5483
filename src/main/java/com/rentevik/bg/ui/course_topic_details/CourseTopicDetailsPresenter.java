/*
 * Fetches one question's details through Retrofit and routes the outcome back to the view.
 * getexerpptinfo checks connectivity and shows loading. It then subscribes on the project's
 * schedulers, bound to the presenter lifecycle. Finally it either hands the bean to the view,
 * opens the logout dialog or shows a toast. Every path that reached the request hides loading
 * first.
 */
package com.rentevik.bg.ui.course_topic_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.TitleDetailsBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

/**
 * Description: 题目解析
 */
public class CourseTopicDetailsPresenter extends BasePresenter<CourseTopicDetailsContract.View>
        implements CourseTopicDetailsContract.Presenter {


    public CourseTopicDetailsPresenter(CourseTopicDetailsContract.View view) {
        super(view);
    }


    @Override
    public void getexerpptinfo(String userId, String exerId, String pptId, String qid) {
        // Without a connection it returns before showLoading, so no hideLoading is needed.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();

        RetrofitHelper.getInstance().getServer().getexerpptinfo(userId, exerId, pptId, qid)
                .compose(RxSchedulers.<TitleDetailsBean>applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<TitleDetailsBean>() {
                    @Override
                    public void accept(TitleDetailsBean bean) throws Exception {
                        mView.hideLoading();
                        // Code 200 with ret 12 or 14 opens the logout dialog with the server
                        // message instead of delivering data; any other code only shows the
                        // message as a toast.
                        if (bean.getCode() == 200) {
                            if (bean.getRet() == 12 || bean.getRet() == 14) {
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            } else {
                                mView.getexerpptinfo(bean);
                            }
                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + e.getMessage());
                        // The exception type picks the toast text: connect or account network
                        // errors, timeouts, and everything else each get their own wording. The
                        // catch falls back to a generic network message if showing the toast
                        // throws.
                        try {
                            if (e instanceof ConnectException || e instanceof NetworkErrorException) {
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (e instanceof SocketTimeoutException) {
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            } else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        } catch (Exception ex) {
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });

    }
}
