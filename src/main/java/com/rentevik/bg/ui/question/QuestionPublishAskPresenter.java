/*
 * Sends a user comment, an image-list upload and two parameterless requests, obsDomain and obsKey,
 * to the server through the shared Retrofit service, and hands each decoded result to a
 * QuestionPublishAskContract.View. Every method first checks connectivity, and when offline it
 * shows a toast and returns. Otherwise it builds an Rx chain that applies the project's scheduler
 * transformer, passes through bindToLife() from BasePresenter, and subscribes with a success
 * Consumer and an error Consumer. Only saveusercomment toggles the view's loading indicator. The
 * four calls are independent, and nothing here enforces an order between them.
 */
package com.rentevik.bg.ui.question;

import android.accounts.NetworkErrorException;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.rentevik.bg.application.MyApplication;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.net.RetrofitHelper;
import com.rentevik.bg.net.RxSchedulers;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;

import io.reactivex.functions.Consumer;

import java.net.ConnectException;
import java.util.List;
import java.net.SocketTimeoutException;

import okhttp3.MultipartBody;

/**
 * Holds no state of its own; mView is inherited from BasePresenter and set by the constructor, and
 * every callback below writes to it or shows a toast.
 */
public class QuestionPublishAskPresenter extends BasePresenter<QuestionPublishAskContract.View> implements QuestionPublishAskContract.Presenter {

	public QuestionPublishAskPresenter(QuestionPublishAskContract.View view) {
		super(view);
	}

	/**
	 * Forwards the twelve strings to the server in exactly this positional order, so the order
	 * must match the service method's parameters. showLoading runs only after the offline check,
	 * so an offline call never leaves the indicator showing, and both callbacks call hideLoading
	 * before anything else.
	 */
	@Override
	public void saveusercomment(String nosubject_id, String subject_id, String question_id, String insistent_time, String interruption_cnt, String content, String dimnum, String user_id, String termstamp, String imgs, String audio, String token) {
		if (!NetworkUtils.isConnected()) {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
			return;
		}
		mView.showLoading();
		RetrofitHelper.getInstance().getServer()
				.saveusercomment(nosubject_id, subject_id, question_id, insistent_time, interruption_cnt, content, dimnum, user_id, termstamp, imgs, audio, token)
				.compose(RxSchedulers.<BaseBean>applySchedulers())
				.as(bindToLife())
				.subscribe(new Consumer<BaseBean>() {
					@Override
					public void accept(BaseBean data) {
						mView.hideLoading();
						// Routes the result by two fields: code 200 with ret 12 or 14 opens the
						// logout dialog with the server message and skips the view, code 200 with
						// any other ret (say 0) reaches mView.saveusercomment, and any other code
						// (say 500) only shows the message as a toast.
						if (data.getCode() == 200) {
							if (data.getRet() == 12 || data.getRet() == 14) {
								BaseOldDialog.logOutDialog(data.getMessage());
							} else {
								mView.saveusercomment(data);
							}
						} else {
							BaseUtils.showToast(data.getMessage());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						mView.hideLoading();
						LogUtils.e("请求出错：" + throwable.getMessage());
						// getClass() runs on the anonymous Consumer, so the reported name is this
						// presenter's class name with a $ suffix; the error is reported before any
						// toast is attempted.
						MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
						// Picks one of three toasts by exception type, and if showing it throws,
						// the catch tries a generic fallback toast.
						try {
							if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
								BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
							} else if (throwable instanceof SocketTimeoutException) {
								BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
							} else {
								BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
							}
						} catch (Exception ignored) {
							BaseUtils.showToast("网络错误，请检查网络后重试！");
						}
					}
				});
	}

	/**
	 * Sends every part with the fixed second argument "false" and shows no loading indicator;
	 * unlike the other requests it passes the response to the view without reading code or ret, so
	 * a ret of 12 or 14 here never opens the logout dialog.
	 */
	@Override
	public void uploadImgList(List<MultipartBody.Part> imgFiles) {
		if (!NetworkUtils.isConnected()) {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
			return;
		}
		RetrofitHelper.getInstance().getServer()
				.uploadImgList(imgFiles, "false")
				.compose(RxSchedulers.<UploadImageBean>applySchedulers())
				.as(bindToLife())
				.subscribe(new Consumer<UploadImageBean>() {
					@Override
					public void accept(UploadImageBean data) {
						mView.uploadImgList(data);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						LogUtils.e("请求出错：" + throwable.getMessage());
						MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
						try {
							if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
								BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
							} else if (throwable instanceof SocketTimeoutException) {
								BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
							} else {
								BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
							}
						} catch (Exception ignored) {
							BaseUtils.showToast("网络错误，请检查网络后重试！");
						}
					}
				});
	}

	/**
	 * Takes no arguments and shares the code/ret routing of saveusercomment, but never touches the
	 * loading indicator, so the view gets no progress feedback for this request.
	 */
	@Override
	public void obsDomain() {
		if (!NetworkUtils.isConnected()) {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
			return;
		}
		RetrofitHelper.getInstance().getServer()
				.obsDomain()
				.compose(RxSchedulers.<ObsDomainBean>applySchedulers())
				.as(bindToLife())
				.subscribe(new Consumer<ObsDomainBean>() {
					@Override
					public void accept(ObsDomainBean data) {
						if (data.getCode() == 200) {
							if (data.getRet() == 12 || data.getRet() == 14) {
								BaseOldDialog.logOutDialog(data.getMessage());
							} else {
								mView.obsDomain(data);
							}
						} else {
							BaseUtils.showToast(data.getMessage());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						LogUtils.e("请求出错：" + throwable.getMessage());
						MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
						try {
							if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
								BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
							} else if (throwable instanceof SocketTimeoutException) {
								BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
							} else {
								BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
							}
						} catch (Exception ignored) {
							BaseUtils.showToast("网络错误，请检查网络后重试！");
						}
					}
				});
	}

	/**
	 * Same flow as obsDomain but for ObsKeyBean: success ends in mView.obsKey, and errors get the
	 * same logging, reporting and toasts.
	 */
	@Override
	public void obsKey() {
		if (!NetworkUtils.isConnected()) {
			BaseUtils.showToast("网络请求失败，请检查您的网络设置！");
			return;
		}
		RetrofitHelper.getInstance().getServer()
				.obsKey()
				.compose(RxSchedulers.<ObsKeyBean>applySchedulers())
				.as(bindToLife())
				.subscribe(new Consumer<ObsKeyBean>() {
					@Override
					public void accept(ObsKeyBean data) {
						if (data.getCode() == 200) {
							if (data.getRet() == 12 || data.getRet() == 14) {
								BaseOldDialog.logOutDialog(data.getMessage());
							} else {
								mView.obsKey(data);
							}
						} else {
							BaseUtils.showToast(data.getMessage());
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						LogUtils.e("请求出错：" + throwable.getMessage());
						MyApplication.abnormalInformation(MyApplication.initBody("API", getClass().getName() + "：" + throwable.getMessage()));
						try {
							if (throwable instanceof ConnectException || throwable instanceof NetworkErrorException) {
								BaseUtils.showToast("网络请求失败，请检查您的网络状态！");
							} else if (throwable instanceof SocketTimeoutException) {
								BaseUtils.showToast("网络请求超时，请检查您的网络状态！");
							} else {
								BaseUtils.showToast("网络请求错误，请检查您的网络状态！");
							}
						} catch (Exception ignored) {
							BaseUtils.showToast("网络错误，请检查网络后重试！");
						}
					}
				});
	}

}
