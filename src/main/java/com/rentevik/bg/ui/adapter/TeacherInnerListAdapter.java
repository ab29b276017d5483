/*
 * Teacher rows: photo, name and title.
 */
package com.rentevik.bg.ui.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.model.MoreTeacherBean;
import com.rentevik.bg.util.BaseImageUtils;

import java.util.List;

/**
 * Binds MoreTeacherBean.Data rows with a photo, name and title.
 */
public class TeacherInnerListAdapter extends BaseQuickAdapter<MoreTeacherBean.Data, BaseViewHolder> {

    public TeacherInnerListAdapter(int layoutResId, List<MoreTeacherBean.Data> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoreTeacherBean.Data item) {
        // The text is set before the photo request starts.
        helper.setText(R.id.tv_name, item.getTchName()).setText(R.id.tv_title, item.getTitle());
        ImageView photo = helper.getView(R.id.civ_head);
        // The pic path passes through BaseImageUtils.getImageUrl. When the load fails,
        // icon_me_default_avatar is shown, and loading into the recycled view replaces its earlier
        // request.
        Glide.with(photo).load(BaseImageUtils.getImageUrl(item.getPic()))
                .apply(new RequestOptions().error(R.drawable.icon_me_default_avatar)).into(photo);
    }
}
