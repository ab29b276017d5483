/*
 * A teacher's profile (extra teacherId): photo, name, title and introduction from getteacherinfo.
 */
package com.rentevik.bg.ui.teacher;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.TeacherInfoBean;
import com.rentevik.bg.util.BaseImageUtils;

/**
 * One request on open and one callback that fills the profile views; only back takes clicks.
 */
public class TeacherInfoActivity extends BaseActivity<TeacherInfoContract.Presenter> implements TeacherInfoContract.View, View.OnClickListener {
    /**
     * mCivHead shows the teacher's photo; mIvBack closes the screen.
     */
    protected ImageView mIvBack, mCivHead;
    protected TextView mTvCenterTitle, mTvName, mTvTitle, mTvBrief;

    @Override
    protected TeacherInfoContract.Presenter initPresenter() {
        return new TeacherInfoPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_info;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mCivHead = findViewById(R.id.civ_head);
        mTvName = findViewById(R.id.tv_name);
        mTvTitle = findViewById(R.id.tv_title);
        mTvBrief = findViewById(R.id.tv_brief);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("教师简介");
        // The teacherId extra is passed on as is.
        mPresenter.getteacherinfo(getIntent().getStringExtra("teacherId"));
    }

    @Override
    public void getteacherinfo(TeacherInfoBean bean) {
        // Name, title and introduction are set straight from the reply's results.
        TeacherInfoBean.ResultsBean teacher = bean.getResults();
        mTvName.setText(teacher.getTchName());
        mTvTitle.setText(teacher.getTitle());
        mTvBrief.setText(teacher.getBrief());
        // The stored picture value is turned into a full URL by BaseImageUtils.getImageUrl; if
        // Glide cannot load it, the default avatar is shown.
        Glide.with(this).load(BaseImageUtils.getImageUrl(teacher.getPic()))
                .apply(new RequestOptions().error(R.drawable.icon_me_default_avatar)).into(mCivHead);
    }

    @Override
    public void onClick(View v) {
        // Back is the only view given this listener, so the id check is the whole handler.
        if (v.getId() == R.id.iv_back) finish();
    }
}
