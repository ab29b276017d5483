/*
 * Review exercise groups: name, done/total with a progress bar, and a start or continue button
 * (the clickable child the list listens for).
 */
package com.rentevik.bg.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.StringYaTiListBean;
import com.rentevik.bg.widget.MyProgressbar;

import java.util.List;

/**
 * Binds exercise-group rows from StringYaTiListBean.ResultsBean. Only the start button reports
 * clicks.
 */
public class CourseConstrueRhymeListAdapter extends BaseQuickAdapter<StringYaTiListBean.ResultsBean, BaseViewHolder> {

    public CourseConstrueRhymeListAdapter(int layoutResId, List<StringYaTiListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StringYaTiListBean.ResultsBean item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_count, item.getFinishExerNum() + "/" + item.getExerNum())
                .setText(R.id.tv_start, item.getLastPosition() == -1 ? "开始练习" : "继续练习")
                .addOnClickListener(R.id.tv_start);
        MyProgressbar progress = helper.getView(R.id.pb_progress);
        // The max is set before the progress, both from this item, so a recycled bar takes this
        // row's scale. For example, 4 done of 20 fills a fifth of the bar.
        progress.setMax(item.getExerNum());
        progress.setProgress(item.getFinishExerNum());
    }
}
