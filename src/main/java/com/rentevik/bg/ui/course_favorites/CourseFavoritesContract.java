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

/**
 * Each View callback takes the reply of the Presenter request of the same name. The favourites
 * activity and its fragment each use the part they need.
 */
public interface CourseFavoritesContract {
    interface View extends BaseContract.IView {
        void getcostommajor(CourseListBean courseList);

        void getmycollectionpraclist(CourseFavoritesExerciseBean exerciseBean);

        void getmycollectionpptlist(FavoritesVideoBean bean);

        void getPlayToken(VideoPlayBean videoPlayBean);

        void getpptfilepath(PPTFilePathBean pptFilePathBean);

        void addordelmycollectionppt(BaseBean baseBean);

        void editmycollectionexernew(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getmycollectionpptlist(String userId, String courseId);

        /**
         * The page number and page size are passed as strings.
         */
        void getmycollectionpraclist(String userId, String courseId, String pageno, String perPage);

        void getpptfilepath(String pptId);

        /**
         * The favourite exercise is edited by exerId and paperId, with no add-or-remove flag.
         */
        void editmycollectionexernew(String exerId, String paperId);

        /**
         * One call both adds and removes a favourite lecture, keyed by umcId and pptId.
         */
        void addordelmycollectionppt(String umcId, String pptId);

        void getcostommajor(String userId, String courseId);

        void getPlayToken(String videoId);
    }
}
