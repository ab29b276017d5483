/*
 * The chapter exercise list's contract: the chapter and section tree with progress, and the rates.
 */
package com.rentevik.bg.ui.course_chapter_exercise;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.PractiseBean;

public interface CourseChapterExerciseListContract {
    interface View extends BaseContract.IView {
        void getcoursechapter(CourseChapterBean bean);

        void getPractise(PractiseBean bean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getcoursechapter(String umcId, String courseId);

        void getPractise(String umcId, String practiseType);
    }
}
