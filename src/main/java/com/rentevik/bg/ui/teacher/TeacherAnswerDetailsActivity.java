/*
 * A question a teacher answered (extra teacherCommentListBean): the question with its pictures, the
 * answer and its likes, the comments with theirs (a page at a time, the footer loads the next), a
 * reply box, and the lecture's video.
 */
package com.rentevik.bg.ui.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.model.TeacherCommentListBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.question.QuestionDetailViews;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Every like and comment ends in load(), which refetches the question from page 0, while the
 * load-more footer fetches later pages and merges them into what is shown.
 */
public class TeacherAnswerDetailsActivity extends BaseActivity<TeacherAnswerDetailsContract.Presenter> implements TeacherAnswerDetailsContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvPpt, mTvGoodNum, mTvSend;
    protected EditText mEtComment;
    protected SmartRefreshLayout mSmartRefreshLayout;

    /**
     * Question id from the launching extra; the detail, like and comment requests are keyed by it.
     */
    private String mQid;
    /**
     * Latest detail shown, holding all comments loaded so far; null until the first reply.
     */
    private QuestionDetailBean.ResultsBean mQuestion;
    /**
     * Set from the file-path reply and read back when the play token arrives.
     */
    private String mVideoId;
    /** The page of comments last asked for, from 0. */
    private int mPageNum = 0;

    @Override
    protected TeacherAnswerDetailsContract.Presenter initPresenter() {
        return new TeacherAnswerDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_teacher_answer_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mTvPpt = findViewById(R.id.tv_ppt);
        mTvGoodNum = findViewById(R.id.tv_good_num);
        mEtComment = findViewById(R.id.et_comment);
        mTvSend = findViewById(R.id.tv_send);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        for (View view : new View[]{mIvBack, mTvPpt, mTvGoodNum, mTvSend}) view.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("答疑详情");
        // The caller must put a TeacherCommentListBean.ResultsBean under teacherCommentListBean;
        // without it this line throws.
        mQid = ((TeacherCommentListBean.ResultsBean) getIntent().getSerializableExtra("teacherCommentListBean")).getQid();
        mSmartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Raised before the request, so when the reply comes mPageNum already names the page
            // it holds.
            mPageNum++;
            mPresenter.getquestiondetail(mQid, SPStaticUtils.getString("userId"), SPStaticUtils.getString("token"), mPageNum + "");
        });
        load();
    }

    private void load() {
        // Back to page 0 so the next reply replaces the comments instead of adding to them.
        mPageNum = 0;
        mPresenter.getquestiondetail(mQid, SPStaticUtils.getString("userId"), SPStaticUtils.getString("token"), mPageNum + "");
    }

    @Override
    public void getquestiondetail(QuestionDetailBean bean) {
        mSmartRefreshLayout.finishLoadMore();
        // For later pages the comments shown so far go in front of the new ones: 10 shown plus a
        // page of 10 gives 20, old first; the question fields come from the newest reply.
        if (mPageNum > 0 && mQuestion != null) {
            bean.getResults().getComments().addAll(0, mQuestion.getComments());
        }
        mQuestion = bean.getResults();
        // Each comment's like sends its id with the user id; that reply reloads from page 0.
        QuestionDetailViews.show(this, mQuestion,
                comment -> mPresenter.savecommentgoodnum(comment.getCommentId(), SPStaticUtils.getString("userId")), null);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (mQuestion == null) {
            return;
        } else if (id == R.id.tv_good_num) {
            mPresenter.saveusergoodnum(mQid, SPStaticUtils.getString("userId"));
        } else if (id == R.id.tv_ppt) {
            // Starts the video chain: pptId to file path, whose result is taken as the video id,
            // then the play token, then the player.
            mPresenter.getpptfilepath(mQuestion.getPptId());
        } else if (id == R.id.tv_send) {
            String userId = SPStaticUtils.getString("userId");
            // Positions: question id, sender id, empty comment id, text, empty target user, user
            // name, empty url, current time, type "1", user id again, token.
            mPresenter.saveusercomment(mQid, userId, "", mEtComment.getText().toString().trim(), "",
                    SPStaticUtils.getString("userName"), "", TimeUtils.getNowString(), "1", userId, SPStaticUtils.getString("token"));
        }
    }

    @Override
    public void saveusercomment(BaseBean bean) {
        // Clears the box, then reloads from page 0, so any later pages loaded before are dropped.
        mEtComment.setText("");
        BaseUtils.showToast(bean.getMessage());
        load();
    }

    @Override
    public void saveusergoodnum(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        load();
    }

    @Override
    public void savecommentgoodnum(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        load();
    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        mVideoId = bean.getResults();
        mPresenter.getPlayToken(mVideoId);
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        try {
            // The id must parse as a long, and the token data is decrypted with RSAUtils before
            // the player starts; any failure is rethrown unchecked.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
