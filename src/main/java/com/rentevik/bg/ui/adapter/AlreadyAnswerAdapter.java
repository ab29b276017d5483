/*
 * A teacher's question rows: the question text, up to three pictures (hidden when empty) and the
 * like count; the text, the like control and the pictures are the clickable children.
 */
package com.rentevik.bg.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.model.TeacherCommentListBean;
import com.rentevik.bg.util.BaseImageUtils;

import java.util.List;

/**
 * Each row is bound from a TeacherCommentListBean.ResultsBean. The caller passes the row layout,
 * and that layout must contain every view id that convert touches.
 */
public class AlreadyAnswerAdapter extends BaseQuickAdapter<TeacherCommentListBean.ResultsBean, BaseViewHolder> {

    public AlreadyAnswerAdapter(int layoutResId, List<TeacherCommentListBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherCommentListBean.ResultsBean item) {
        // The like count goes through String.valueOf because BaseViewHolder.setText also has an
        // overload taking an int string-resource id, so a bare int would be looked up as a
        // resource. Each addOnClickListener id is reported to the adapter's item-child click
        // listener.
        helper.setText(R.id.tv_qcontent, item.getQcontent()).setText(R.id.tv_good_num, String.valueOf(item.getGoodNum()))
                .addOnClickListener(R.id.tv_qcontent).addOnClickListener(R.id.ll_answer_good)
                .addOnClickListener(R.id.iv_qpic1).addOnClickListener(R.id.iv_qpic2).addOnClickListener(R.id.iv_qpic3);
        picture(helper, R.id.iv_qpic1, item.getQpic1());
        picture(helper, R.id.iv_qpic2, item.getQpic2());
        picture(helper, R.id.iv_qpic3, item.getQpic3());
    }

    /**
     * Runs once for each of the three picture slots. A null path counts as empty for
     * StringUtils.isEmpty, so a row with no picture in that slot hides the view and starts no
     * image request.
     */
    private static void picture(BaseViewHolder helper, int id, String path) {
        // setGone shows the view when its flag is true, so the negated empty check means the view
        // is shown only for a non-empty path. This step also hides the view again in a recycled
        // row.
        helper.setGone(id, !StringUtils.isEmpty(path));
        ImageView view = helper.getView(id);
        if (!StringUtils.isEmpty(path)) Glide.with(view).load(BaseImageUtils.getImageUrlHead(path)).into(view);
    }
}
