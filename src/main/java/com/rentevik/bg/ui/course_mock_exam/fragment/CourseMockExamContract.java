/*
 * The open exams tab's contract: the face check before an exam (a photo upload, then the check).
 */
package com.rentevik.bg.ui.course_mock_exam.fragment;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.FaceRecognitionBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import okhttp3.MultipartBody;

/**
 * Presenter and view calls pair up by name. The screen calls uploadImg first and passes the
 * returned path to faceRecognition.
 */
public interface CourseMockExamContract {
    interface View extends BaseContract.IView {
        void obsDomain(ObsDomainBean obsDomainBean);

        void obsKey(ObsKeyBean obsKeyBean);

        void faceRecognition(FaceRecognitionBean faceRecognitionBean);

        void uploadImg(UploadImageBean uploadImageBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void obsDomain();

        void obsKey();

        /**
         * url is the uploaded photo's path from uploadImg. CourseMockExamOpenFragment fills the
         * second argument with the user id.
         */
        void faceRecognition(String url, String bucket);

        void uploadImg(MultipartBody.Part img);
    }
}
