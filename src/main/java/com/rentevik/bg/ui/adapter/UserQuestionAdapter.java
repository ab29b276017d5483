/*
 * Question rows: the question text, whether it has been answered, and on the user's own questions
 * a delete button (the clickable child).
 */
package com.rentevik.bg.ui.adapter;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.QuestionBean;

import java.util.List;

public class UserQuestionAdapter extends BaseQuickAdapter<QuestionBean.ResultsBean, BaseViewHolder> {

    public UserQuestionAdapter(int layoutResId, List<QuestionBean.ResultsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionBean.ResultsBean item) {
        helper.setText(R.id.tv_qcontent, item.getQcontent())
                .setText(R.id.tv_state, StringUtils.isEmpty(item.getAnswer()) ? "待解答" : "已解答")
                .setGone(R.id.tv_delete, item.getUserId().equals(SPStaticUtils.getString("userId")))
                .addOnClickListener(R.id.tv_delete);
    }
}
