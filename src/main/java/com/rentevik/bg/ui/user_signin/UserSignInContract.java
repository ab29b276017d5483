/*
 * Declares an empty view and presenter pair for the sign-in screen.
 */
package com.rentevik.bg.ui.user_signin;

import com.rentevik.bg.base.BaseContract;

public interface UserSignInContract {

    interface View extends BaseContract.IView {
    }

    interface Presenter extends BaseContract.IPresenter<View> {

    }
}
