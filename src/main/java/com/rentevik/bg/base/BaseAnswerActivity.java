/*
 * Base of the screens that answer a set of questions (a chapter section, a review group): the
 * answering view, saving the answers and position when moving and leaving, self-rating written
 * answers, photo answers, favourites, the explanation video, and submitting, which opens the
 * result sheet. A screen names its set (title, id, resume position) and sends the requests its
 * presenter has for each step.
 */
package com.rentevik.bg.base;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.course_exercise_result.CourseExerciseResultActivity;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;
import com.rentevik.bg.widget.QuestionView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * Screen base for answering a question set. Clicks, moves and replies all act on mQuestionView's
 * current question, and the per-question photo lists in mPics are merged into each saved or
 * submitted record.
 */
public abstract class BaseAnswerActivity<P extends BaseContract.IPresenter> extends BaseActivity<P> implements View.OnClickListener, QuestionView.Listener {
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvSelfRate, mTvSubmit;
    protected QuestionView mQuestionView;
    /**
     * Null until showPractice runs. From then on it is kept even when empty, so the click and back
     * checks can tell "nothing to answer".
     */
    protected BasePracticeBean mPractice;
    /** Photo paths of written answers by question id. */
    private final Map<String, List<String>> mPics = new HashMap<>();
    /**
     * Set by videoFound and read by play, which parses it as a long when the play token arrives.
     */
    private String mVideoId;

    /** The set's id (section or group), sent as sectionId. */
    protected abstract String setId();

    /**
     * Passed to the result sheet as testPaper.
     */
    protected abstract String setName();

    /** Where a resumed set starts. */
    protected abstract int resumePosition();

    /** The practice type the result sheet is given. */
    protected abstract int practiceType();

    /**
     * Passed unchanged to the result sheet as scoringMethod.
     */
    protected abstract int scoringMethod();

    /**
     * Called with record() on every move between questions, and on back when questions exist.
     */
    protected abstract void save(Map<String, String> record);

    /**
     * Called with record() when the submit button is tapped.
     */
    protected abstract void submit(Map<String, String> record);

    /**
     * Called with umcId, exerId and the new correct flag ("1" marks right, "0" clears it).
     */
    protected abstract void rate(Map<String, String> rating);

    /**
     * flag is "0" when the question is already a favourite and "1" otherwise.
     */
    protected abstract void collect(String exerId, String flag);

    /**
     * Called with the current question's lecture id when its video is asked for.
     */
    protected abstract void videoOf(String pptId);

    /**
     * Called by videoFound with the video id it just stored.
     */
    protected abstract void playToken(String videoId);

    /**
     * Called with a single picked image as one multipart part.
     */
    protected abstract void upload(List<MultipartBody.Part> parts);

    /** Whether written answers are rated by the user (not in an exam). */
    protected boolean selfRated() {
        // Default is true. Overriding with false keeps the self-rate button hidden on every
        // question.
        return true;
    }

    @Override
    protected int setActivityLayoutId() {
        // One shared layout for every answering screen, so each subclass must keep these view ids.
        return R.layout.activity_course_chapter_exercise;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mQuestionView = findViewById(R.id.question_view);
        mTvSelfRate = findViewById(R.id.tv_self_rate);
        mTvSubmit = findViewById(R.id.tv_submit);
        // This class handles clicks on all three views; only iv_back works before questions
        // arrive.
        mIvBack.setOnClickListener(this);
        mTvSelfRate.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    /** The record of this set: the answers so far (JSON by question id), pictures and position. */
    private Map<String, String> record() {
        // Uses LinkedHashMaps so the JSON keeps the questions in set order. Each question gets an
        // entry, and one never answered gets "" because getUserKey maps null to "".
        Map<String, String> answers = new LinkedHashMap<>();
        Map<String, String> pics = new LinkedHashMap<>();
        for (BasePracticeBean.ResultsBean question : mPractice.getResults()) {
            answers.put(question.getExerId(), question.getUserKey());
            // Only questions with photos appear in pics, with their paths joined by commas. For
            // example, two photos give "a.jpg,b.jpg".
            if (mPics.containsKey(question.getExerId())) pics.put(question.getExerId(), String.join(",", mPics.get(question.getExerId())));
        }
        Map<String, String> map = new HashMap<>();
        map.put("umcId", SPStaticUtils.getString("umcId"));
        map.put("sectionId", setId());
        map.put("position", String.valueOf(mQuestionView.getIndex()));
        map.put("answers", GsonUtils.toJson(answers));
        map.put("pics", GsonUtils.toJson(pics));
        return map;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Back is checked first so it still works when the set is missing or empty.
        if (id == R.id.iv_back) {
            onBackPressed();
        } else if (mPractice == null || mPractice.getResults().isEmpty()) {
            // Rating and submit are ignored until a non-empty set has been shown.
            return;
        } else if (id == R.id.tv_self_rate) {
            Map<String, String> map = new HashMap<>();
            map.put("umcId", SPStaticUtils.getString("umcId"));
            map.put("exerId", mQuestionView.current().getExerId());
            // Toggles the mark. A button already selected (marked right) sends "0", otherwise "1".
            // rated() later flips the local value the same way.
            map.put("correct", mTvSelfRate.isSelected() ? "0" : "1");
            rate(map);
        } else if (id == R.id.tv_submit) {
            submit(record());
        }
    }

    @Override
    public void onBackPressed() {
        // Saves before leaving only when there are questions to record.
        if (mPractice != null && !mPractice.getResults().isEmpty()) save(record());
        super.onBackPressed();
    }

    @Override
    public void onMove(int index) {
        // Each move saves the whole record, position included, then refreshes the rating button
        // and photo count for the newly current question.
        save(record());
        showSelfRate();
    }

    /** The current question's self-rating as given, and its photo count. */
    private void showSelfRate() {
        // Shown only for written questions (type 3), and only when selfRated() allows it.
        mTvSelfRate.setVisibility(selfRated() && mQuestionView.current().getQuestionType() == 3 ? View.VISIBLE : View.GONE);
        // Only "1" counts as marked right. A null or "0" value leaves the button unselected.
        mTvSelfRate.setSelected("1".equals(mQuestionView.current().getCorrect()));
        mTvSelfRate.setText(mTvSelfRate.isSelected() ? "自评：已标记答对" : "自评：标记为答对");
        List<String> pics = mPics.get(mQuestionView.current().getExerId());
        mQuestionView.setPictureCount(pics == null ? 0 : pics.size());
    }

    @Override
    public void onCollect(BasePracticeBean.ResultsBean question) {
        // Asks to remove a favourite when it is marked and to add one when it is not. collected()
        // flips the local mark afterwards.
        collect(question.getExerId(), question.isCollected() ? "0" : "1");
    }

    @Override
    public void onVideo(BasePracticeBean.ResultsBean question) {
        videoOf(question.getPptId());
    }

    @Override
    public void onAddPicture(BasePracticeBean.ResultsBean question) {
        // The picked picture is uploaded in onActivityResult, and uploaded files the returned
        // paths under the question current at that time.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on this request code, a successful pick and a returned URI. A cancelled pick
        // does nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // If reading the picked image throws an IOException, a toast is shown and nothing
                // is uploaded.
                upload(Collections.singletonList(BaseImageUtils.getImagePart(this, data.getData())));
            } catch (IOException e) {
                BaseUtils.showToast("图片读取失败");
            }
        }
    }

    /** The set's questions arrived. */
    protected void showPractice(BasePracticeBean bean) {
        // Stored before the empty check, so an empty set still disables rating and submit.
        mPractice = bean;
        if (bean.getResults().isEmpty()) {
            BaseUtils.showToast("暂无练习");
            return;
        }
        for (BasePracticeBean.ResultsBean question : bean.getResults()) {
            // Photos saved on the server arrive comma-separated. They are copied into a mutable
            // list so uploaded can append to it.
            if (!question.getPics().isEmpty()) mPics.put(question.getExerId(), new ArrayList<>(Arrays.asList(question.getPics().split(","))));
        }
        // Starts at resumePosition() and registers this screen as the view's listener for moves,
        // favourites, video and pictures.
        mQuestionView.setQuestions(bean.getResults(), resumePosition(), this);
        showSelfRate();
    }

    protected void collected(BaseBean bean) {
        BaseUtils.showToast(bean.getMessage());
        // Flips the current question's favourite mark locally once the reply arrives, then redraws
        // it.
        mQuestionView.current().setCollected(!mQuestionView.current().isCollected());
        mQuestionView.show();
    }

    protected void videoFound(PPTFilePathBean bean) {
        // The reply's results is the video id. It is kept for play and sent on for a play token.
        mVideoId = bean.getResults();
        playToken(mVideoId);
    }

    protected void play(VideoPlayBean bean) {
        try {
            // Decrypts the returned data with RSAUtils to get the token. A bad id or a failed
            // decryption is rethrown unchecked.
            PBRoomUI.startPlayVideo(this, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(bean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The scored set: the result sheet takes over. */
    protected void scored(QuestionResultBean bean) {
        QuestionResultBean.ResultsBean result = bean.getResults();
        for (int i = 0; i < mPractice.getResults().size(); i++) {
            // Numbers the questions for the sheet. For three questions, position runs 1, 2, 3 and
            // mockId runs "0", "1", "2".
            mPractice.getResults().get(i).setPosition(i + 1);
            mPractice.getResults().get(i).setMockId(i + "");
        }
        // The remark reads, for example, "得分 80，答对 8/10" for a score of 80 and 8 right out of 10.
        startActivity(new Intent(this, CourseExerciseResultActivity.class)
                .putExtra("practiceType", practiceType())
                .putExtra("testPaper", setName())
                .putExtra("scoringMethod", scoringMethod())
                .putExtra("isRated", 1)
                .putExtra("remark", "得分 " + result.getScore() + "，答对 " + result.getRightNum() + "/" + result.getTotal())
                .putExtra("basePracticeBean", mPractice));
        // finish removes this screen from the back stack without running onBackPressed, so no
        // further save is sent.
        finish();
    }

    protected void rated() {
        // Applies the same toggle that onClick sent, based on the button's state, which has not
        // changed since the click.
        mQuestionView.current().setCorrect(mTvSelfRate.isSelected() ? "0" : "1");
        showSelfRate();
    }

    protected void uploaded(UploadImageBean bean) {
        // Any code other than 200 shows the server message and attaches nothing.
        if (bean.getCode() != 200) {
            BaseUtils.showToast(bean.getMessage());
            return;
        }
        List<String> pics = mPics.computeIfAbsent(mQuestionView.current().getExerId(), k -> new ArrayList<>());
        // results may hold several comma-separated paths. For example, "p1.jpg,p2.jpg" adds two
        // photos and the count rises by 2.
        Collections.addAll(pics, bean.getResults().split(","));
        mQuestionView.setPictureCount(pics.size());
    }

    protected void storeDomain(ObsDomainBean bean) {
        // Saved as the obsDomain preference for later use.
        SPStaticUtils.put("obsDomain", bean.getResults());
    }

    protected void keepKey(ObsKeyBean bean) {
    }
}
