/*
 * Defines the user profile screen's presenter and view pairing: the presenter has one request
 * method per server call, and the view has a callback of the same name that receives the parsed
 * result bean.
 */
package com.rentevik.bg.ui.user_info;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 用户资料中心契约类
 */
public interface UserInfoContract {


    /**
     * Each method starts one asynchronous request and returns nothing; the result arrives later
     * through the View method of the same name.
     */
    interface Presenter extends BaseContract.IPresenter<View> {

        void obsDomain();//获取OBS域名
        void obsKey();//获取OBS密钥

        void modifyuserinfo(Map<String,String> params);//修改用户信息
        void saveuserheaderpic(String token, String imagePath);//修改用户头像

        void uploadImg(MultipartBody.Part part);//上传图像到服务器

    }



    interface View extends BaseContract.IView{

        void obsDomain(ObsDomainBean obsDomainBean);//获取OBS域名
        void obsKey(ObsKeyBean obsKeyBean);//获取OBS密钥

        void modifyuserinfo(BaseBean baseBean);//修改用户信息
        void saveuserheaderpic(BaseBean baseBean);//修改用户头像

        void uploadImg(UploadImageBean uploadImageBean);//上传图像到服务器

    }
}
