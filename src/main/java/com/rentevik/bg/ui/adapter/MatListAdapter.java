/*
 * A course's textbooks: cover and name.
 */
package com.rentevik.bg.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.CourseDetailBean;
import com.rentevik.bg.util.BaseImageUtils;

import java.util.List;

/**
 * Binds textbook rows from CourseDetailBean, loading each cover through Glide.
 */
public class MatListAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.TchMaterialListBean, BaseViewHolder> {

    public MatListAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.TchMaterialListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.TchMaterialListBean item) {
        // The name is set first, so it shows even while the cover is still loading.
        helper.setText(R.id.tv_mat_name, item.getMatName());
        ImageView cover = helper.getView(R.id.iv_cover_pic);
        // Glide.with(view) ties the request to the view. Loading into a recycled view cancels its
        // earlier request, and if the load fails shape_empty_img_bg is shown.
        Glide.with(cover).load(BaseImageUtils.getImageUrl(item.getCoverPic()))
                .apply(new RequestOptions().error(R.drawable.shape_empty_img_bg)).into(cover);
    }
}
