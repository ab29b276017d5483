/*
 * Shows the questions where the teacher has been asked a follow-up, as a paged list with
 * pull-to-refresh and load-more, using the getteacherzwdcomment request and callback. mPageNum
 * holds the page: refresh sets it to 0, load-more increments it, and the result callback either
 * replaces mTeacherCommentList on page 0 or appends to it before passing it to the shared
 * AlreadyAnswerAdapter. Click handlers look up rows in mTeacherCommentList by adapter position, so
 * list order must match the rows shown. Most other TeacherAnswerContract.View callbacks are left
 * empty here.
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
 * 被追问
 */
public class AskedAnswerFragment extends BaseFragment<TeacherAnswerContract.Presenter> implements TeacherAnswerContract.View {

    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    private AlreadyAnswerAdapter mAlreadyAnswerAdapter;
    /**
     * The value 0 also signals the result callback to drop existing rows before adding the new
     * page.
     */
    private int mPageNum = 0; //当前页码
    /**
     * Rows gathered since the last refresh. It is allocated in initView and read by position in
     * the click handlers.
     */
    private List<TeacherCommentListBean.ResultsBean> mTeacherCommentList;

    @Override
    protected TeacherAnswerContract.Presenter initPresenter() {
        // The presenter is created with this fragment as its view, so responses return to the
        // callbacks below.
        return new TeacherAnswerPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_asked_answer;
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
                // The header closes after 1.5 s at the latest. An earlier response closes it
                // through finishRefresh in getteacherzwdcomment.
                mSmartRefreshLayout.finishRefresh(1500);
                getCommonRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Timed close for the load-more footer. A response ends it earlier.
                mSmartRefreshLayout.finishLoadMore(1500);
                getCommonMore();
            }
        });

        initRecyclerView();
        // mPageNum is still 0 here, so this asks for the first page.
        mPresenter.getteacherzwdcomment(SPStaticUtils.getString("userId"), mPageNum + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first after initView. Each return from the detail
        // screen reloads from page 0.
        getCommonRefresh();
    }

    private void getCommonRefresh() {
        // Setting the page to 0 first makes the response replace the list rather than extend it.
        mPageNum = 0;
        mPresenter.getteacherzwdcomment(SPStaticUtils.getString("userId"), mPageNum + "");
    }

    private void getCommonMore() {
        // Incremented before the call. After pages 0, 1 and 2, the next load-more sends "3" and
        // appends its rows.
        mPageNum++;
        mPresenter.getteacherzwdcomment(SPStaticUtils.getString("userId"), mPageNum + "");
    }

    /**
     * recyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The item layout and adapter are the same as the answered list. Data arrives only through
        // setNewData.
        mAlreadyAnswerAdapter = new AlreadyAnswerAdapter(R.layout.item_already_answer, null);
        mRecyclerView.setAdapter(mAlreadyAnswerAdapter);

        // The adapter shows this view when it holds no rows. Only the text differs from the
        // answered tab.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView iv_no = view.findViewById(R.id.iv_no);
        TextView tv_content = view.findViewById(R.id.tv_content);
        iv_no.setImageResource(R.drawable.icon_empty_list5);
        tv_content.setText("暂无追问");

        mAlreadyAnswerAdapter.setEmptyView(view);
    }

    @Override
    public void getteacherzwdcomment(TeacherCommentListBean teacherCommentListBean) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 0 replaces the list and later pages append. For example, 8 rows on page 0 plus 8 on
        // page 1 shows 16 rows.
        if (mPageNum == 0) {
            mTeacherCommentList.clear();
            mTeacherCommentList.addAll(teacherCommentListBean.getResults());
        } else {
            mTeacherCommentList.addAll(teacherCommentListBean.getResults());
        }
        // The same list object is handed over each time. Listeners are registered again on every
        // response, each replacing the last.
        mAlreadyAnswerAdapter.setNewData(mTeacherCommentList);
        mAlreadyAnswerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mActivity, TeacherAnswerDetailsActivity.class);
                // The bean of the tapped row is sent to the detail screen under the key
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
                        // The like request carries the row's qid and the stored user id. The
                        // saveusergoodnum callback below handles the reply.
                        mPresenter.saveusergoodnum(mTeacherCommentList.get(position).getQid(), SPStaticUtils.getString("userId"));
                        break;
                    case R.id.iv_qpic1:
                        // Nothing opens when a picture path is empty. Otherwise
                        // BaseImageUtils.getImageUrlHead builds the full URL for the preview; the
                        // other two pictures work the same way.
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
     * The answered-list, pending-list, comment, exercise, storage and upload callbacks have no
     * effect in this fragment.
     */
    @Override
    public void getteacheryjdcomment(TeacherCommentListBean teacherCommentListBean) {

    }

    @Override
    public void getteacherdjdcomment(TeacherCommentListBean teacherCommentListBean) {

    }

    @Override
    public void saveusercomment(BaseBean baseBean) {

    }

    @Override
    public void saveusergoodnum(BaseBean baseBean) {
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
