/*
 * A course's practice papers, one name a row.
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.CourseDetailBean;

import java.util.List;

/**
 * Binds one TextView per PracListBean of CourseDetailBean.ResultsBean.
 */
public class CourseIntroductionPracAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.PracListBean, BaseViewHolder> {

    public CourseIntroductionPracAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.PracListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.PracListBean item) {
        // Only the paper name is shown. The row sets no child click listeners, so any tap is
        // handled at the item level.
        helper.setText(R.id.tv_name, item.getPracName());
    }
}
