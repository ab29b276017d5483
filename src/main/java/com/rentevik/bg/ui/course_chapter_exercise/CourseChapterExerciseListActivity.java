/*
 * Chapter exercises of the chosen course: the correct and completion rates (getPractise) and the
 * chapter → section tree with done/total counts (getcoursechapter). A section opens the answering
 * screen; a section practised before first asks whether to continue where the user stopped.
 * Coming back refreshes the rates and counts.
 */
package com.rentevik.bg.ui.course_chapter_exercise;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.CourseChapterBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.ui.adapter.CourseChapterExerciseAdapter;
import com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view.Level0Item;
import com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;
import com.rentevik.bg.util.BaseOldDialog;

import java.util.ArrayList;
import java.util.List;

public class CourseChapterExerciseListActivity extends BaseActivity<CourseChapterExerciseListContract.Presenter> implements CourseChapterExerciseListContract.View, View.OnClickListener {
    /** The practice type of chapter exercises. */
    private static final String PRACTISE_TYPE = "1";
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvCorrectRate, mTvFinishRate;
    protected RecyclerView mRecyclerView;
    /**
     * The same list is handed to the adapter, so click positions index straight into it. Expanding
     * a chapter puts its sections right after it in this list, and chapterOf relies on that order.
     */
    private final List<MultiItemEntity> mTree = new ArrayList<>();
    private CourseChapterExerciseAdapter mAdapter;

    @Override
    protected CourseChapterExerciseListContract.Presenter initPresenter() {
        return new CourseChapterExerciseListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_exercise_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvCorrectRate = findViewById(R.id.tv_correct_rate);
        mTvFinishRate = findViewById(R.id.tv_finish_rate);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("章节练习");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CourseChapterExerciseAdapter(mTree);
        mRecyclerView.setAdapter(mAdapter);
        // A chapter row toggles between expanded and collapsed. Any other row is taken to be a
        // section and opens the answering screen.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity item = mTree.get(position);
            if (item instanceof Level0Item) {
                if (((Level0Item) item).isExpanded()) mAdapter.collapse(position);
                else mAdapter.expand(position);
            } else {
                // The cast holds only while the tree holds nothing but Level0Item chapters and
                // Level1Item sections, which is all getcoursechapter builds.
                open((Level1Item) item, chapterOf(position));
            }
        });
        // This covers the first start. onRestart is not called for it, so later returns reload
        // from there instead.
        load();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        load();
    }

    /**
     * Sends two independent requests keyed by the stored umcId. Their replies can arrive in either
     * order because each updates separate views.
     */
    private void load() {
        mPresenter.getPractise(SPStaticUtils.getString("umcId"), PRACTISE_TYPE);
        mPresenter.getcoursechapter(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"));
    }

    /**
     * Walks back from the clicked row to the nearest chapter row. With rows [chapter A, section 1,
     * section 2, chapter B], position 2 checks section 2, then section 1, then A, and returns A's
     * catId. If no chapter row lies above, it returns "".
     */
    private String chapterOf(int position) {
        for (int i = position; i >= 0; i--) {
            if (mTree.get(i) instanceof Level0Item) return ((Level0Item) mTree.get(i)).catId;
        }
        return "";
    }

    private void open(Level1Item section, String chapterId) {
        Intent intent = new Intent(this, CourseChapterExerciseActivity.class).putExtra("level1Item", section).putExtra("chapterId", chapterId);
        // A lastPosition of -1 marks a section never practised. It starts fresh at once, and its
        // exerSortType is stored in preferences first.
        if (section.lastPosition == -1) {
            SPStaticUtils.put("exerSortType", section.exerSortType);
            startActivity(intent);
            return;
        }
        // For a section practised before, the lambda dismisses the dialog and starts the screen
        // with resume set to true. exerSortType is not written to preferences on this path.
        BaseOldDialog.showDialogType3("提示", "您有未完成的练习,是否继续上次练习？", "是", "否", v -> {
            BaseOldDialog.dismissDialog();
            startActivity(intent.putExtra("resume", true));
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public void getcoursechapter(CourseChapterBean bean) {
        // Cleared first so a reload replaces the tree rather than appending a second copy of every
        // chapter.
        mTree.clear();
        for (CourseChapterBean.ChapterBean chapter : bean.getResults()) {
            Level0Item chapterItem = new Level0Item(chapter.getCatId(), chapter.getCatName(), chapter.getFinishExerNum(), chapter.getExerNum());
            for (CourseChapterBean.ChapterBean section : chapter.getSections()) {
                chapterItem.addSubItem(new Level1Item(section.getCatId(), section.getCatName(), section.getLastPosition(),
                        section.getFinishExerNum(), section.getLastPracDatetime(), section.getExerNum(), section.getExerSortType(),
                        section.getScoringMethod()));
            }
            mTree.add(chapterItem);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getPractise(PractiseBean bean) {
        // The server's rate values are shown as they come, with a percent sign appended.
        mTvCorrectRate.setText("正确率 " + bean.getResults().getCorrectRate() + "%");
        mTvFinishRate.setText("完成率 " + bean.getResults().getPracticeFinishRate() + "%");
    }
}
