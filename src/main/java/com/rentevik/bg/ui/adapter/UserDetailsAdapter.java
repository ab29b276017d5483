/*
 * A notice's attachment rows: the file name, the download progress, and a button that downloads
 * ("0") or opens ("1") the file; the button is the clickable child the screen listens to.
 */
package com.rentevik.bg.ui.adapter;

import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.NoticeDetailsBean;

import java.util.List;

public class UserDetailsAdapter extends BaseQuickAdapter<NoticeDetailsBean.MaterialFilesBean, BaseViewHolder> {

    public UserDetailsAdapter(int layoutResId, List<NoticeDetailsBean.MaterialFilesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeDetailsBean.MaterialFilesBean item) {
        boolean downloaded = "1".equals(item.getState());
        String state = downloaded ? "打开" : item.getCount() > 0 ? item.getCount() + "%" : "下载";
        helper.setText(R.id.tv_name, item.getName()).setText(R.id.tv_state, state).addOnClickListener(R.id.tv_state);
        ProgressBar progressBar = helper.getView(R.id.pb_download);
        progressBar.setProgress(item.getCount());
    }
}
