/*
 * Implements four requests with one shared pattern. Each method checks connectivity with
 * NetworkUtils and returns with a toast when offline; otherwise it takes the server from
 * RetrofitHelper, composes RxSchedulers.applySchedulers(), applies bindToLife(), and subscribes a
 * success Consumer and an error Consumer. On success the response is screened before it reaches
 * the matching View callback; on error the Throwable is logged and mapped to a toast by its type.
 * The only state is the inherited mView, whose showLoading and hideLoading calls stay paired on
 * every path.
 */
package com.rentevik.bg.ui.course_exercise_details;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.PPTFilePathBean;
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

public class CourseExerciseDetailsPresenter extends BasePresenter<CourseExerciseDetailsContract.View> implements CourseExerciseDetailsContract.Presenter {

    /**
     * Passes the view to BasePresenter; every callback below works through the inherited mView
     * field.
     */
    public CourseExerciseDetailsPresenter(CourseExerciseDetailsContract.View view) {
        super(view);
    }

    @Override
    public void getpptfilepath(String pptId) {
        // The check runs before showLoading, so the early return sends no request and never leaves
        // a loading indicator open.
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // The indicator shown here is hidden as the first step of both Consumers, so it is cleared
        // on both success and error.
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().getpptfilepath(pptId).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<PPTFilePathBean>() {
            @Override
            public void accept(PPTFilePathBean pptFilePathBean) {
                mView.hideLoading();
                // Success requires code 200. Any other code shows the server message as a toast
                // and skips the View, so View.getpptfilepath only ever receives code-200 beans.
                if (pptFilePathBean.getCode()==200){
                    // Within a code-200 response, ret 12 or 14 sends the message to
                    // BaseOldDialog.logOutDialog instead of the View. For example, code 200 with
                    // ret 14 never reaches getpptfilepath.
                    if (pptFilePathBean.getRet()==12||pptFilePathBean.getRet()==14){
                        BaseOldDialog.logOutDialog(pptFilePathBean.getMessage());
                    }else {
                        mView.getpptfilepath(pptFilePathBean);
                    }
                }else {
                    BaseUtils.showToast(pptFilePathBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                mView.hideLoading();
                LogUtils.e("请求出错："+t.getMessage());
                // The toast is chosen by exception type: ConnectException or NetworkErrorException
                // first, then java.net.SocketTimeoutException, and otherwise a general
                // message. If showing the chosen toast throws, the catch falls back to one more
                // generic toast.
                try {
                    if (t instanceof ConnectException||t instanceof NetworkErrorException){
                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                    }else if(t instanceof SocketTimeoutException){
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

    @Override
    public void getPlayToken(String videoId) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        // Unlike the other three requests, this one shows no loading indicator and judges the
        // result only by getStatus()==1, with no code or ret checks. A response with ret 12 or 14
        // therefore does not reach the logout dialog here.
        RetrofitHelper.getInstance().getServer().getPlayToken(videoId).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<VideoPlayBean>() {
            @Override
            public void accept(VideoPlayBean videoPlayBean) {
                if (videoPlayBean.getStatus()==1){
                    mView.getPlayToken(videoPlayBean);
                }else {
                    BaseUtils.showToast(videoPlayBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                // No hideLoading is needed, because this request never called showLoading.
                LogUtils.e("请求出错："+t.getMessage());
                try {
                    if (t instanceof ConnectException||t instanceof NetworkErrorException){
                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                    }else if(t instanceof SocketTimeoutException){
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

    @Override
    public void editmycollectionexer(String chapterExerciseId, String status) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        RetrofitHelper.getInstance().getServer().editmycollectionexer(chapterExerciseId, status).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) {
                mView.hideLoading();
                // Same screening as getpptfilepath: code 200 is required, ret 12 or 14 goes to the
                // dialog, and otherwise the bean goes to View.editmycollectionexer.
                if (baseBean.getCode()==200){
                    if (baseBean.getRet()==12||baseBean.getRet()==14){
                        BaseOldDialog.logOutDialog(baseBean.getMessage());
                    }else {
                        mView.editmycollectionexer(baseBean);
                    }
                }else {
                    BaseUtils.showToast(baseBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                mView.hideLoading();
                LogUtils.e("请求出错："+t.getMessage());
                try {
                    if (t instanceof ConnectException||t instanceof NetworkErrorException){
                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                    }else if(t instanceof SocketTimeoutException){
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

    @Override
    public void newsavechapterpracrec(Map<String, String> stringMap) {
        if (!NetworkUtils.isConnected()){
            BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
            return;
        }
        mView.showLoading();
        // The map is passed to the server call as given; this method neither adds nor checks any
        // keys.
        RetrofitHelper.getInstance().getServer().newsavechapterpracrec(stringMap).compose(RxSchedulers.applySchedulers()).as(bindToLife()).subscribe(new Consumer<BaseBean>() {
            @Override
            public void accept(BaseBean baseBean) {
                mView.hideLoading();
                if (baseBean.getCode()==200){
                    if (baseBean.getRet()==12||baseBean.getRet()==14){
                        BaseOldDialog.logOutDialog(baseBean.getMessage());
                    }else {
                        mView.newsavechapterpracrec(baseBean);
                    }
                }else {
                    BaseUtils.showToast(baseBean.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) {
                // The indicator is cleared before logging and toasting, so it is hidden even if
                // the toast step throws.
                mView.hideLoading();
                LogUtils.e("请求出错："+t.getMessage());
                try {
                    if (t instanceof ConnectException||t instanceof NetworkErrorException){
                        BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
                    }else if(t instanceof SocketTimeoutException){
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
