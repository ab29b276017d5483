/*
 * The MVP base types: every screen's View can show and hide a loading indicator, and every
 * Presenter is typed by the View it drives.
 */
package com.rentevik.bg.base;

public interface BaseContract {
    interface IView {
        void showLoading();

        void hideLoading();
    }

    interface IPresenter<V extends IView> {
    }
}
