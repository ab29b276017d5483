/*
 * The error report screen's contract: the report itself, its pictures' upload, and the upload
 * domain and key.
 */
package com.rentevik.bg.ui.course_report_error;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Pairs presenter requests with view callbacks of the same name. The paths that uploadImgList
 * returns are later sent inside postMyErrReport's extra.
 */
public interface CourseReportErrorContract {
    interface View extends BaseContract.IView {
        void postMyErrReport(BaseBean bean);

        void uploadImgList(UploadImageBean bean);

        void obsDomain(ObsDomainBean bean);

        void obsKey(ObsKeyBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * extra carries fields beyond the lecture, page and text. CourseReportErrorActivity puts
         * userId and the comma-joined pics into it.
         */
        void postMyErrReport(String pptid, String pptpage, String errcontent, Map<String, String> extra);

        void uploadImgList(List<MultipartBody.Part> file);

        void obsDomain();

        void obsKey();
    }
}
