/*
 * Shows the list of review exercise groups for the current course, with correct and completion
 * rates above it, and opens CourseConstrueRhymeActivity for the tapped group. The title and ids
 * come from the SPStaticUtils keys questionName, umcId, courseId and cstId. Loading is a chain:
 * getreviewstatus is requested, and its callback requests getreviewexergrouplist with the returned
 * ret. That callback fills the adapter and keeps the bean for the resume dialog. The rates and the
 * chain run at start and in onRestart; pull-to-refresh reruns only the chain.
 */
package com.rentevik.bg.ui.course_construe_rhyme;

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
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.StringYaTiListBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.adapter.CourseConstrueRhymeListAdapter;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.widget.MyProgressbar;

/**
 * 串讲习题一级列表页面
 */
public class CourseConstrueRhymeListActivity extends BaseActivity<CourseConstrueRhymeContract.Presenter> implements CourseConstrueRhymeContract.View,
        View.OnClickListener {



    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCorrectRate;
    protected TextView mTvCompletionRate;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;
    private CourseConstrueRhymeListAdapter mCourseConstrueRhymeListAdapter;
    /**
     * Holds the last group-list response; initTimeDialog reads the chosen group from it. Item taps
     * are only wired once this is set.
     */
    private  StringYaTiListBean mStringYaTiListBean;

    @Override
    protected CourseConstrueRhymeContract.Presenter initPresenter() {
        return new CourseConstrueRhymePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_construe_rhyme_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvCorrectRate = findViewById(R.id.tv_correct_rate);
        mTvCompletionRate = findViewById(R.id.tv_completion_rate);
        mRecyclerView = findViewById(R.id.recycler_view);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);

        // Only the back icon uses this activity as its click listener, so onClick has a single id
        // to handle.
        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        // The title and the empty-view text both use the stored questionName.
        mTvCenterTitle.setText(SPStaticUtils.getString("questionName"));

        //查询完成率 正确率
        mPresenter.getPractise(SPStaticUtils.getString("umcId"), "3");

        //查询有多少
        mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));

       //刷新
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新数据
                mSmartRefreshLayout.finishRefresh(1500);
                // finishRefresh(1500) closes the header after 1500 ms whether or not the response
                // has arrived; the rates are not requeried here.
                mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));
            }
        });
        //加载更多
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more only closes the footer after 1500 ms; no further page is requested.
                mSmartRefreshLayout.finishLoadMore(1500);
            }
        });
        initRecyclerView();
    }
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with null data, so the empty view shows until getreviewexergrouplist calls
        // setNewData.
        mCourseConstrueRhymeListAdapter = new CourseConstrueRhymeListAdapter(R.layout.item_course_construe_rhyme_list, null);
        mRecyclerView.setAdapter(mCourseConstrueRhymeListAdapter);
       //动画
        mCourseConstrueRhymeListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false), the fade-in animation replays every time a row scrolls into view,
        // not just the first time.
        mCourseConstrueRhymeListAdapter.isFirstOnly(false);
        //空布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ImageView imageView = inflate.findViewById(R.id.iv_no);
        imageView.setImageResource(R.drawable.icon_empty_list10);
        TextView textView = inflate.findViewById(R.id.tv_content);
        // For example, a stored questionName of 串讲习题 gives the text 暂无串讲习题.
        textView.setText("暂无" + SPStaticUtils.getString("questionName"));
        mCourseConstrueRhymeListAdapter.setEmptyView(inflate);
    }
    @Override
    protected void onRestart() {
        // Coming back to this screen reruns both queries, so the rates and each group's
        // lastPosition are reloaded after practice.
        super.onRestart();
        //查询完成率 正确率
        mPresenter.getPractise(SPStaticUtils.getString("umcId"), "3");
        //查询有多少
        mPresenter.getreviewstatus(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), SPStaticUtils.getString("cstId"));
    }
    /**
     * 有未完成的练习时显示dialog
     *
     * @param i 条目位置
     */
    private void initTimeDialog(int i) {
        // Only the 是 button gets a listener here; it dismisses the dialog and opens item i taken
        // from mStringYaTiListBean.
        BaseOldDialog.showDialogType3("提示", "您有未完成的串讲习题,是否继续上次练习？", "是", "否",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        BaseOldDialog.dismissDialog();
                        //传到需要的页面
                        Intent intent = new Intent(CourseConstrueRhymeListActivity.this, CourseConstrueRhymeActivity.class);
                        // The list item is Serializable, so it can travel as the
                        // stringYaTiListBean extra.
                        intent.putExtra("stringYaTiListBean", mStringYaTiListBean.getResults().get(i));
                        startActivity(intent);
                    }
                });
    }

    /**
     * 查询总共多少串讲
     */
    @Override
    public void getreviewstatus(BaseListBean listResultBean) {
        // The ret of the status response becomes the review id string and starts the group-list
        // request; for example, a ret of 7 gives "7".
        mPresenter.getreviewexergrouplist(listResultBean.getRet() + "");
    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }

    @Override
    public void getreviewexergrouplist(StringYaTiListBean stringYaTiListBean) {
        mStringYaTiListBean = stringYaTiListBean;
        // setNewData replaces the whole list, so a refresh never appends duplicate rows.
        mCourseConstrueRhymeListAdapter.setNewData(stringYaTiListBean.getResults());
        //每个条目控件的点击事件
        mCourseConstrueRhymeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            // The listener is set again on every response and reads positions from that response's
            // list, which is the data just given to the adapter.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A lastPosition of -1 opens the group directly and saves its exerSortType. Any
                // other value, for example 3, first asks through initTimeDialog whether to
                // continue.
                if (stringYaTiListBean.getResults().get(position).getLastPosition() == -1) {
                    //传到需要的页面
                    Intent intent = new Intent(CourseConstrueRhymeListActivity.this, CourseConstrueRhymeActivity.class);
                    intent.putExtra("stringYaTiListBean", stringYaTiListBean.getResults().get(position));
                    //保存当前排序模式
                    SPStaticUtils.put("exerSortType", stringYaTiListBean.getResults().get(position).getExerSortType());
                    startActivity(intent);
                } else {
                    initTimeDialog(position);
                }

            }
        });

    }



    @Override
    public void newsavereviewpracrec(BaseBean baseBean) {

    }

    @Override
    public void newpostexerrecbyreview(QuestionResultBean questionResultBean) {

    }

    @Override
    public void genreviewprac(BasePracticeBean basePracticeBean) {

    }

    @Override
    public void editmycollectionexer(BaseBean baseBean) {

    }

    /**
     * 查询正确率 完成率
     */
    @Override
    public void getPractise(PractiseBean practiseBean) {
        // Rates are shown as returned with a percent sign appended; for example, 85 becomes 85%.
        mTvCorrectRate.setText(practiseBean.getResults().getCorrectRate() + "%");
        mTvCompletionRate.setText(practiseBean.getResults().getPracticeFinishRate() + "%");
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {

    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {

    }

    @Override
    public void scoringMethod(BaseBean baseBean) {

    }

    private void setstyle(int nPregress, MyProgressbar bar) {
        bar.setProgress(nPregress, 500);
        bar.setProgressColor(getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // The back icon simply finishes this screen.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
