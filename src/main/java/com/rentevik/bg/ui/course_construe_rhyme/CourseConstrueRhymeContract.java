/*
 * Pairs the requests for the review exercise screens with their callbacks. Each Presenter method
 * sends one request, and the View method of the same name receives the parsed response bean.
 * CourseConstrueRhymeListActivity uses only getPractise, getreviewstatus and
 * getreviewexergrouplist; it leaves the other callbacks empty.
 */
package com.rentevik.bg.ui.course_construe_rhyme;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.StringYaTiListBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

public interface CourseConstrueRhymeContract {
    interface View extends BaseContract.IView {

        void getreviewstatus(BaseListBean listResultBean);

        void uploadImgList(UploadImageBean uploadImageBean);

        void getreviewexergrouplist(StringYaTiListBean stringYaTiListBean);

        void newsavereviewpracrec(BaseBean baseBean);

        void newpostexerrecbyreview(QuestionResultBean questionResultBean);

        void genreviewprac(BasePracticeBean basePracticeBean);

        void editmycollectionexer(BaseBean baseBean);

        void getPractise(PractiseBean practiseBean);

        void obsKey(ObsKeyBean obsKeyBean);

        void obsDomain(ObsDomainBean obsDomainBean);

        void scoringMethod(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {

        /**
         * CourseConstrueRhymeListActivity passes the stored umcId here, followed by
         * courseId and cstId.
         */
        void getreviewstatus(String umcId, String courseId, String cstId);

        void uploadImgList(List<MultipartBody.Part> list);

        /**
         * The list activity builds reviewId from the ret of the getreviewstatus response.
         */
        void getreviewexergrouplist(String reviewId);

        /**
         * Takes its request parameters as a string map that the caller builds.
         */
        void newsavereviewpracrec(Map<String, String> map);

        void newpostexerrecbyreview(Map<String, String> map);

        void genreviewprac(String groupId, String courseId, String cstId);

        void editmycollectionexer(String exerId, String flag);

        void getPractise(String umcId, String practiseType);

        void obsKey();

        void obsDomain();

        /**
         * Also map-based, and answered through View.scoringMethod with a plain BaseBean.
         */
        void scoringMethod(Map<String, String> map);
    }
}
