/*
 * My questions (a row of the Me tab): the user's questions with their answer state, pull to
 * refresh, a row opens its detail and the delete button removes it.
 */
package com.rentevik.bg.ui.user_question;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.adapter.UserQuestionAdapter;
import com.rentevik.bg.util.BaseUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;


/**
 * Lists the user's questions and reloads the list whenever the screen is shown, pulled or a delete
 * has finished. Rows hand their qid to the detail screen or to delmyquestion.
 */
public class UserQuestionActivity extends BaseActivity<UserQuestionContract.Presenter> implements UserQuestionContract.View {
    protected SmartRefreshLayout mSmartRefreshLayout;
    private UserQuestionAdapter mAdapter;

    @Override
    protected UserQuestionContract.Presenter initPresenter() {
        return new UserQuestionPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_question;
    }

    @Override
    protected void bindingLayoutViewId() {
        // The back arrow only closes the screen; it needs no field.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_center_title)).setText("我的提问");
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; setNewData fills it from each reply.
        mAdapter = new UserQuestionAdapter(R.layout.item_user_question, null);
        recyclerView.setAdapter(mAdapter);
        // Inflated without a parent; the adapter shows it while the list is empty.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) emptyView.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list5);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText("暂无提问");
        mAdapter.setEmptyView(emptyView);
        // The row's qid travels as the questionId extra, which the detail screen reads.
        mAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(new Intent(this, UserQuestionDetailsActivity.class)
                .putExtra("questionId", mAdapter.getData().get(position).getQid())));
        // A click on any child view the adapter registers deletes that row's question at once,
        // with no confirmation step.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> mPresenter.delmyquestion(mAdapter.getData().get(position).getQid()));
        // Pull to refresh runs the same request as onResume.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> load());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first show, so this single call covers the first load and
        // returning from the detail screen.
        load();
    }

    private void load() {
        mPresenter.getmyquestion(SPStaticUtils.getString("userId"), SPStaticUtils.getString("token"));
    }

    @Override
    public void getmyquestion(QuestionBean bean) {
        // Ends the pull animation, whether or not a pull started this request.
        mSmartRefreshLayout.finishRefresh();
        // Replaces the whole list rather than adding to it.
        mAdapter.setNewData(bean.getResults());
    }

    @Override
    public void delmyquestion(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // The list is reloaded after the reply whatever its message says.
        load();
    }

    /** The detail, comment, like, lecture and asking callbacks belong to the detail screen. */
    @Override
    public void getquestiondetail(QuestionDetailBean bean) {
    }

    @Override
    public void saveusercomment(BaseBean bean) {
    }

    @Override
    public void saveusergoodnum(BaseBean bean) {
    }

    @Override
    public void savecommentgoodnum(BaseBean bean) {
    }

    @Override
    public void delmycomment(BaseBean bean) {
    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
    }

    @Override
    public void saveUserQuestion(BaseBean bean) {
    }
}
