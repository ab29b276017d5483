/*
 * Pairs each request a publish presenter can make with the View callback that receives its result:
 * saveUserQuestion posts a string map, uploadImgList posts multipart parts, and obsDomain and
 * obsKey take no input, with each result delivered to the same-named View method.
 */
package com.rentevik.bg.ui.question;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface QuestionPublishContract {
    interface View extends BaseContract.IView {
        void saveUserQuestion(BaseBean data);
        void uploadImgList(UploadImageBean data);
        void obsDomain(ObsDomainBean data);
        void obsKey(ObsKeyBean data);
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        void saveUserQuestion(Map<String, String> params);
        void uploadImgList(List<MultipartBody.Part> imgFiles);
        void obsDomain();
        void obsKey();
    }
}
