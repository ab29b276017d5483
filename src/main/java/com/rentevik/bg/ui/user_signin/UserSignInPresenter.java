/*
 * Holds the sign-in view through BasePresenter and adds no requests or logic of its own.
 */
package com.rentevik.bg.ui.user_signin;

import com.rentevik.bg.base.BasePresenter;

public class UserSignInPresenter extends BasePresenter<UserSignInContract.View> implements UserSignInContract.Presenter {

    public UserSignInPresenter(UserSignInContract.View view) {
        super(view);
    }
}
