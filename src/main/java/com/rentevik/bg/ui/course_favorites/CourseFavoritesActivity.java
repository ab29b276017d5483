/*
 * My favourites: the favourite lecture videos (CourseFavoritesVideoFragment) of the course chosen
 * in the course row above them; the row lists the user's courses (getcostommajor), and choosing
 * one tells the list through a BaseEventBusMessage of type "courseId".
 */
package com.rentevik.bg.ui.course_favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.event_bus.BaseEventBusMessage;
import com.rentevik.bg.model.CourseFavoritesExerciseBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FavoritesVideoBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.course_favorites.fragment.CourseFavoritesVideoFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosts the favourite-video fragment and builds the course row. The row is the only thing that
 * talks to the fragment, through the courseId message.
 */
public class CourseFavoritesActivity extends BaseActivity<CourseFavoritesContract.Presenter> implements CourseFavoritesContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected LinearLayout mLlCourses;

    @Override
    protected CourseFavoritesContract.Presenter initPresenter() {
        return new CourseFavoritesPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_favorites;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mLlCourses = findViewById(R.id.ll_courses);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("我的收藏");
        // Added once from initView. It is the list that receives the courseId message posted from
        // the course row.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new CourseFavoritesVideoFragment()).commit();
        // The courses are requested with the stored userId and courseId. The reply fills the
        // course row.
        mPresenter.getcostommajor(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public void getcostommajor(CourseListBean courseList) {
        // Cleared so a repeated reply rebuilds the row rather than appending duplicate course
        // items.
        mLlCourses.removeAllViews();
        for (CourseListBean.ResultsBean course : courseList.getResults()) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_course_sorts_left, mLlCourses, false);
            item.setText(course.getCourseName());
            // Starts with the course matching the stored courseId selected. Tapping another course
            // does not write it back to preferences.
            item.setSelected(course.getCourseId().equals(SPStaticUtils.getString("courseId")));
            item.setOnClickListener(v -> {
                // Selects only the tapped item, deselecting every other one in the row, before
                // posting its courseId.
                for (int i = 0; i < mLlCourses.getChildCount(); i++) mLlCourses.getChildAt(i).setSelected(mLlCourses.getChildAt(i) == v);
                EventBus.getDefault().post(new BaseEventBusMessage("courseId", course.getCourseId()));
            });
            mLlCourses.addView(item);
        }
    }

    /**
     * This screen sends none of these requests, so their callbacks stay empty.
     */
    @Override
    public void getmycollectionpraclist(CourseFavoritesExerciseBean exerciseBean) {
    }

    @Override
    public void getmycollectionpptlist(FavoritesVideoBean bean) {
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {
    }

    @Override
    public void addordelmycollectionppt(BaseBean baseBean) {
    }

    @Override
    public void editmycollectionexernew(BaseBean baseBean) {
    }
}
