/*
 * A follow-up comment with pictures on a question: the pictures are uploaded first, then the
 * comment is sent; each result goes to the View method of the same name.
 */
package com.rentevik.bg.ui.question;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;

import okhttp3.MultipartBody;

public interface QuestionPublishAskContract {
    interface View extends BaseContract.IView {
        void saveusercomment(BaseBean data);
        void uploadImgList(UploadImageBean data);
        void obsDomain(ObsDomainBean data);
        void obsKey(ObsKeyBean data);
    }
    interface Presenter extends BaseContract.IPresenter<View> {
        void saveusercomment(String nosubject_id, String subject_id, String question_id, String insistent_time, String interruption_cnt, String content, String dimnum, String user_id, String termstamp, String imgs, String audio, String token);
        void uploadImgList(List<MultipartBody.Part> imgFiles);
        void obsDomain();
        void obsKey();
    }
}
