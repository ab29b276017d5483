/*
 * The Course learning tab: the user's courses as cards (getactivemajorcoursenew, or the name
 * search), a summary of the courses and today's check-in, and the chosen course's functions.
 * Tapping a card chooses that course: its ids are kept (courseId, umcId, cstId) and the server is
 * told through the main screen; an overdue course cannot be chosen. The continue entry (getCache)
 * opens the lecture studied last.
 */
package com.rentevik.bg.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.LastCacheBean;
import com.rentevik.bg.model.SigningStatusBean;
import com.rentevik.bg.model.UserCourseInfoBean;
import com.rentevik.bg.ui.course_chapter_exercise.CourseChapterExerciseListActivity;
import com.rentevik.bg.ui.course_construe_rhyme.CourseConstrueRhymeListActivity;
import com.rentevik.bg.ui.course_construe_video.CourseConstrueVideoActivity;
import com.rentevik.bg.ui.course_favorites.CourseFavoritesActivity;
import com.rentevik.bg.ui.course_introduction.CourseIntroductionActivity;
import com.rentevik.bg.ui.course_material.CourseMaterialListActivity;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.rentevik.bg.ui.course_speak_video.CourseSpeakVideoActivity;
import com.rentevik.bg.ui.course_wrong_book.CourseWrongBookActivity;
import com.rentevik.bg.ui.main.MainActivity;
import com.rentevik.bg.ui.main.adapter.CourseLearnCardAdapter;
import com.rentevik.bg.ui.main.adapter.CourseLearnCardHolder;
import com.rentevik.bg.util.BaseUtils;
import com.youth.banner.Banner;

import java.util.List;

/**
 * Most actions depend on the courseId preference, which is set when a card is chosen and also by
 * MainActivity's getusercourse. The cards, the current-course label and the continue entry are
 * each refreshed by their own callback.
 */
public class CourseLearnFragment extends BaseFragment<CourseLearnContract.Presenter> implements CourseLearnContract.View, View.OnClickListener {
    protected EditText mEtSearch;
    protected TextView mTvCourseInfo, mTvSignStatus, mTvCurrentCourse, mTvContinue;
    protected Banner mBanner;

    @Override
    protected CourseLearnContract.Presenter initPresenter() {
        return new CourseLearnPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_learn;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mEtSearch = view.findViewById(R.id.et_search);
        mTvCourseInfo = view.findViewById(R.id.tv_course_info);
        mTvSignStatus = view.findViewById(R.id.tv_sign_status);
        mTvCurrentCourse = view.findViewById(R.id.tv_current_course);
        mBanner = view.findViewById(R.id.banner_course);
        mTvContinue = view.findViewById(R.id.tv_continue);
        // One listener serves all of these views; every id listed has to exist in the layout.
        for (int id : new int[]{R.id.tv_search, R.id.tv_intro, R.id.tv_material, R.id.tv_favorites,
                R.id.tv_speak_video, R.id.tv_construe_video, R.id.tv_chapter_exercise, R.id.tv_construe_rhyme, R.id.tv_wrong_book, R.id.tv_mock_exam, R.id.tv_final_exam, R.id.tv_continue}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        String userId = SPStaticUtils.getString("userId");
        // The three start-up requests run independently and each fills its own area of the tab.
        mPresenter.getactivemajorcoursenew(userId);
        mPresenter.getusercourseinfo(userId);
        mPresenter.getSigningStatus(SPStaticUtils.getString("token"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-reads the continue entry for the stored course, so it reflects the latest
        // lecture.
        mPresenter.getCache(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Search is checked first, so it works with no course chosen. Every other button stops at
        // the next check until courseId is set.
        if (id == R.id.tv_search) {
            mPresenter.getactivemajorcourseofsearch(SPStaticUtils.getString("userId"), mEtSearch.getText().toString().trim());
        } else if (SPStaticUtils.getString("courseId").isEmpty()) {
            BaseUtils.showToast("请先选择课程");
        } else if (id == R.id.tv_intro) {
            ActivityUtils.startActivity(CourseIntroductionActivity.class);
        } else if (id == R.id.tv_material) {
            ActivityUtils.startActivity(CourseMaterialListActivity.class);
        } else if (id == R.id.tv_favorites) {
            ActivityUtils.startActivity(CourseFavoritesActivity.class);
        } else if (id == R.id.tv_speak_video) {
            ActivityUtils.startActivity(CourseSpeakVideoActivity.class);
        } else if (id == R.id.tv_construe_video) {
            ActivityUtils.startActivity(CourseConstrueVideoActivity.class);
        } else if (id == R.id.tv_chapter_exercise) {
            ActivityUtils.startActivity(CourseChapterExerciseListActivity.class);
        } else if (id == R.id.tv_construe_rhyme) {
            // The button's own label is stored under questionName before the list opens.
            SPStaticUtils.put("questionName", ((TextView) v).getText().toString());
            ActivityUtils.startActivity(CourseConstrueRhymeListActivity.class);
        } else if (id == R.id.tv_wrong_book) {
            ActivityUtils.startActivity(CourseWrongBookActivity.class);
        } else if (id == R.id.tv_mock_exam || id == R.id.tv_final_exam) {
            SPStaticUtils.put("questionName", ((TextView) v).getText().toString());
            // Both exam buttons open the same list: mock exam sends practiceType 2 and final exam
            // sends 4.
            startActivity(new Intent(mContext, CourseMockExamListActivity.class).putExtra("practiceType", id == R.id.tv_mock_exam ? 2 : 4));
        } else if (id == R.id.tv_continue) {
            // The lecture id is the tag that getCache set on this view.
            startActivity(new Intent(mContext, CourseSpeakVideoActivity.class).putExtra("pptId", (String) mTvContinue.getTag()));
        }
    }

    /**
     * Each call replaces the banner's adapter. The current-course label changes only when a card
     * matches the stored courseId; otherwise it keeps its earlier text.
     */
    private void showCourses(List<CourseListBean.ResultsBean> courses) {
        mBanner.setAdapter(new CourseLearnCardAdapter<CourseListBean.ResultsBean>(courses, R.layout.item_course_card) {
            @Override
            public void onBindView(CourseLearnCardHolder holder, CourseListBean.ResultsBean course, int position, int size) {
                ((TextView) holder.mView.findViewById(R.id.tv_course_name)).setText(course.getCourseName());
                ((TextView) holder.mView.findViewById(R.id.tv_major_name)).setText(course.getMajorName());
                ((TextView) holder.mView.findViewById(R.id.tv_state)).setText(course.isUmcOverdue() ? "已过期" : "学习中");
            }
        });
        // A card tap picks from the same list object the adapter shows, so the positions line up.
        mBanner.setOnBannerListener((data, position) -> choose(courses.get(position)));
        for (CourseListBean.ResultsBean course : courses) {
            if (course.getCourseId().equals(SPStaticUtils.getString("courseId"))) {
                mTvCurrentCourse.setText("当前课程：" + course.getCourseName());
            }
        }
    }

    private void choose(CourseListBean.ResultsBean course) {
        // An overdue course is refused before anything is stored.
        if (course.isUmcOverdue()) {
            BaseUtils.showToast("该课程已过期，无法继续学习");
            return;
        }
        // The ids are stored before the server is told, so later taps here work at once.
        SPStaticUtils.put("courseId", course.getCourseId());
        SPStaticUtils.put("umcId", course.getUmcId());
        SPStaticUtils.put("cstId", course.getCstId());
        mTvCurrentCourse.setText("当前课程：" + course.getCourseName());
        ((MainActivity) mActivity).updateCourse(course.getCourseId());
        // The continue entry is refreshed for the new course straight away, without waiting for a
        // resume.
        mPresenter.getCache(SPStaticUtils.getString("userId"), course.getCourseId());
    }

    @Override
    public void getactivemajorcoursenew(CourseListBean courseListBean) {
        showCourses(courseListBean.getResults());
    }

    @Override
    public void getactivemajorcourseofsearch(CourseListBean courseListBean) {
        showCourses(courseListBean.getResults());
    }

    @Override
    public void getusercourseinfo(UserCourseInfoBean userCourseInfoBean) {
        UserCourseInfoBean.ResultsBean info = userCourseInfoBean.getResults();
        // This shows the total number of chosen courses next to the number being studied.
        mTvCourseInfo.setText("已选课程 " + info.getCourseCount() + " 门，学习中 " + info.getStudyingCount() + " 门");
    }

    @Override
    public void getactivemajorcourseError(String message) {
    }

    @Override
    public void getCache(LastCacheBean lastCacheBean) {
        LastCacheBean.ResultsBean cache = lastCacheBean.getResults();
        // With no cached lecture the entry is hidden. Otherwise the lecture name is shown and its
        // id is kept as the tag that the continue button reads.
        mTvContinue.setVisibility(cache == null ? View.GONE : View.VISIBLE);
        if (cache != null) {
            mTvContinue.setText("继续学习：" + cache.getPptName());
            mTvContinue.setTag(cache.getPptId());
        }
    }

    @Override
    public void getSigningStatus(SigningStatusBean signingStatusBean) {
        SigningStatusBean.ResultsBean status = signingStatusBean.getResults();
        // This shows today's check-in state and the running total of days.
        mTvSignStatus.setText((status.isSigned() ? "今日已签到" : "今日未签到") + "，累计签到 " + status.getSignDays() + " 天");
    }

    @Override
    public void getSigningStatusError() {
        // When the request fails, this message replaces any earlier status.
        mTvSignStatus.setText("签到状态获取失败");
    }
}
