/*
 * The chapter answering screen's contract: the section's questions, saving and submitting the
 * answers, self-scoring written answers, favourites, the explanation video and photo answers.
 */
package com.rentevik.bg.ui.course_chapter_exercise;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Each Presenter request has a View callback of the same name that receives its reply bean, except
 * that the presenter's obsDomain and obsKey take no arguments.
 */
public interface CourseChapterExerciseContract {
    interface View extends BaseContract.IView {
        void genpracallbycatidbychapter(BasePracticeBean bean);

        void newsavechapterpracrec(BaseBean bean);

        void editmycollectionexer(BaseBean bean);

        void getpptfilepath(PPTFilePathBean bean);

        void newpostexerrecbychapter(QuestionResultBean bean);

        void scoringMethod(BaseBean bean);

        void getPlayToken(VideoPlayBean bean);

        void uploadImgList(UploadImageBean bean);

        void obsDomain(ObsDomainBean bean);

        void obsKey(ObsKeyBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Loads a section's questions by its catid and chapterId for the learner's umcId. The
         * reply arrives as a BasePracticeBean.
         */
        void genpracallbycatidbychapter(String catid, String chapterId, String umcId);

        /**
         * Saving and submitting both take the answer record as a string map. Only a submit returns
         * a QuestionResultBean with the score.
         */
        void newsavechapterpracrec(Map<String, String> map);

        /**
         * The flag string tells the request what to change about the favourite. The reply is a
         * plain BaseBean.
         */
        void editmycollectionexer(String exerId, String flag);

        void getpptfilepath(String pptId);

        void newpostexerrecbychapter(Map<String, String> map);

        void scoringMethod(Map<String, String> map);

        /**
         * The vId is the video id taken from getpptfilepath's reply. The play token is requested
         * only after that call returns.
         */
        void getPlayToken(String vId);

        /**
         * Uploads the photo parts in one request and returns an UploadImageBean.
         */
        void uploadImgList(List<MultipartBody.Part> imgList);

        void obsDomain();

        void obsKey();
    }
}
