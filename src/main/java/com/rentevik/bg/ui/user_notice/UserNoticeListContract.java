/*
 * Pairs the notice screens with their presenter: each Presenter method takes ids, fetches from the
 * server, and hands the parsed response to the View method of the same name.
 */
package com.rentevik.bg.ui.user_notice;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.NoticeDetailsBean;
import com.rentevik.bg.model.NoticeListBean;

public interface UserNoticeListContract {
    interface View extends BaseContract.IView {
        void getnotifylist(NoticeListBean response);

        void getnotifyshow(NoticeDetailsBean response);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getnotifylist(String userId);

        void getnotifyshow(String noticeId, String unId, String userId);
    }
}
