/*
 * Declares the view callbacks and presenter requests for the user page: header and mine data, OBS
 * key and domain, avatar saving, user info, system info and image upload. Presenter requests and
 * view callbacks share names, such as getMine(String) and getMine(MineBean), pairing each request
 * with the bean type it receives.
 */
package com.rentevik.bg.ui.main.fragment;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.MineBean;
import com.rentevik.bg.model.MineHeadBean;
import com.rentevik.bg.model.SystemInfoBean;
import com.rentevik.bg.model.UserInfoBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import okhttp3.MultipartBody;

/**
 * description：UserContract 类<br>
 */
public interface UserContract {
    interface View extends BaseContract.IView {
        /**
         * getMineError and getMineHeadError take no arguments, so the view learns only that a load
         * failed, not why.
         */
        void getMineError();

        void getMineHeadError();

        void getMineHead(MineHeadBean mineHeadBean);

        void getMine(MineBean mineBean);

        void obsKey(ObsKeyBean obsKeyBean);

        void obsDomain(ObsDomainBean obsDomainBean);

        void saveuserheaderpic(BaseBean baseBean);

        void userinfo(UserInfoBean bean);

        void getsysteminfo(SystemInfoBean systembean);

        void uploadImg(UploadImageBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<UserContract.View> {
        void getMineHead(String token);

        void getMine(String token);

        void obsKey();

        void obsDomain();

        void saveuserheaderpic(String token, String pic);

        void userinfo(String token);

        void getsysteminfo(String agencyId);

        void uploadImg(MultipartBody.Part part);
    }
}
