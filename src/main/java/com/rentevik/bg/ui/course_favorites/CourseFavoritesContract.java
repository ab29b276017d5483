/*
 * The favourites screens' contract: favourite videos and exercises of a course, the user's
 * courses to switch between, removing a favourite, and a video's play token.
 */
package com.rentevik.bg.ui.course_favorites;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.CourseFavoritesExerciseBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FavoritesVideoBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

public interface CourseFavoritesContract {
    interface View extends BaseContract.IView {
        void getcostommajor(CourseListBean courseList);

        void getmycollectionpraclist(CourseFavoritesExerciseBean courseList);

        void getmycollectionpptlist(FavoritesVideoBean bean);

        void getPlayToken(VideoPlayBean answerBean);

        void getpptfilepath(PPTFilePathBean answerBean);

        void addordelmycollectionppt(BaseBean answerBean);

        void editmycollectionexernew(BaseBean answerBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getmycollectionpptlist(String userId, String banben);

        void getmycollectionpraclist(String userId, String banben, String pageno, String perPage);

        void getpptfilepath(String pptId);

        void editmycollectionexernew(String exerId, String paperId);

        void addordelmycollectionppt(String pptId, String status);

        void getcostommajor(String userId, String banben);

        void getPlayToken(String videoId);
    }
}
