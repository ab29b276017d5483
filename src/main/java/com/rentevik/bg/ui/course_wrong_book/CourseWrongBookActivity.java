/*
 * The wrong-question book of a course (the current one, or the one chosen in the course row,
 * getcostommajor): the wrongly answered questions a page at a time (genwrongrecall) with refresh
 * and load-more, reloaded on coming back. A row opens the question in CourseExerciseDetailsActivity;
 * its delete button removes it from the book (delwrongexer) and its video button plays the explanation.
 */
package com.rentevik.bg.ui.course_wrong_book;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.CourseWrongBookBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.course_exercise_details.CourseExerciseDetailsActivity;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseWrongBookActivity extends BaseActivity<CourseWrongBookContract.Presenter> implements CourseWrongBookContract.View, View.OnClickListener {
    /**
     * Shared state ties the pieces together: load records the page in mPage and asks for it with
     * mCourseId, genwrongrecall uses mPage to choose between replacing and appending mWrongs, and
     * the adapter draws straight from mWrongs.
     */
    private static final String PAGE_SIZE = "10";
    /**
     * Requests ask for ten rows per page, sent as a string because the presenter takes every
     * argument as text.
     */
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected LinearLayout mLlCourses;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * The adapter renders this list directly, so it is changed in place and never replaced. A
     * page-1 answer clears it first, and later pages are appended to it.
     */
    private final List<CourseWrongBookBean.ResultsBean> mWrongs = new ArrayList<>();
    private BaseQuickAdapter<CourseWrongBookBean.ResultsBean, BaseViewHolder> mAdapter;
    /**
     * This starts as the stored courseId preference. Tapping a course row replaces it without
     * writing the preference back, so only this screen follows the change.
     */
    private String mCourseId;
    /**
     * load sets this before sending its request, so when genwrongrecall runs it can tell which
     * page it is receiving.
     */
    private int mPage = 1;
    /**
     * This keeps the video id from getpptfilepath until getPlayToken needs it. It must parse as a
     * long.
     */
    private String mVideoId;

    @Override
    protected CourseWrongBookContract.Presenter initPresenter() {
        return new CourseWrongBookPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_wrong_book;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mLlCourses = findViewById(R.id.ll_courses);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("错题本");
        mCourseId = SPStaticUtils.getString("courseId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<CourseWrongBookBean.ResultsBean, BaseViewHolder>(R.layout.item_course_wrong_book, mWrongs) {
            @Override
            protected void convert(BaseViewHolder helper, CourseWrongBookBean.ResultsBean item) {
                // Each row shows the title and, on one line, the user's answer next to the right
                // answer. The video and delete views are registered so that taps on them reach the
                // child-click listener below.
                helper.setText(R.id.tv_name, item.getTitle())
                        .setText(R.id.tv_state, "你的答案：" + item.getUserKey() + "    正确答案：" + item.getRightKey())
                        .addOnClickListener(R.id.tv_video)
                        .addOnClickListener(R.id.tv_delete);
            }
        };
        // The whole row bean goes into the extra "question". Passing an object this way compiles
        // only if the bean is Serializable or Parcelable.
        mAdapter.setOnItemClickListener((adapter, view, position) ->
                startActivity(new Intent(this, CourseExerciseDetailsActivity.class).putExtra("question", mWrongs.get(position))));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only tv_video and tv_delete are registered as child views, so any child tap that is
            // not delete is treated as the video button.
            if (view.getId() == R.id.tv_delete) {
                mPresenter.delwrongexer(mWrongs.get(position).getGrid());
            } else {
                mPresenter.getpptfilepath(mWrongs.get(position).getPptId());
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh starts again from page 1. Load-more asks for the next page: after page 2
        // has loaded it asks for page 3.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> load(1));
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> load(mPage + 1));
        // The course rows are fetched only once. Wrong questions are fetched here and again on
        // every reload.
        mPresenter.getcostommajor(SPStaticUtils.getString("userId"), mCourseId);
        load(1);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back from another screen reloads from page 1, so the list matches the server
        // after a question was viewed or changed there.
        load(1);
    }

    /**
     * Every request goes through this method, so mPage always names the most recently requested
     * page. The "1" is passed to genwrongrecall unchanged.
     */
    private void load(int page) {
        mPage = page;
        mPresenter.genwrongrecall(mCourseId, "1", String.valueOf(page), PAGE_SIZE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public void genwrongrecall(CourseWrongBookBean courseWrongBookBean) {
        // Both finish calls run, because either gesture may have started the request; finishing
        // one that is not running is harmless.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // A page-1 answer replaces the list. A later page that comes back empty takes mPage back
        // one step: if page 3 is empty, mPage returns to 2, so the next load-more asks for page 3
        // again. Adding an empty result changes nothing.
        if (mPage == 1) mWrongs.clear();
        if (mPage > 1 && courseWrongBookBean.getResults().isEmpty()) {
            mPage--;
            BaseUtils.showToast("没有更多错题了");
        }
        mWrongs.addAll(courseWrongBookBean.getResults());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void delwrongexer(BaseBean baseBean) {
        BaseUtils.showToast(baseBean.getMessage());
        // After a delete, paging starts again from page 1 so the removed row disappears and no
        // page is skipped.
        load(1);
    }

    @Override
    public void getcostommajor(CourseListBean courseListBean) {
        // Old rows are removed first, so a repeated answer does not add duplicates.
        mLlCourses.removeAllViews();
        for (CourseListBean.ResultsBean course : courseListBean.getResults()) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_course_sorts_left, mLlCourses, false);
            item.setText(course.getCourseName());
            // The row whose id matches the course on show starts out selected. This relies on
            // getCourseId being non-null.
            item.setSelected(course.getCourseId().equals(mCourseId));
            item.setOnClickListener(v -> {
                // Selection is exclusive: only the tapped row stays selected.
                for (int i = 0; i < mLlCourses.getChildCount(); i++) mLlCourses.getChildAt(i).setSelected(mLlCourses.getChildAt(i) == v);
                mCourseId = course.getCourseId();
                // The new course's book starts at page 1 and replaces the list.
                load(1);
            });
            mLlCourses.addView(item);
        }
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {
        // The lookup runs in steps: the lecture id gives a video id, the video id gives a play
        // token, and that token is needed before playback can start.
        mVideoId = pptFilePathBean.getResults();
        mPresenter.getPlayToken(mVideoId);
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The token arrives encrypted and is decrypted before use. If the video id fails to
            // parse or decryption fails, the error is rethrown as an unchecked exception.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
