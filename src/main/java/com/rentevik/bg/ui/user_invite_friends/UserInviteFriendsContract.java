/*
 * Pairs the invite presenter, which requests a QR code for a user id, subject_id and string sizes,
 * with the view callback that receives the QrCodeBean.
 */
package com.rentevik.bg.ui.user_invite_friends;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.QrCodeBean;

/**
 * Describe: 邀请好友页面契约类
 * <p>
 */
public interface UserInviteFriendsContract {

    interface Presenter extends BaseContract.IPresenter<View> {
        void createQrCodeBufferedImage(String user_id, String subject_id, String width, String height);
    }

    interface View extends BaseContract.IView {
        void createQrCodeBufferedImage(QrCodeBean qrCodeBean);
    }
}
