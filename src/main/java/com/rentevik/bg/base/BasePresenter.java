/*
 * Base presenter: keeps the view and binds each request's subscription to the view's lifecycle
 * through AutoDispose, so replies that arrive after the screen is gone are dropped.
 */
package com.rentevik.bg.base;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

public class BasePresenter<V extends BaseContract.IView> implements BaseContract.IPresenter<V> {
    protected V mView;

    public BasePresenter(V view) {
        mView = view;
    }

    public <T> AutoDisposeConverter<T> bindToLife() {
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) mView));
    }
}
