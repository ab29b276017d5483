/*
 * Pairs four Presenter requests (getpptfilepath, getPlayToken, editmycollectionexer,
 * newsavechapterpracrec) with View callbacks of the same names that receive the result beans.
 * CourseExerciseDetailsPresenter implements the requests and invokes those callbacks.
 */
package com.rentevik.bg.ui.course_exercise_details;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

import java.util.Map;

public interface CourseExerciseDetailsContract {
    interface Presenter extends BaseContract.IPresenter<CourseExerciseDetailsContract.View> {
        void getpptfilepath(String pptId);
        void getPlayToken(String videoId);
        void editmycollectionexer(String chapterExerciseId, String status);
        void newsavechapterpracrec(Map<String, String> stringMap);
    }

    interface View extends BaseContract.IView {
        void getPlayToken(VideoPlayBean videoPlayBean);
        void getpptfilepath(PPTFilePathBean pptFilePathBean);
        void editmycollectionexer(BaseBean baseBean);
        void newsavechapterpracrec(BaseBean baseBean);
    }
}
