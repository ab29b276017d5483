/*
 * Shows the read-only details of one mock exam that the caller passes in. The ResultsBean arrives
 * as a Serializable intent extra, and initView copies its fields into the text views bound in
 * bindingLayoutViewId. The only interaction is the back button, which finishes the screen. A plain
 * BasePresenter is supplied because this screen makes no requests of its own.
 */
package com.rentevik.bg.ui.course_mock_exam;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.MockExamListBean;

public class CourseMockExamDetailsActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvExamName;
    protected TextView mTvExamTime;
    protected TextView mTvExamNum;
    protected TextView mTvTotalScore;
    protected TextView mTvType;
    protected TextView mTvCourse;
    protected TextView mTvMemo;
    private MockExamListBean.ResultsBean mMockTestListBean;
    @Override
    protected BaseContract.IPresenter initPresenter() {
        return new BasePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_details;
    }

    /**
     * initView writes into these fields, so they have to be bound before it runs. Only the back
     * icon gets a click listener here.
     */
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvExamName = findViewById(R.id.tv_exam_name);
        mTvExamTime = findViewById(R.id.tv_exam_time);
        mTvExamNum = findViewById(R.id.tv_exam_num);
        mTvTotalScore = findViewById(R.id.tv_total_score);
        mTvType = findViewById(R.id.tv_type);
        mTvCourse = findViewById(R.id.tv_course);
        mTvMemo = findViewById(R.id.tv_memo);


        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("试卷详情");
        // If the extra is absent, the bean is null and every text view keeps the text from its
        // layout.
        mMockTestListBean = (MockExamListBean.ResultsBean) getIntent().getSerializableExtra("mockTestListBean");
        if (mMockTestListBean != null) {
            mTvExamName.setText(mMockTestListBean.getExamName());
            // Units are added by string concatenation. For example, an exam time of 90 displays as
            // 90 followed by the minutes unit, and the total score is followed by the points unit.
            mTvExamTime.setText(mMockTestListBean.getExamTime()+"分钟");
            mTvExamNum.setText(mMockTestListBean.getExerNum());
            mTvTotalScore.setText(mMockTestListBean.getTotalScore()+"分");
            mTvType.setText(mMockTestListBean.getSimType());
            mTvCourse.setText(mMockTestListBean.getExamName());
            mTvMemo.setText(mMockTestListBean.getExamDate());
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back icon registers this listener, so it is the only id expected here.
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
