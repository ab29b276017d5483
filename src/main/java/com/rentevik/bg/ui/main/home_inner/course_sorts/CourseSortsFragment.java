/*
 * Embeds the same two-pane course category screen as a fragment, driven by CourseSortsPresenter.
 * Types for the stored "userAgencyId" fill the left list, and the first type's labels are
 * requested at once. Tapping a left row requests that type's labels. Label responses refill the
 * right list, where taps only move the highlight. The title is fixed, and the back arrow is hidden
 * and has no click handler.
 */
package com.rentevik.bg.ui.main.home_inner.course_sorts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.AgencyLableBean;
import com.rentevik.bg.model.AgencyTypeBean;
import com.rentevik.bg.ui.adapter.CourseSortsLeftAdapter;
import com.rentevik.bg.ui.adapter.CourseSortsRightTitleAdapter;

public class CourseSortsFragment extends BaseFragment<CourseSortsContract.Presenter> implements CourseSortsContract.View {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    private CourseSortsLeftAdapter mCourseSortsLeftAdapter;
    private CourseSortsRightTitleAdapter mCourseSortsRightTitleAdapter;
    protected RecyclerView mRecyclerViewLeft;
    protected RecyclerView mRecyclerViewRight;

    @Override
    protected CourseSortsContract.Presenter initPresenter() {
        return new CourseSortsPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_sorts;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mIvBack = view.findViewById(R.id.iv_back);
        mTvCenterTitle = view.findViewById(R.id.tv_center_title);
        mIvSubtitle = view.findViewById(R.id.iv_subtitle);
        mTvSubtitle = view.findViewById(R.id.tv_subtitle);
        mLlSubtitle = view.findViewById(R.id.ll_subtitle);
        mLlTitleBar = view.findViewById(R.id.ll_title_bar);
        mRecyclerViewLeft = view.findViewById(R.id.recycler_view_left);
        // No listener is bound to the back arrow; initView hides it instead.
        mRecyclerViewRight = view.findViewById(R.id.recycler_view_right);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTvCenterTitle.setText("课程分类");
        // INVISIBLE rather than GONE, so the arrow keeps its layout space in the title bar.
        mIvBack.setVisibility(View.INVISIBLE);

        // The request goes out before the adapters are built below. The callbacks assume both
        // adapters exist by the time a response is delivered.
        mPresenter.getAgencyType(SPStaticUtils.getString("userAgencyId"));

        initRecyclerViewLeft();
        initRecyclerViewRight();
    }

    private void initRecyclerViewLeft() {
        // Uses the mContext inherited from BaseFragment.
        mRecyclerViewLeft.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseSortsLeftAdapter = new CourseSortsLeftAdapter(R.layout.item_course_sorts_left, null);
        mRecyclerViewLeft.setAdapter(mCourseSortsLeftAdapter);
    }

    private void initRecyclerViewRight() {
        mRecyclerViewRight.setLayoutManager(new LinearLayoutManager(mContext));
        mCourseSortsRightTitleAdapter = new CourseSortsRightTitleAdapter(R.layout.item_course_sorts_right_title, null);
        mRecyclerViewRight.setAdapter(mCourseSortsRightTitleAdapter);
    }

    @Override
    public void getAgencyType(final AgencyTypeBean bean) {
        mCourseSortsLeftAdapter.setNewData(bean.getData());
        // Without types nothing further happens: no label request and no listener, so the right
        // list stays as it was.
        if (bean.getData().size()>0) {
            mPresenter.getAgencyLable(SPStaticUtils.getString("userAgencyId"),bean.getData().get(0).getId());
            // The captured bean ties each tap to this response's list. For example, tapping
            // position 0 requests the first type's labels again.
            mCourseSortsLeftAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    mCourseSortsLeftAdapter.setPosition(position);
                    mCourseSortsLeftAdapter.notifyDataSetChanged();
                    mPresenter.getAgencyLable(SPStaticUtils.getString("userAgencyId"),bean.getData().get(position).getId());
                }
            });
        }
    }

    @Override
    public void getAgencyLable(AgencyLableBean bean) {
        mCourseSortsRightTitleAdapter.setNewData(bean.getData());
        // Re-registered on each label response; taps here update only the highlight and start no
        // request.
        mCourseSortsRightTitleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCourseSortsRightTitleAdapter.setPosition(position);
                mCourseSortsRightTitleAdapter.notifyDataSetChanged();
            }
        });
    }

}
