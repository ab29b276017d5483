/*
 * Exam attempt rows: the paper, the score remark and the date.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.MockExamHistoryBean;

import java.util.List;

/**
 * Binds MockExamHistoryBean.ResultsBean rows into title, content and time views.
 */
public class CourseMockExamHistoryAdapter extends BaseQuickAdapter<MockExamHistoryBean.ResultsBean, BaseViewHolder> {

    public CourseMockExamHistoryAdapter(int layoutResId, List<MockExamHistoryBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MockExamHistoryBean.ResultsBean item) {
        // The remark is shown as stored, and the date string is passed through without formatting.
        helper.setText(R.id.tv_title, item.getSrName())
                .setText(R.id.tv_content, item.getRemark())
                .setText(R.id.tv_time, item.getDate());
    }
}
