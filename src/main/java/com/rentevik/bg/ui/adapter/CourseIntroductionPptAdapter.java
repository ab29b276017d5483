/*
 * A course's slide files, one name a row.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.CourseDetailBean;

import java.util.List;

/**
 * Binds one TextView per PptListBean of CourseDetailBean.ResultsBean.
 */
public class CourseIntroductionPptAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.PptListBean, BaseViewHolder> {

    public CourseIntroductionPptAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.PptListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.PptListBean item) {
        // Only the slide name is shown. The row sets no child click listeners, so any tap is
        // handled at the item level.
        helper.setText(R.id.tv_name, item.getPptName());
    }
}
