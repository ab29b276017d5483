/*
 * The questions asked about a lecture (extra pptId) or an exercise (extra exerId, with its lecture's
 * pptId for a new question). A row opens the question's detail on the same screen: answer,
 * comments (a page at a time, the footer loads the next), likes, a comment box, deleting my own
 * comments, a follow-up with pictures, the picture viewer and the lecture's video. My own
 * questions can be deleted from the list, and the title bar's 提问 asks a new one. Back from the
 * detail returns to the list.
 */
package com.rentevik.bg.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.adapter.UserQuestionAdapter;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * One screen in two modes, chosen by mQuestion: null shows the question list, non-null shows that
 * question's detail in ll_detail.
 */
public class QuestionListActivity extends BaseActivity<QuestionListContract.Presenter> implements QuestionListContract.View, View.OnClickListener {
    protected RecyclerView mRecyclerView;
    protected View mLlDetail;
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected EditText mEtComment;

    private UserQuestionAdapter mAdapter;
    /**
     * Both come from the intent extras. A non-empty mExerId picks exercise questions; otherwise
     * mPptId picks the lecture's.
     */
    private String mPptId, mExerId;
    /**
     * Null while the list is shown and the open question while its detail is shown. onResume, back
     * and the click guard all branch on it.
     */
    private QuestionDetailBean.ResultsBean mQuestion;
    /**
     * The video id from getpptfilepath, kept so getPlayToken can parse it once the token arrives.
     */
    private String mVideoId;
    /** The page of the detail's comments last asked for, from 0. */
    private int mPageNum = 0;

    @Override
    protected QuestionListContract.Presenter initPresenter() {
        return new QuestionListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mLlDetail = findViewById(R.id.ll_detail);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mEtComment = findViewById(R.id.et_comment);
        // These buttons share onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_subtitle, R.id.tv_ppt, R.id.tv_good_num, R.id.tv_send, R.id.tv_ask}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_center_title)).setText("问答");
        ((TextView) findViewById(R.id.tv_subtitle)).setText("提问");
        findViewById(R.id.tv_ask).setVisibility(View.VISIBLE);
        mPptId = getIntent().getStringExtra("pptId");
        mExerId = getIntent().getStringExtra("exerId");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; setNewData fills it when a question list arrives.
        mAdapter = new UserQuestionAdapter(R.layout.item_user_question, null);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> detail(mAdapter.getData().get(position).getQid()));
        // A child click in a row sends delmyquestion for that row's qid.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> mPresenter.delmyquestion(mAdapter.getData().get(position).getQid()));
        // Fetches the next comment page of the shown question and reads mQuestion, so it relies on
        // a detail being open. getquestiondetail sees mPageNum above 0 and keeps the earlier
        // comments.
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            mPageNum++;
            mPresenter.getquestiondetail(mQuestion.getQid(), SPStaticUtils.getString("userId"), SPStaticUtils.getString("token"), mPageNum + "");
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from publishing or asking reloads whichever mode was showing: the list, or the
        // open question from comment page 0.
        if (mQuestion == null) {
            load();
        } else {
            detail(mQuestion.getQid());
        }
    }

    private void load() {
        String token = SPStaticUtils.getString("token");
        // An exercise id takes priority. With exerId set, the exercise's questions are fetched
        // with "2"; otherwise the lecture's questions are fetched with "1".
        if (StringUtils.isEmpty(mExerId)) {
            mPresenter.getpptquestions(mPptId, "1", token);
        } else {
            mPresenter.getexerquestions(mExerId, "2", token);
        }
    }

    private void detail(String qid) {
        // Resetting to page 0 makes getquestiondetail replace the comments instead of extending
        // them. Every action that changes the question reloads through here.
        mPageNum = 0;
        mPresenter.getquestiondetail(qid, SPStaticUtils.getString("userId"), SPStaticUtils.getString("token"), mPageNum + "");
    }

    @Override
    public void getexerquestions(QuestionBean bean) {
        mAdapter.setNewData(bean.getResults());
    }

    @Override
    public void getpptquestions(QuestionBean bean) {
        mAdapter.setNewData(bean.getResults());
    }

    @Override
    public void getquestiondetail(QuestionDetailBean bean) {
        // Ends the footer's load-more animation; this also runs for page-0 loads.
        mSmartRefreshLayout.finishLoadMore();
        // For a later page, the comments already held go ahead of the new ones. If page 0 gave
        // c1..c10 and page 1 gives c11..c20, the detail shows c1..c20.
        if (mPageNum > 0 && mQuestion != null) {
            bean.getResults().getComments().addAll(0, mQuestion.getComments());
        }
        // Assigning mQuestion also switches the screen to detail mode for onResume, back and
        // onClick.
        mQuestion = bean.getResults();
        mRecyclerView.setVisibility(View.GONE);
        mLlDetail.setVisibility(View.VISIBLE);
        String userId = SPStaticUtils.getString("userId");
        // Both callbacks are given, so delete buttons appear on the user's own comments. The like
        // callback captures the userId read just above.
        QuestionDetailViews.show(this, mQuestion, comment -> mPresenter.savecommentgoodnum(comment.getCommentId(), userId),
                comment -> mPresenter.delmycomment(comment.getCommentId(), mQuestion.getQid()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String userId = SPStaticUtils.getString("userId");
        if (id == R.id.iv_back) {
            // In list mode, back leaves the screen; in detail mode, it returns to the list and
            // reloads it.
            if (mQuestion == null) {
                finish();
                return;
            }
            mQuestion = null;
            mLlDetail.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            load();
        } else if (id == R.id.tv_subtitle) {
            // Both ids are passed on, whichever one the screen was opened with.
            startActivity(new Intent(this, QuestionPublishActivity.class).putExtra("pptId", mPptId).putExtra("exerId", mExerId));
        } else if (mQuestion == null) {
            return;
        } else if (id == R.id.tv_good_num) {
            mPresenter.saveusergoodnum(userId, mQuestion.getQid());
        } else if (id == R.id.tv_ppt) {
            mPresenter.getpptfilepath(mQuestion.getPptId());
        } else if (id == R.id.tv_ask) {
            startActivity(new Intent(this, QuestionPublishAskActivity.class).putExtra("questionId", mQuestion.getQid()));
        } else if (id == R.id.tv_send) {
            // Only the user, the question id and the trimmed box text vary; the other arguments
            // are fixed.
            mPresenter.saveusercomment(userId, mQuestion.getQid(), "", mEtComment.getText().toString().trim(),
                    "", "", "", "", "", "1", SPStaticUtils.getString("token"));
        }
    }

    @Override
    public void saveusercomment(BaseBean bean) {
        // Clears the box and reloads the detail from page 0 so the new comment appears.
        mEtComment.setText("");
        BaseUtils.showToast(bean.getMessage());
        detail(mQuestion.getQid());
    }

    @Override
    public void saveusergoodnum(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        detail(mQuestion.getQid());
    }

    @Override
    public void savecommentgoodnum(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        detail(mQuestion.getQid());
    }

    @Override
    public void delmycomment(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        detail(mQuestion.getQid());
    }

    @Override
    public void delmyquestion(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // Goes back to the list request, so the deleted question drops out of the rows.
        load();
    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        mVideoId = bean.getResults();
        // The id is kept in mVideoId because getPlayToken needs it again to start the player.
        mPresenter.getPlayToken(mVideoId);
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The token from the answer is decrypted with RSAUtils.decryptPrivateKey before the
            // player starts. mVideoId must parse as a long, and any failure is rethrown as a
            // RuntimeException.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
