/*
 * Sends the answer detail screen's requests through RetrofitHelper's server and routes each reply
 * back to the View: posting a comment, liking an answer or a comment, and loading the question
 * detail, the PPT file path and a video play token. Most methods follow one path: stop with a
 * toast when offline, show loading, subscribe, then hide loading and either call the matching View
 * method, open the logout dialog, or toast the server message. Failures are logged, reported
 * through MyApplication.abnormalInformation and turned into a toast chosen by exception type. The
 * only shared state is mView from BasePresenter. Calls are independent, so with two requests in
 * flight the first reply hides the indicator while the second is still pending.
 */
package com.rentevik.bg.ui.teacher;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class TeacherAnswerDetailsPresenter extends BasePresenter<TeacherAnswerDetailsContract.View> implements TeacherAnswerDetailsContract.Presenter {


    /**
     * The view is passed to BasePresenter, which makes it available as mView to every consumer
     * below.
     */
    public TeacherAnswerDetailsPresenter(TeacherAnswerDetailsContract.View mView) {
        super(mView);
    }

    /**
     * Posts a comment. Eleven arguments are forwarded in declared order, followed by a fixed
     * trailing "1".
     */
    @Override
    public void saveusercomment(String questionId, String from_userid, String comment_id, String content, String toUserId, String fromUsername, String fromUsernameurl, String create_time,String type,String userId,String accessToken) {
        // The connectivity check runs before showLoading, so the offline return never leaves an
        // indicator showing with no reply to hide it.
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Both the success and the error consumer call hideLoading first, so each show is paired
        // with exactly one hide once the request settles.
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .saveusercomment( questionId,  from_userid,  comment_id,
                         content,  toUserId,  fromUsername,
                         fromUsernameurl,  create_time,  type,  userId,  accessToken,"1")
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//做绑定管理
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        // Hiding before inspecting the bean clears the indicator even when the
                        // reply ends in a dialog or toast rather than a View call.
                        mView.hideLoading();
                        // Dispatch example: code 200 with ret 0 reaches mView.saveusercomment.
                        // Code 200 with ret 14 opens the logout dialog and never calls the View.
                        // Code 500 shows the server's message as a toast.
                        if (bean.getCode() == 200) {
                            // ret 为 12 或 14 时需重新登录
                            if(bean.getRet() == 12 || bean.getRet() == 14){
                                // The dialog is given the server's message text, and the screen
                                // receives no callback on this branch.
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                mView.saveusercomment(bean);
                            }
                        } else {
                            // Any code other than 200 counts as failure regardless of ret, and the
                            // server's message is shown unchanged.
                            BaseUtils.showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        // The raw throwable message is logged before classification, so the log
                        // keeps detail that the toast drops.
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        // getClass() runs on the anonymous Consumer, so the reported name has the
                        // form TeacherAnswerDetailsPresenter$N rather than the presenter's own
                        // name. That lets reports from different methods be told apart. Each
                        // report is tagged "API".
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        // The try wraps only the toast selection; if showing a toast throws, the
                        // catch shows a shorter retry message instead.
                        try{
                            // ConnectException and NetworkErrorException share the
                            // connection-failure message. Only
                            // java.net.SocketTimeoutException picks the timeout message; anything
                            // else falls through to the generic request-error message.
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Likes an answer on behalf of from_userid, with the same offline check, loading pairing,
     * three-way reply handling and error reporting as saveusercomment.
     */
    @Override
    public void saveusergoodnum(String questionId, String from_userid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .saveusergoodnum( questionId,  from_userid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//做绑定管理
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            // ret 为 12 或 14 时需重新登录
                            if(bean.getRet() == 12 || bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // Reached only with code 200 and a ret other than 12 or 14, so the
                                // View can treat the bean as a confirmed like.
                                mView.saveusergoodnum(bean);
                            }

                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Likes a comment on behalf of from_userid, which is sent as the server call's second
     * argument.
     */
    @Override
    public void savecommentgoodnum(String comment_id, String from_userid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .savecommentgoodnum( comment_id,  from_userid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//做绑定管理
                .subscribe(new Consumer<BaseBean>() {
                    @Override
                    public void accept(BaseBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            // ret 为 12 或 14 时需重新登录
                            if(bean.getRet() == 12 || bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // Reached only for code 200 with ret not 12 or 14. A ret of 12
                                // ends at the logout dialog, and any other code ends at a toast,
                                // with no View callback in either case.
                                mView.savecommentgoodnum(bean);
                            }

                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Loads the question detail. The fourth parameter is the page of comments, and it is
     * forwarded as the fourth server argument.
     */
    @Override
    public void getquestiondetail(String question_id, String userId, String accessToken, String page) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .getquestiondetail( question_id,  userId,  accessToken,  page)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//做绑定管理
                .subscribe(new Consumer<QuestionDetailBean>() {
                    @Override
                    public void accept(QuestionDetailBean bean) {
                        mView.hideLoading();
                        // QuestionDetailBean is checked exactly like BaseBean, through getCode,
                        // getRet and getMessage, so the same three outcomes apply.
                        if (bean.getCode() == 200) {
                            // ret 为 12 或 14 时需重新登录
                            if(bean.getRet() == 12 || bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // Only here does the parsed question detail reach the View;
                                // offline, failure, logout and error paths all leave the screen
                                // without it.
                                mView.getquestiondetail(bean);
                            }

                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

    /**
     * Fetches the PPT file path for pptId along the same path, including the loading indicator
     * and the logout check.
     */
    @Override
    public void getpptfilepath(String pptId) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper
                .getInstance()
                .getServer()
                .getpptfilepath( pptId)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())//做绑定管理
                .subscribe(new Consumer<PPTFilePathBean>() {
                    @Override
                    public void accept(PPTFilePathBean bean) {
                        mView.hideLoading();
                        if (bean.getCode() == 200) {
                            // ret 为 12 或 14 时需重新登录
                            if(bean.getRet() == 12 || bean.getRet() == 14){
                                BaseOldDialog.logOutDialog(bean.getMessage());
                            }else {
                                // A PPTFilePathBean reaches the View only when code is 200 and ret
                                // is neither 12 nor 14.
                                mView.getpptfilepath(bean);
                            }

                        } else {
                            BaseUtils.showToast(bean.getMessage());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        mView.hideLoading();
                        LogUtils.e("请求出错：" + throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }


    /**
     * Fetches a play token for videoid. Unlike the other methods it never shows or hides loading,
     * tests getStatus() rather than getCode(), and has no ret-based logout branch.
     */
    @Override
    public void getPlayToken(String videoid) {
        if (!NetworkUtils.isConnected()) {
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        RetrofitHelper
                .getInstance()
                .getServer()
                .getPlayToken(videoid)
                .compose(RxSchedulers.applySchedulers())
                .as(bindToLife())
                .subscribe(new Consumer<VideoPlayBean>() {
                    @Override
                    public void accept(VideoPlayBean bean) {
                        // Status 1 passes the bean to the View. Any other status, for example 0,
                        // shows the bean's message as a toast and does not call the View.
                        if (bean.getStatus() == 1) {
                            mView.getPlayToken(bean);
                        }else{
                            BaseUtils.showToast(bean.getMessage());
                        }


                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Errors are logged, reported and toasted as in the other methods, but
                        // with no hideLoading call, since this request never showed the indicator.
                        LogUtils.e("请求出错："+ throwable.getMessage());
                        MyApplication.abnormalInformation(MyApplication.initBody("API",getClass().getName() + "：" + throwable.getMessage()));
                        try{
                            if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException){
                                BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                            } else if (throwable instanceof SocketTimeoutException){
                                BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
                            }else {
                                BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
                            }
                        }catch (Exception e){
                            BaseUtils.showToast("网络错误，请检查网络后重试！");
                        }
                    }
                });
    }

}
