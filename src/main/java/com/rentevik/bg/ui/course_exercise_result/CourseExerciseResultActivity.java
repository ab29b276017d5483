/*
 * The result sheet of an attempt (extras practiceType, testPaper, scoringMethod, isRated, remark,
 * basePracticeBean): the paper's name, the score remark and an answer card of the questions, each
 * marked right or wrong (written answers as answered); a question opens its details
 * (CourseTopicDetailsActivity).
 */
package com.rentevik.bg.ui.course_exercise_result;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.ui.course_topic_details.CourseTopicDetailsActivity;

import java.util.List;

/**
 * Has no requests of its own, so a plain BasePresenter fills the presenter slot. Everything shown
 * comes from the intent.
 */
public class CourseExerciseResultActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvRemark;
    protected RecyclerView mRecyclerView;

    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_exercise_result;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvRemark = findViewById(R.id.tv_remark);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText(getIntent().getStringExtra("testPaper"));
        mTvRemark.setText(getIntent().getStringExtra("remark"));
        // The questions come from the serialized practice in the intent. They drive both the
        // answer card and the detail links.
        List<BasePracticeBean.ResultsBean> questions = ((BasePracticeBean) getIntent().getSerializableExtra("basePracticeBean")).getResults();
        // The answer card shows five questions per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        BaseQuickAdapter<BasePracticeBean.ResultsBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<BasePracticeBean.ResultsBean, BaseViewHolder>(R.layout.item_answer_card, questions) {
                    @Override
                    protected void convert(BaseViewHolder helper, BasePracticeBean.ResultsBean item) {
                        // Checks run in order. An empty userKey is unanswered, questionType 3 is
                        // only marked answered, and any other type compares userKey with rightKey
                        // exactly. "AB" against "AB" is correct, while "A" against "AB" is wrong.
                        String state = item.getUserKey().isEmpty() ? "未答" : item.getQuestionType() == 3 ? "已答"
                                : item.getUserKey().equals(item.getRightKey()) ? "正确" : "错误";
                        helper.setText(R.id.tv_name, item.getPosition() + "\n" + state);
                        // Only wrong answers are set selected, so the item layout's selected state
                        // marks them.
                        helper.getView(R.id.tv_name).setSelected(state.equals("错误"));
                    }
                };
        // A question's details are opened by its exerId and pptId.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(this, CourseTopicDetailsActivity.class)
                .putExtra("exerId", questions.get(position).getExerId())
                .putExtra("pptId", questions.get(position).getPptId())
                .putExtra("qid", "")));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) finish();
    }
}
