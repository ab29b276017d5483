/*
 * Base tab or page: inflates the layout, binds its views, creates the presenter and then runs
 * initView. Loading is shown through the hosting screen.
 */
package com.rentevik.bg.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Page base that hands loading to its host screen.
 */
public abstract class BaseFragment<P extends BaseContract.IPresenter> extends Fragment implements BaseContract.IView {
    protected P mPresenter;
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both fields are set on attach. The cast throws ClassCastException if the host is not an
        // Activity.
        mContext = context;
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(setFragmentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the presenter is created before initView, so initView can use both.
        bindingLayoutViewId(view);
        mPresenter = initPresenter();
        initView(view, savedInstanceState);
    }

    protected abstract P initPresenter();

    protected abstract int setFragmentLayoutId();

    protected abstract void bindingLayoutViewId(View view);

    protected abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void showLoading() {
        // If the host does not implement IView, nothing is shown and no error is raised.
        if (mActivity instanceof BaseContract.IView) {
            ((BaseContract.IView) mActivity).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        // Same host check as showLoading, so a host without IView does nothing here either.
        if (mActivity instanceof BaseContract.IView) {
            ((BaseContract.IView) mActivity).hideLoading();
        }
    }
}
