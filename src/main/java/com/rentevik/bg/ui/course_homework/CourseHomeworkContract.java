/*
 * Defines the pairing between the homework screen's presenter and its view. Each Presenter method
 * starts one server request, and on success the presenter hands the parsed result to the View
 * method of the same name.
 */
package com.rentevik.bg.ui.course_homework;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;

/**
 * View extends BaseContract.IView, which supplies the showLoading and hideLoading calls the
 * presenter makes. Presenter extends BaseContract.IPresenter typed with this View.
 */
public interface CourseHomeworkContract {

    /**
     * 视图接口
     */
    public interface View extends BaseContract.IView {

        /**
         * 获取指定课程下的所有作业
         *
         * @param answerBean 数据结果
         */
        void getpracallbycatidafterppt(BasePracticeBean answerBean);

        /**
         * 获取视频地址
         *
         * @param answerBean 数据结果
         */
        void getpptfilepath(PPTFilePathBean answerBean);

        /**
         * 练习(习题)收藏或取消收藏
         *
         * @param answerBean 数据结果
         */
        void editmycollectionexer(BaseBean answerBean);

        /**
         * 获取播放token
         *
         * @param answerBean 数据结果
         */
        void getPlayToken(VideoPlayBean answerBean);
    }

    /**
     * 行为接口
     */
    public interface Presenter extends BaseContract.IPresenter<CourseHomeworkContract.View> {

        /**
         * 获取指定课程下的所有作业
         *
         * @param catId 分类id
         * @param pptId ppt课程id
         */
        void getpracallbycatidafterppt(String catId, String pptId);

        /**
         * 获取视频地址
         *
         * @param pptNumber ppt课程编号
         */
        void getpptfilepath(String pptNumber);

        /**
         * 练习(习题)收藏或取消收藏
         *
         * @param exerId 习题id
         * @param flag 1 收藏，0 取消收藏
         */
        void editmycollectionexer(String exerId, String flag);

        /**
         * 获取播放token
         *
         * @param videoId 视频id
         */
        void getPlayToken(String videoId);
    }
}
