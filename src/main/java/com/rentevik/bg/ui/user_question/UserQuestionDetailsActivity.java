/*
 * One of my questions (extra questionId): the question with its answer and comments (a page at a
 * time, the footer loads the next), likes, a comment box, a follow-up with pictures, deleting my
 * own comments, the picture viewer and the lecture's video.
 */
package com.rentevik.bg.ui.user_question;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.question.QuestionDetailViews;
import com.rentevik.bg.ui.question.QuestionPublishAskActivity;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Loads one question page by page, merging later comment pages into the held mQuestion, and
 * renders it through QuestionDetailViews. Each like, comment or delete reloads from page 0. The
 * slides button chains getpptfilepath into getPlayToken to open the lecture video.
 */
public class UserQuestionDetailsActivity extends BaseActivity<UserQuestionContract.Presenter> implements UserQuestionContract.View, View.OnClickListener {
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected EditText mEtComment;

    /**
     * The question id from the questionId extra, used in every request.
     */
    private String mQid;
    /**
     * The detail as last merged; null until the first reply, and while null every button except
     * back is ignored.
     */
    private QuestionDetailBean.ResultsBean mQuestion;
    /**
     * Video id kept from the slides reply until the play-token reply, where it is parsed.
     */
    private String mVideoId;
    /** The page of comments last asked for, from 0. */
    private int mPageNum = 0;

    @Override
    protected UserQuestionContract.Presenter initPresenter() {
        return new UserQuestionPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // Shares the teacher-answer layout; the ask button is made visible in initView.
        return R.layout.activity_teacher_answer_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        mEtComment = findViewById(R.id.et_comment);
        // One listener serves all five buttons; onClick tells them apart by id.
        for (int id : new int[]{R.id.iv_back, R.id.tv_ppt, R.id.tv_good_num, R.id.tv_send, R.id.tv_ask}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_center_title)).setText("提问详情");
        mQid = getIntent().getStringExtra("questionId");
        findViewById(R.id.tv_ask).setVisibility(View.VISIBLE);
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // The page is raised before the request, so getquestiondetail sees a page above 0 and
            // merges.
            mPageNum++;
            mPresenter.getquestiondetail(mQid, SPStaticUtils.getString("userId"), SPStaticUtils.getString("token"), mPageNum + "");
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        load();
    }

    private void load() {
        // Every reload starts again from page 0, dropping pages loaded earlier.
        mPageNum = 0;
        mPresenter.getquestiondetail(mQid, SPStaticUtils.getString("userId"), SPStaticUtils.getString("token"), mPageNum + "");
    }

    @Override
    public void getquestiondetail(QuestionDetailBean bean) {
        mSmartRefreshLayout.finishLoadMore();
        // On later pages the held comments are put in front of the new page's. If page 0 gave A
        // and B and page 1 gives C, the shown list is A, B, C. Page 0 replaces everything.
        if (mPageNum > 0 && mQuestion != null) {
            bean.getResults().getComments().addAll(0, mQuestion.getComments());
        }
        mQuestion = bean.getResults();
        String userId = SPStaticUtils.getString("userId");
        // Rendering is left to QuestionDetailViews; the two callbacks like a comment or delete one
        // of the user's own comments.
        QuestionDetailViews.show(this, mQuestion, comment -> mPresenter.savecommentgoodnum(userId, comment.getCommentId()),
                comment -> mPresenter.delmycomment(userId, comment.getCommentId()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        String userId = SPStaticUtils.getString("userId");
        if (id == R.id.iv_back) {
            finish();
        } else if (mQuestion == null) {
            return;
        } else if (id == R.id.tv_good_num) {
            mPresenter.saveusergoodnum(userId, mQid);
        } else if (id == R.id.tv_ppt) {
            mPresenter.getpptfilepath(mQuestion.getPptId());
        } else if (id == R.id.tv_ask) {
            // The follow-up is written on the publish screen for the same question id.
            startActivity(new Intent(this, QuestionPublishAskActivity.class).putExtra("questionId", mQid));
        } else if (id == R.id.tv_send) {
            // Only the user, question, typed text, the slides' id and the question's text are
            // filled; the video and timing fields go empty.
            mPresenter.saveusercomment(userId, mQid, mEtComment.getText().toString().trim(), mQuestion.getPptId(),
                    "", "", "", mQuestion.getQcontent(), "", "", "", "");
        }
    }

    @Override
    public void saveusercomment(BaseBean bean) {
        // The box is cleared and the detail reloaded from page 0 whatever the reply says.
        mEtComment.setText("");
        BaseUtils.showToast(bean.getMessage());
        load();
    }

    @Override
    public void saveusergoodnum(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // Each like or delete reloads from page 0, so comment pages loaded further down are
        // dropped.
        load();
    }

    @Override
    public void savecommentgoodnum(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        load();
    }

    @Override
    public void delmycomment(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        load();
    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        // The slides reply's results string is used as the video id for the token request.
        mVideoId = bean.getResults();
        mPresenter.getPlayToken(mVideoId);
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The token arrives RSA-encrypted and is decrypted with the private key before
            // playing. A non-numeric video id or a failed decrypt is rethrown unchecked.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The list, deleting a question and asking belong to the list and publish screens. */
    @Override
    public void getmyquestion(QuestionBean bean) {
    }

    @Override
    public void delmyquestion(BaseBean bean) {
    }

    @Override
    public void saveUserQuestion(BaseBean bean) {
    }
}
