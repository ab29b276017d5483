/*
 * Shows the mock exams whose isOpened value is 0, taken from the list that
 * CourseMockExamListActivity exposes through a static getter, and opens
 * CourseMockExamDetailsActivity for a tapped exam. initView clears mBeanList, builds the adapter,
 * fills mBeanList by filtering, and then hands that same list to the adapter. The click listener
 * reads from that list by position.
 */
package com.rentevik.bg.ui.course_mock_exam.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.base.BasePresenter;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.ui.adapter.CourseMockExamListAdapter;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamDetailsActivity;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamListActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseMockExamUnOpenFragment extends BaseFragment {
    protected RecyclerView mRecyclerView;
    private CourseMockExamListAdapter mCourseMockExamListAdapter;
    private MockExamListBean mMockExamListBean;
    private List<MockExamListBean.ResultsBean> mBeanList = new ArrayList<>();

    @Override
    protected BaseContract.IPresenter initPresenter() {
        // A plain BasePresenter is enough, since this fragment sends no requests of its own.
        return new BasePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        // Reuses the layout named for the opened list; only recycler_view is looked up from it.
        return R.layout.fragment_course_mock_exam_open;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Clearing first keeps a repeated initView from adding the same exams twice.
        mBeanList.clear();
        mMockExamListBean = CourseMockExamListActivity.getMockTestListBean();
        // Must run before setNewData below, because it is what creates mCourseMockExamListAdapter.
        initRecyclerView();
        // When the activity holds no list, mBeanList stays empty and the adapter shows the empty
        // view set up in initRecyclerView.
        if (mMockExamListBean != null){
            // keep only the exams that are not opened yet
            for (int i = 0; i < mMockExamListBean.getResults().size(); i++) {
                if (mMockExamListBean.getResults().get(i).getIsOpened() == 0){
                    mBeanList.add(mMockExamListBean.getResults().get(i));
                }
            }
        }
        // The adapter receives mBeanList itself, so adapter positions and mBeanList indexes stay
        // aligned for the click handler.
        mCourseMockExamListAdapter.setNewData(mBeanList);
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; rows only appear once initView calls setNewData.
        mCourseMockExamListAdapter = new CourseMockExamListAdapter(R.layout.item_course_mock_exam_list, null);
        mRecyclerView.setAdapter(mCourseMockExamListAdapter);
        mCourseMockExamListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mCourseMockExamListAdapter.isFirstOnly(false);
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView iv = view.findViewById(R.id.iv_no);
        iv.setImageResource(R.drawable.icon_empty_list8);
        TextView tv_content = view.findViewById(R.id.tv_content);
        // The empty-view text joins a fixed prefix with the questionName value stored in
        // SharedPreferences.
        tv_content.setText("暂无" + SPStaticUtils.getString("questionName"));
        mCourseMockExamListAdapter.setEmptyView(view);

        mCourseMockExamListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, CourseMockExamDetailsActivity.class);
                // position indexes mBeanList, the list given to the adapter, so it picks the exam
                // in the tapped row; putExtra compiles only because ResultsBean is Serializable or
                // Parcelable.
                intent.putExtra("mockTestListBean",mBeanList.get(position));
                startActivity(intent);
            }
        });
    }
}
