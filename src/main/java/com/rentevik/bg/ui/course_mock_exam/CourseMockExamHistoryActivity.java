/*
 * Lists a user's past mock exam records page by page and opens the result screen for a tapped
 * record. Pull-to-refresh reloads page 0 and load-more asks for the next page through the shared
 * CourseMockExamListContract presenter. getsimexamhistorylist merges each page into mResultsBeans.
 * Tapping an item stores that record and asks the presenter for its full answers, and
 * gensimexamrecall then launches CourseExerciseResultActivity with those answers plus the stored
 * record's details. The contract's other View callbacks are left empty because this screen never
 * calls their requests.
 */
package com.rentevik.bg.ui.course_mock_exam;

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
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.MockExamHistoryBean;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.adapter.CourseMockExamHistoryAdapter;
import com.rentevik.bg.ui.course_exercise_result.CourseExerciseResultActivity;

import java.util.ArrayList;
import java.util.List;

public class CourseMockExamHistoryActivity extends BaseActivity<CourseMockExamListContract.Presenter> implements CourseMockExamListContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    /**
     * 页数
     */
    private int mPageNum = 0;
    /**
     * Backing list for the adapter. It is kept across pages and read by position when an item is
     * tapped.
     */
    private List<MockExamHistoryBean.ResultsBean> mResultsBeans = new ArrayList<>();
    private CourseMockExamHistoryAdapter mCourseMockExamHistoryAdapter;
    /**
     * Holds the record chosen on the last tap. gensimexamrecall reads it, so it must be set before
     * that reply arrives.
     */
    private MockExamHistoryBean.ResultsBean mMockTestHistoryBean;
    /**
     * Defaults to 2 when the launcher supplies no extra. It is forwarded in every request and to
     * the result screen.
     */
    private int practiceType;


    @Override
    protected CourseMockExamListContract.Presenter initPresenter() {
        return new CourseMockExamListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_history;
    }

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
        // Only 4 switches the title. Every other value, including the default 2, uses the history
        // title.
        practiceType = getIntent().getIntExtra("practiceType", 2);
        if (practiceType == 4) {
            mTvCenterTitle.setText("考试记录");

        }else {
            mTvCenterTitle.setText("模考历史");
        }

        getCommonRefresh();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommonMore();
            }
        });
        initRecyclerView();
    }

    /**
     * Resets to page 0 so the next reply clears mResultsBeans instead of appending to it.
     */
    private void getCommonRefresh() {
        mPageNum = 0;
        mPresenter.getsimexamhistorylist(SPStaticUtils.getString("umcId"), mPageNum + "", practiceType + "");
    }

    /**
     * Advances the page before sending. For example, after pages 0 and 1 the next load-more asks
     * for page 2.
     */
    private void getCommonMore() {
        mPageNum++;
        mPresenter.getsimexamhistorylist(SPStaticUtils.getString("umcId"), mPageNum + "", practiceType + "");
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data. Rows come only from setNewData in
        // getsimexamhistorylist.
        mCourseMockExamHistoryAdapter = new CourseMockExamHistoryAdapter(R.layout.item_course_mock_exam_history, null);
        mRecyclerView.setAdapter(mCourseMockExamHistoryAdapter);
        mCourseMockExamHistoryAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false), the alpha-in animation plays whenever rows are bound again, not
        // only on first display.
        mCourseMockExamHistoryAdapter.isFirstOnly(false);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView imageView = emptyView.findViewById(R.id.iv_no);
        imageView.setImageResource(R.drawable.icon_empty_list8);
        TextView textView = emptyView.findViewById(R.id.tv_content);
        // The empty-state text is built from the questionName preference once, at setup, so a
        // later change to that preference is not shown.
        textView.setText("暂无"+ SPStaticUtils.getString("questionName")+"历史");
        mCourseMockExamHistoryAdapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void obsDomain(ObsDomainBean bean) {

    }

    @Override
    public void obsKey(ObsKeyBean bean) {

    }

    @Override
    public void getsimexamhistorylist(MockExamHistoryBean mockExamHistoryBean) {
        // Both indicators are stopped whichever action started the request, because this one
        // callback serves both refresh and load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 0 replaces the list and later pages append to it. For example, 10 rows followed by
        // a 10-row page 1 gives 20 rows.
        if (mPageNum == 0) {
            mResultsBeans.clear();
            mResultsBeans.addAll(mockExamHistoryBean.getResults());
        } else {
            mResultsBeans.addAll(mockExamHistoryBean.getResults());
        }
        mCourseMockExamHistoryAdapter.setNewData(mResultsBeans);
        // The listener is attached again on every reply. It reads mResultsBeans by position, so
        // positions must line up with the adapter rows.
        mCourseMockExamHistoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mMockTestHistoryBean = mResultsBeans.get(position);
                // Remembers the tapped record for gensimexamrecall and requests its answers by
                // umcId and srId. The last argument is always "0".
                mPresenter.gensimexamrecall(mResultsBeans.get(position).getUmcId(), mResultsBeans.get(position).getSrId(), "0");
            }
        });
    }

    @Override
    public void gensimexamrecall(BasePracticeBean basePracticeBean) {
        // Numbers each returned question before launch: position counts from 1 and mockId from 0.
        // For example, three results get positions 1, 2, 3 and mockIds "0", "1", "2".
        for (int i = 0; i < basePracticeBean.getResults().size(); i++) {
            ((BasePracticeBean.ResultsBean) basePracticeBean.getResults().get(i)).setPosition(i + 1);
            ((BasePracticeBean.ResultsBean) basePracticeBean.getResults().get(i)).setMockId(i + "");
        }
        Intent intent = new Intent(CourseMockExamHistoryActivity.this, CourseExerciseResultActivity.class);
        intent.putExtra("practiceType", practiceType);
        // These extras come from the record stored at tap time, not from the reply.
        intent.putExtra("testPaper", mMockTestHistoryBean.getSrName());
        intent.putExtra("scoringMethod", mMockTestHistoryBean.getScoringMethod());
        intent.putExtra("isRated", mMockTestHistoryBean.getIsRated());
        intent.putExtra("remark", mMockTestHistoryBean.getRemark());
        intent.putExtra("basePracticeBean", basePracticeBean);
        startActivity(intent);
    }

    /**
     * The remaining callbacks are empty because this screen only requests the history list and the
     * recall.
     */
    @Override
    public void gensimexamrecid(BaseBean baseBean) {

    }

    @Override
    public void newsavesimexamrec(BaseBean baseBean) {

    }

    @Override
    public void newpostexerrecbysimexam(QuestionResultBean questionResultBean) {

    }

    @Override
    public void getPractise(PractiseBean practiseBean) {

    }

    @Override
    public void getsimexamlist(MockExamListBean mockTestListBean) {

    }
}
