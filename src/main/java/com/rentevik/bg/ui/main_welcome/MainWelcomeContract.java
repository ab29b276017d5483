/*
 * Pairs the splash view, which receives the start-picture response, with the presenter that
 * requests it.
 */
package com.rentevik.bg.ui.main_welcome;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.base.NewBaseBean;

public interface MainWelcomeContract {
    interface View extends BaseContract.IView {
        void getStartoverPic(NewBaseBean newBaseBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getStartoverPic();
    }
}
