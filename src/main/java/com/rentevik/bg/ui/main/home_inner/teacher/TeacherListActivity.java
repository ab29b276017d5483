/*
 * Shows a paged list of teachers for the agency id stored in preferences, filtered by an optional
 * "seq" extra, and opens a teacher's detail screen when a row is tapped. initView reads the
 * intent, wires pull-to-refresh and load-more, fires the first request, then builds the list.
 * Refresh and load-more only change the page counter and call the presenter. The presenter answers
 * through getMoreTeacher, which replaces or extends the one shared list that both the adapter and
 * the click handler index into, so their positions always match.
 */
package com.rentevik.bg.ui.main.home_inner.teacher;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.MoreNewsBean;
import com.rentevik.bg.model.MoreProductBean;
import com.rentevik.bg.model.MoreTeacherBean;
import com.rentevik.bg.ui.adapter.TeacherInnerListAdapter;
import com.rentevik.bg.ui.main.home_inner.HomeInnerContract;
import com.rentevik.bg.ui.main.home_inner.HomeInnerPresenter;
import com.rentevik.bg.ui.teacher.TeacherInfoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 教师列表
 */

public class TeacherListActivity extends BaseActivity<HomeInnerContract.Presenter> implements HomeInnerContract.View, View.OnClickListener {
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected ImageView mIvBack;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCenterTitle;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list handed to the adapter on every response; the click handler reads teacher ids
     * from it by adapter position, so it must hold exactly what the adapter shows.
     */
    private List<MoreTeacherBean.Data> mMoreTeacherBeanList = new ArrayList<>();
    private TeacherInnerListAdapter mTeacherInnerListAdapter;
    /**
     * Page number sent to the server as a string; 1 means a fresh first page, and getMoreTeacher
     * uses that value to choose between replacing and appending.
     */
    private int mPageNum = 1;
    /**
     * Category sent with every request; stays "0" unless the launching intent supplies a "seq"
     * extra.
     */
    private String mSeq = "0";
    private MoreTeacherBean mMoreTeacherBean;  //所有教师

    //Presenter P层  实例化P
    @Override
    protected HomeInnerContract.Presenter initPresenter() {
        return new HomeInnerPresenter(this);
    }

    //布局id
    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_home_teacher_list;
    }

    //控件id
    @Override
    protected void bindingLayoutViewId() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvCenterTitle = (TextView) findViewById(R.id.tv_center_title);
        mIvSubtitle = (ImageView) findViewById(R.id.iv_subtitle);
        mTvSubtitle = (TextView) findViewById(R.id.tv_subtitle);
        mLlSubtitle = (LinearLayout) findViewById(R.id.ll_subtitle);
        mLlTitleBar = (LinearLayout) findViewById(R.id.ll_title_bar);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mSmartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh_layout);
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        if (getIntent().getStringExtra("seq") != null) {
            mSeq = getIntent().getStringExtra("seq");
        }
        if (getIntent().getStringExtra("title") != null) {
            mTvCenterTitle.setText(getIntent().getStringExtra("title"));
        } else {
            mTvCenterTitle.setText("教师列表");
        }
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header after at most 1500 ms so it never stays open if no reply
                // arrives; getMoreTeacher closes it earlier when data comes back.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });
        // Initial request for page 1; its response replaces the list in getMoreTeacher.
        mPresenter.getMoreTeacher(SPStaticUtils.getString("userAgencyId"), mSeq, mPageNum + "");
        initRecyclerView();
    }

    private void getCommonRefresh() {
        // Resetting to 1 makes the next response replace the list instead of appending to it.
        mPageNum = 1;
        mPresenter.getMoreTeacher(SPStaticUtils.getString("userAgencyId"), mSeq, mPageNum + "");
    }

    private void getCommonMore() {
        // Advances before the request so the response is treated as an append; e.g. after pages 1
        // and 2 have loaded, the next load asks for "3".
        mPageNum++;
        mPresenter.getMoreTeacher(SPStaticUtils.getString("userAgencyId"), mSeq, mPageNum + "");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Starts with no data; rows arrive later through setNewData in getMoreTeacher.
        mTeacherInnerListAdapter = new TeacherInnerListAdapter(R.layout.item_teacher_inner_list, null);
        mRecyclerView.setAdapter(mTeacherInnerListAdapter);

        //条目加载动画
        mTeacherInnerListAdapter.openLoadAnimation(1);
        mTeacherInnerListAdapter.isFirstOnly(false);

        //设置空布局
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list14);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无教师列表");
        // Shown whenever the adapter's data is empty, such as when page 1 returns no teachers.
        mTeacherInnerListAdapter.setEmptyView(emptyView);

        mTeacherInnerListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(TeacherListActivity.this, TeacherInfoActivity.class);
                // The position indexes the shared list, which mirrors the adapter contents.
                intent.putExtra("teacherId", mMoreTeacherBeanList.get(position).getTeacherId());
                startActivity(intent);
            }
        });
    }

    /**
     * 返回更多教师
     *
     * @param moreTeacherBean
     */
    @Override
    public void getMoreTeacher(MoreTeacherBean moreTeacherBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        this.mMoreTeacherBean = moreTeacherBean;
        // A page-1 response replaces the list (first load or refresh); any later page is appended
        // after what is already shown.
        if (mPageNum == 1) {
            mMoreTeacherBeanList.clear();
            mMoreTeacherBeanList.addAll(moreTeacherBean.getData());
        } else {
            mMoreTeacherBeanList.addAll(moreTeacherBean.getData());
        }
        // Hands the same list instance to the adapter each time, so the adapter and the click
        // handler stay in step.
        mTeacherInnerListAdapter.setNewData(mMoreTeacherBeanList);
    }

    /**
     * Required by the shared contract; this screen only requests teachers, so the news and product
     * callbacks do nothing.
     */
    @Override
    public void getMoreNews(MoreNewsBean moreNewsBean) {

    }

    @Override
    public void getMoreProduct(MoreProductBean moreProductBean) {

    }

    //点击事件
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
