/*
 * A course's teachers: photo and name.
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
 * Binds CourseDetailBean teacher entries with a photo and name.
 */
public class TeacherListAdapter extends BaseQuickAdapter<CourseDetailBean.ResultsBean.TeacherListBean, BaseViewHolder> {

    public TeacherListAdapter(int layoutResId, List<CourseDetailBean.ResultsBean.TeacherListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseDetailBean.ResultsBean.TeacherListBean item) {
        // Only the name is written, because this row has no title view.
        helper.setText(R.id.tv_name, item.getTchName());
        ImageView photo = helper.getView(R.id.civ_head);
        // The photo comes from pic1 through BaseImageUtils.getImageUrl. When the load fails,
        // icon_me_default_avatar is shown.
        Glide.with(photo).load(BaseImageUtils.getImageUrl(item.getPic1()))
                .apply(new RequestOptions().error(R.drawable.icon_me_default_avatar)).into(photo);
    }
}
