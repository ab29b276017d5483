/*
 * Shows a two-pane course category screen, with agency types on the left and labels for the
 * selected type on the right. On start it requests types for the agency id stored under
 * "userAgencyId". The type response fills the left list and triggers a label request for the first
 * type. Each later tap on the left list requests labels for the tapped type. Label responses
 * replace the right list, where a tap only moves the highlighted item.
 */
package com.rentevik.bg.ui.main.home_inner.course_sorts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.AgencyLableBean;
import com.rentevik.bg.model.AgencyTypeBean;
import com.rentevik.bg.ui.adapter.CourseSortsLeftAdapter;
import com.rentevik.bg.ui.adapter.CourseSortsRightTitleAdapter;

public class CourseSortsActivity extends BaseActivity<CourseSortsContract.Presenter> implements CourseSortsContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    /**
     * Holds the types and tracks the highlighted row through setPosition.
     */
    private CourseSortsLeftAdapter mCourseSortsLeftAdapter;
    private CourseSortsRightTitleAdapter mCourseSortsRightTitleAdapter;
    protected RecyclerView mRecyclerViewLeft;
    protected RecyclerView mRecyclerViewRight;

    @Override
    protected CourseSortsContract.Presenter initPresenter() {
        return new CourseSortsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_sorts;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerViewLeft = findViewById(R.id.recycler_view_left);
        mRecyclerViewRight = findViewById(R.id.recycler_view_right);

        // Only the back arrow gets a click handler, and onClick finishes the activity for it.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The caller may pass a "title" extra; without one the default category heading is shown.
        if (getIntent().getStringExtra("title") != null) {
            mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        }else {
            mTvCenterTitle.setText("课程分类");
        }

        // The request is sent before the adapters below are created. getAgencyType relies on the
        // response arriving after initView has finished.
        mPresenter.getAgencyType(SPStaticUtils.getString("userAgencyId"));

        initRecyclerViewLeft();
        initRecyclerViewRight();
    }

    private void initRecyclerViewLeft() {
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; items arrive through setNewData in the view callbacks.
        mCourseSortsLeftAdapter = new CourseSortsLeftAdapter(R.layout.item_course_sorts_left, null);
        mRecyclerViewLeft.setAdapter(mCourseSortsLeftAdapter);
    }

    private void initRecyclerViewRight() {
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(this));
        mCourseSortsRightTitleAdapter = new CourseSortsRightTitleAdapter(R.layout.item_course_sorts_right_title, null);
        mRecyclerViewRight.setAdapter(mCourseSortsRightTitleAdapter);
    }

    @Override
    public void getAgencyType(final AgencyTypeBean bean) {
        // With empty data the left list is cleared, no label request is sent and no click listener
        // is set, so the right list keeps whatever it showed before.
        mCourseSortsLeftAdapter.setNewData(bean.getData());
        if (bean.getData().size()>0) {
            mPresenter.getAgencyLable(SPStaticUtils.getString("userAgencyId"),bean.getData().get(0).getId());
            // The listener captures this bean, so a tap at position 2 requests labels for the id
            // of the third type in this response. Each new type response installs a fresh
            // listener.
            mCourseSortsLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // notifyDataSetChanged redraws every row, so both the old and the new
                    // highlight update.
                    mCourseSortsLeftAdapter.setPosition(position);
                    mCourseSortsLeftAdapter.notifyDataSetChanged();
                    mPresenter.getAgencyLable(SPStaticUtils.getString("userAgencyId"),bean.getData().get(position).getId());
                }
            });
        }
    }

    @Override
    public void getAgencyLable(AgencyLableBean bean) {
        // The listener is set again on every label response. A tap only changes the highlighted
        // label and sends no request.
        mCourseSortsRightTitleAdapter.setNewData(bean.getData());
        mCourseSortsRightTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCourseSortsRightTitleAdapter.setPosition(position);
                mCourseSortsRightTitleAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

}
