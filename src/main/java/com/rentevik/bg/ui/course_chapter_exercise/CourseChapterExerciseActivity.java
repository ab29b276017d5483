/*
 * Answering one section's questions (extras level1Item, chapterId; resume to start where the user
 * stopped). Moving between questions and leaving save the answers and position; a written answer
 * can be rated right or wrong by the user (scoringMethod) and carry photos (uploadImgList);
 * submitting scores the answers and opens the result sheet. Each question's star favourites it and
 * its video button plays the explanation (getpptfilepath → getPlayToken).
 */
package com.rentevik.bg.ui.course_chapter_exercise;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.course_chapter_exercise.tow_recycler_view.Level1Item;
import com.rentevik.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.rentevik.bg.widget.QuestionView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseChapterExerciseActivity extends BaseActivity<CourseChapterExerciseContract.Presenter> implements CourseChapterExerciseContract.View, View.OnClickListener, QuestionView.Listener {
    private static final int PICK_IMAGE = 1;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvSelfRate, mTvSubmit;
    protected QuestionView mQuestionView;
    private Level1Item mSection;
    private BasePracticeBean mPractice;
    /** Photo paths of written answers by question id. */
    private final Map<String, List<String>> mPics = new HashMap<>();
    private String mVideoId;

    @Override
    protected CourseChapterExerciseContract.Presenter initPresenter() {
        return new CourseChapterExercisePresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_chapter_exercise;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mQuestionView = findViewById(R.id.question_view);
        mTvSelfRate = findViewById(R.id.tv_self_rate);
        mTvSubmit = findViewById(R.id.tv_submit);
        mIvBack.setOnClickListener(this);
        mTvSelfRate.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mSection = (Level1Item) getIntent().getSerializableExtra("level1Item");
        mTvCenterTitle.setText(mSection.catName);
        mPresenter.obsDomain();
        mPresenter.obsKey();
        mPresenter.genpracallbycatidbychapter(mSection.catId, getIntent().getStringExtra("chapterId"), SPStaticUtils.getString("umcId"));
    }

    /** The record of this section: the answers so far (JSON by question id), pictures and position. */
    private Map<String, String> record() {
        Map<String, String> answers = new LinkedHashMap<>();
        Map<String, String> pics = new LinkedHashMap<>();
        for (BasePracticeBean.ResultsBean question : mPractice.getResults()) {
            answers.put(question.getExerId(), question.getUserKey());
            if (mPics.containsKey(question.getExerId())) pics.put(question.getExerId(), String.join(",", mPics.get(question.getExerId())));
        }
        Map<String, String> map = new HashMap<>();
        map.put("umcId", SPStaticUtils.getString("umcId"));
        map.put("sectionId", mSection.catId);
        map.put("position", String.valueOf(mQuestionView.getIndex()));
        map.put("answers", GsonUtils.toJson(answers));
        map.put("pics", GsonUtils.toJson(pics));
        return map;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (mPractice == null) {
            return;
        } else if (id == R.id.tv_self_rate) {
            Map<String, String> map = new HashMap<>();
            map.put("umcId", SPStaticUtils.getString("umcId"));
            map.put("exerId", mQuestionView.current().getExerId());
            map.put("correct", mTvSelfRate.isSelected() ? "0" : "1");
            mPresenter.scoringMethod(map);
        } else if (id == R.id.tv_submit) {
            mPresenter.newpostexerrecbychapter(record());
        }
    }

    @Override
    public void onBackPressed() {
        if (mPractice != null) mPresenter.newsavechapterpracrec(record());
        super.onBackPressed();
    }

    @Override
    public void onMove(int index) {
        mPresenter.newsavechapterpracrec(record());
        showSelfRate();
    }

    private void showSelfRate() {
        mTvSelfRate.setVisibility(mQuestionView.current().getQuestionType() == 3 ? View.VISIBLE : View.GONE);
        mTvSelfRate.setSelected(false);
        mTvSelfRate.setText("自评：标记为答对");
    }

    @Override
    public void onCollect(BasePracticeBean.ResultsBean question) {
        mPresenter.editmycollectionexer(question.getExerId(), question.isCollected() ? "0" : "1");
    }

    @Override
    public void onVideo(BasePracticeBean.ResultsBean question) {
        mPresenter.getpptfilepath(question.getPptId());
    }

    @Override
    public void onAddPicture(BasePracticeBean.ResultsBean question) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                mPresenter.uploadImgList(Collections.singletonList(BaseImageUtils.getImagePart(this, data.getData())));
            } catch (IOException e) {
                BaseUtils.showToast("图片读取失败");
            }
        }
    }

    @Override
    public void genpracallbycatidbychapter(BasePracticeBean bean) {
        mPractice = bean;
        if (bean.getResults().isEmpty()) {
            BaseUtils.showToast("本节暂无练习");
            return;
        }
        mQuestionView.setQuestions(bean.getResults(), getIntent().getBooleanExtra("resume", false) ? mSection.lastPosition : 0, this);
        showSelfRate();
    }

    @Override
    public void newsavechapterpracrec(BaseBean bean) {
    }

    @Override
    public void editmycollectionexer(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        mQuestionView.current().setCollected(!mQuestionView.current().isCollected());
        mQuestionView.show();
    }

    @Override
    public void getpptfilepath(PPTFilePathBean bean) {
        mVideoId = bean.getResults();
        mPresenter.getPlayToken(mVideoId);
    }

    @Override
    public void getPlayToken(VideoPlayBean bean) {
        try {
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void newpostexerrecbychapter(QuestionResultBean bean) {
        QuestionResultBean.ResultsBean result = bean.getResults();
        for (int i = 0; i < mPractice.getResults().size(); i++) {
            mPractice.getResults().get(i).setPosition(i + 1);
            mPractice.getResults().get(i).setMockId(i + "");
        }
        startActivity(new Intent(this, CourseExerciseResultActivity.class)
                .putExtra("practiceType", 1)
                .putExtra("testPaper", mSection.catName)
                .putExtra("scoringMethod", mSection.scoringMethod)
                .putExtra("isRated", 1)
                .putExtra("remark", "得分 " + result.getScore() + "，答对 " + result.getRightNum() + "/" + result.getTotal())
                .putExtra("basePracticeBean", mPractice));
        finish();
    }

    @Override
    public void scoringMethod(BaseBean bean) {
        mTvSelfRate.setSelected(!mTvSelfRate.isSelected());
        mTvSelfRate.setText(mTvSelfRate.isSelected() ? "自评：已标记答对" : "自评：标记为答对");
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {
        if (bean.getCode() != 200) {
            BaseUtils.showToast(bean.getMessage());
            return;
        }
        List<String> pics = mPics.computeIfAbsent(mQuestionView.current().getExerId(), k -> new ArrayList<>());
        Collections.addAll(pics, bean.getResults().split(","));
        mQuestionView.setPictureCount(pics.size());
    }

    @Override
    public void obsDomain(ObsDomainBean bean) {
        SPStaticUtils.put("obsDomain", bean.getResults());
    }

    @Override
    public void obsKey(ObsKeyBean bean) {
    }
}
