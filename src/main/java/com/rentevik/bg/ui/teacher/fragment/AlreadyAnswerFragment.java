/*
 * Shows the teacher's answered questions as a paged list with pull-to-refresh and load-more. The
 * page index mPageNum drives the flow: refresh resets it to 0, load-more increments it, and each
 * request sends it as a string. The result callback either replaces mTeacherCommentList (page 0)
 * or appends to it, then hands that same list to the adapter. Row and child clicks read
 * mTeacherCommentList by adapter position, so its order must match the rows on screen. Of the
 * TeacherAnswerContract.View callbacks, only getteacheryjdcomment and saveusergoodnum act here;
 * the rest are empty.
 */
package com.rentevik.bg.ui.teacher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.TeacherCommentListBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.adapter.AlreadyAnswerAdapter;
import com.rentevik.bg.ui.teacher.TeacherAnswerContract;
import com.rentevik.bg.ui.teacher.TeacherAnswerDetailsActivity;
import com.rentevik.bg.ui.teacher.TeacherAnswerPresenter;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseXPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 已解答
 */
public class AlreadyAnswerFragment extends BaseFragment<TeacherAnswerContract.Presenter> implements TeacherAnswerContract.View {

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    private AlreadyAnswerAdapter mAlreadyAnswerAdapter;
    /**
     * Zero-based page index. Value 0 also tells the result callback to clear the list before
     * adding rows.
     */
    private int mPageNum = 0;
    /**
     * Rows from every page loaded since the last refresh. It is created in initView, and click
     * handlers index into it by adapter position.
     */
    private List<TeacherCommentListBean.ResultsBean> mTeacherCommentList;

    @Override
    protected TeacherAnswerContract.Presenter initPresenter() {
        // Each fragment builds its own presenter, with itself as the view.
        return new TeacherAnswerPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_already_answer;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        mTeacherCommentList = new ArrayList<>();

        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1500) closes the header after 1.5 s even if no response comes. A
                // response closes it sooner through finishRefresh in the result callback.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Same timed fallback for the load-more footer. A response ends it earlier through
                // finishLoadMore.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        initRecyclerView();
        // Requests page "0" directly; mPageNum is already 0 at this point.
        mPresenter.getteacheryjdcomment(SPStaticUtils.getString("userId"), "0");
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the first, so page 0 is requested here as well as
        // in initView. Coming back from the detail screen reloads the list from the first page.
        getCommonRefresh();
    }

    private void getCommonRefresh() {
        // Resetting the index before the request makes the result callback clear the old rows
        // instead of appending.
        mPageNum = 0;
        mPresenter.getteacheryjdcomment(SPStaticUtils.getString("userId"), mPageNum + "");
    }

    private void getCommonMore() {
        // The index rises before the request. After pages 0 and 1, a load-more asks for "2" and
        // its rows are appended.
        mPageNum++;
        mPresenter.getteacheryjdcomment(SPStaticUtils.getString("userId"), mPageNum + "");
    }

    /**
     * recyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts empty; rows arrive only through setNewData in the result callback.
        mAlreadyAnswerAdapter = new AlreadyAnswerAdapter(R.layout.item_already_answer, null);
        mRecyclerView.setAdapter(mAlreadyAnswerAdapter);

        // The adapter shows this view whenever it has no rows, with this tab's own icon and text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        TextView tv_content = view.findViewById(R.id.tv_content);

        iv_no.setImageResource(R.drawable.icon_empty_list5);
        tv_content.setText("暂无已解答");

        mAlreadyAnswerAdapter.setEmptyView(view);
    }

    @Override
    public void getteacheryjdcomment(TeacherCommentListBean teacherCommentListBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 0 replaces the old rows and any other page appends. For example, 10 rows plus a
        // 10-row page 1 gives 20 rows.
        if (mPageNum == 0) {
            mTeacherCommentList.clear();
            mTeacherCommentList.addAll(teacherCommentListBean.getResults());
        } else {
            mTeacherCommentList.addAll(teacherCommentListBean.getResults());
        }
        // The same list instance is passed on every response. Both click listeners are set again
        // each time, replacing the previous ones.
        mAlreadyAnswerAdapter.setNewData(mTeacherCommentList);
        mAlreadyAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, TeacherAnswerDetailsActivity.class);
                // The tapped row's bean goes to the detail screen under the key
                // teacherCommentListBean.
                intent.putExtra("teacherCommentListBean", mTeacherCommentList.get(position));
                mActivity.startActivity(intent);
            }
        });
        mAlreadyAnswerAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_qcontent:
                        Intent intent = new Intent(mActivity, TeacherAnswerDetailsActivity.class);
                        intent.putExtra("teacherCommentListBean", mTeacherCommentList.get(position));
                        mActivity.startActivity(intent);
                        break;
                    case R.id.ll_answer_good:
                        // Sends the row's qid with the stored user id. On success, saveusergoodnum
                        // below requests the list again.
                        mPresenter.saveusergoodnum(mTeacherCommentList.get(position).getQid(), SPStaticUtils.getString("userId"));
                        break;
                    case R.id.iv_qpic1:
                        // A row with an empty path opens nothing. Otherwise the path becomes a
                        // full URL through BaseImageUtils.getImageUrlHead and previews from the
                        // tapped ImageView; qpic2 and qpic3 follow the same rule.
                        if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic1())) {
                            BaseXPopup.showXPopupImage(((ImageView) view), BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic1()));
                        }
                        break;
                    case R.id.iv_qpic2:
                        if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic2())) {
                            BaseXPopup.showXPopupImage(((ImageView) view), BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic2()));
                        }
                        break;
                    case R.id.iv_qpic3:
                        if (!StringUtils.isEmpty(mTeacherCommentList.get(position).getQpic3())) {
                            BaseXPopup.showXPopupImage(((ImageView) view), BaseImageUtils.getImageUrlHead(mTeacherCommentList.get(position).getQpic3()));
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The callbacks for other lists, saving comments, exercises, storage keys and uploads do
     * nothing in this fragment.
     */
    @Override
    public void getteacherzwdcomment(TeacherCommentListBean teacherCommentListBean) {

    }

    @Override
    public void getteacherdjdcomment(TeacherCommentListBean teacherCommentListBean) {

    }

    @Override
    public void saveusercomment(BaseBean baseBean) {

    }

    @Override
    public void saveusergoodnum(BaseBean baseBean) {
        // After a like is saved, this list is loaded again from page 0.
        getCommonRefresh();
    }

    @Override
    public void getexerquestions(QuestionBean questionBean) {

    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {

    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {

    }

    @Override
    public void uploadImgList(UploadImageBean uploadImageBean) {

    }
//------------------------- 在线课使用信息 无需关心 开始 --------------------------------------

    @Override
    public void getpptquestions(QuestionBean questionBean) {

    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {

    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {

    }
//------------------------- 在线课使用信息 无需关心 结束 --------------------------------------
}
