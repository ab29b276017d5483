/*
 * Base screen: sets the layout, binds its views, creates the presenter and then runs initView.
 * It keeps BaseUtils.mContext on the screen in front, which dialogs and toasts use, and shows a
 * loading dialog for the presenters' requests.
 */
package com.rentevik.bg.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.rentevik.bg.util.BaseUtils;

public abstract class BaseActivity<P extends BaseContract.IPresenter> extends AppCompatActivity implements BaseContract.IView {
    protected P mPresenter;
    protected Activity mActivity;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        BaseUtils.mContext = this;
        setContentView(setActivityLayoutId());
        bindingLayoutViewId();
        mPresenter = initPresenter();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BaseUtils.mContext = this;
    }

    protected abstract P initPresenter();

    protected abstract int setActivityLayoutId();

    protected abstract void bindingLayoutViewId();

    protected abstract void initView();

    @Override
    public void showLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
        }
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
