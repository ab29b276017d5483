/*
 * A course's exams: name and time.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.CourseDetailBean;

import java.util.List;

/**
 * Binds CourseDetailBean exam entries into name and time views.
 */
public class HomeExamAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.ExamListBean, BaseViewHolder> {

    public HomeExamAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.ExamListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.ExamListBean item) {
        // The exam time is shown as the bean returns it, with no formatting.
        helper.setText(R.id.tv_name, item.getExamName()).setText(R.id.tv_time, item.getExamTime());
    }
}
