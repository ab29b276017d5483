/*
 * The sign-in history, one line each, in the task row.
 */
package com.rentevik.bg.ui.adapter;

import java.util.List;

public class UserSignInAdapter extends UserSignInTaskAdapter {

    public UserSignInAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
}
