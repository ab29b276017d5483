/*
 * Exam rows: name, minutes, question count and total score, and the date.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.MockExamListBean;

import java.util.List;

/**
 * Binds MockExamListBean.ResultsBean rows into title, content and time views.
 */
public class CourseMockExamListAdapter extends BaseQuickAdapter<MockExamListBean.ResultsBean, BaseViewHolder> {

    public CourseMockExamListAdapter(int layoutResId, List<MockExamListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockExamListBean.ResultsBean item) {
        // The summary line joins three values. For example, examTime 90, exerNum 50 and totalScore
        // 100 give "90分钟 · 50题 · 总分100".
        helper.setText(R.id.tv_title, item.getExamName())
                .setText(R.id.tv_content, item.getExamTime() + "分钟 · " + item.getExerNum() + "题 · 总分" + item.getTotalScore())
                .setText(R.id.tv_time, item.getExamDate());
    }
}
