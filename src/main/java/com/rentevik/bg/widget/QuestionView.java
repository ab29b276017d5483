/*
 * The answering view shared by the chapter, homework and exercise-detail screens: one question at
 * a time (its number, type, stem and options, or a written answer with pictures), choosing options
 * (one for single choice, several for multiple choice), moving to the previous and next question,
 * and the question's favourite star and video button. The answers are kept in the questions.
 */
package com.rentevik.bg.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentevik.bg.R;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.util.BaseUtils;

import java.util.List;

public class QuestionView extends LinearLayout {
    /**
     * Each option takes a letter by its position: the option at index i gets the letter at i. The
     * same order is used to keep a multiple-choice answer sorted.
     */
    private static final String LETTERS = "ABCDEFGH";
    private final TextView mTvProgress, mTvStem, mTvCollect, mTvPics;
    private final LinearLayout mLlOptions;
    private final EditText mEtAnswer;
    /**
     * The caller's own list. Answers are written into its items, so the screen reads them back
     * from there.
     */
    private List<BasePracticeBean.ResultsBean> mQuestions;
    /**
     * After setQuestions this lies within the list. An empty list still gives 0, and current()
     * then returns null.
     */
    private int mIndex;
    private Listener mListener;

    /** What the screen does for the question's buttons and moves. */
    public interface Listener {
        /**
         * Each callback gets the question on show when the button was tapped.
         */
        void onCollect(BasePracticeBean.ResultsBean question);

        void onVideo(BasePracticeBean.ResultsBean question);

        void onAddPicture(BasePracticeBean.ResultsBean question);

        /**
         * Called only after a move succeeded and the new question is already on screen.
         */
        void onMove(int index);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.layout_question, this, true);
        mTvProgress = findViewById(R.id.tv_progress);
        mTvStem = findViewById(R.id.tv_stem);
        mTvCollect = findViewById(R.id.tv_collect);
        mTvPics = findViewById(R.id.tv_pics);
        mLlOptions = findViewById(R.id.ll_options);
        mEtAnswer = findViewById(R.id.et_answer);
        // These handlers call mListener without a check, so setQuestions must run before any tap.
        mTvCollect.setOnClickListener(v -> mListener.onCollect(current()));
        findViewById(R.id.tv_video).setOnClickListener(v -> mListener.onVideo(current()));
        mTvPics.setOnClickListener(v -> mListener.onAddPicture(current()));
        findViewById(R.id.tv_prev).setOnClickListener(v -> move(mIndex - 1));
        findViewById(R.id.tv_next).setOnClickListener(v -> move(mIndex + 1));
        mEtAnswer.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only written questions (type 3) take the typed text. This way a choice answer is
                // never overwritten. show() setting the text also fires this and writes back the
                // same key.
                if (current() != null && current().getQuestionType() == 3) current().setUserKey(s.toString());
            }
        });
    }

    public void setQuestions(List<BasePracticeBean.ResultsBean> questions, int index, Listener listener) {
        mQuestions = questions;
        mListener = listener;
        // Clamps the start index. With 5 questions, 7 becomes min(7,4)=4 and −2 becomes 0. With 0
        // questions, min(index,−1) is then raised to 0.
        mIndex = Math.max(0, Math.min(index, questions.size() - 1));
        show();
    }

    public BasePracticeBean.ResultsBean current() {
        return mQuestions == null || mQuestions.isEmpty() ? null : mQuestions.get(mIndex);
    }

    public int getIndex() {
        return mIndex;
    }

    private void move(int index) {
        // At either end the index stays put: a toast says there is no question before or after,
        // and onMove is not called.
        if (index < 0 || index >= mQuestions.size()) {
            BaseUtils.showToast(index < 0 ? "已经是第一题了" : "已经是最后一题了");
            return;
        }
        mIndex = index;
        show();
        mListener.onMove(index);
    }

    /** Shows the current question again (after its favourite mark or pictures changed). */
    public void show() {
        BasePracticeBean.ResultsBean question = current();
        if (question == null) return;
        // For example, "3/10" followed by the type label. Type 1 is single choice, 2 is multiple
        // choice, and any other value is shown as a written question.
        mTvProgress.setText((mIndex + 1) + "/" + mQuestions.size() + "  "
                + (question.getQuestionType() == 1 ? "单选题" : question.getQuestionType() == 2 ? "多选题" : "问答题"));
        BaseUtils.setLatex(mTvStem, question.getTitle());
        mTvCollect.setText(question.isCollected() ? "已收藏" : "收藏");
        boolean written = question.getQuestionType() == 3;
        mEtAnswer.setVisibility(written ? VISIBLE : GONE);
        mTvPics.setVisibility(written ? VISIBLE : GONE);
        if (written) mEtAnswer.setText(question.getUserKey());
        // Old option rows are cleared on every show, so rows never pile up across questions or
        // redraws.
        mLlOptions.removeAllViews();
        String[] options = question.getOptions();
        // The "!written" test ends the loop at once for written questions, so they show no
        // options.
        for (int i = 0; i < options.length && !written; i++) {
            // Empty options are skipped but keep their slot's letter. With options {"x","","y"},
            // the rows are A and C.
            if (options[i] == null || options[i].isEmpty()) continue;
            String letter = LETTERS.substring(i, i + 1);
            TextView option = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_question_option, mLlOptions, false);
            BaseUtils.setLatex(option, letter + ". " + options[i]);
            // Each option is marked by looking for its letter in the answer key, which therefore
            // must not be null.
            option.setSelected(question.getUserKey().contains(letter));
            // The question is captured, not the index, so a tap always answers the question that
            // drew the row.
            option.setOnClickListener(v -> choose(question, letter));
            mLlOptions.addView(option);
        }
    }

    private void choose(BasePracticeBean.ResultsBean question, String letter) {
        if (question.getQuestionType() == 1) {
            question.setUserKey(letter);
        } else {
            // Multiple choice toggles the letter. Tapping A on "AC" gives "C", and tapping B on
            // "CA" gives "CAB".
            String key = question.getUserKey().contains(letter) ? question.getUserKey().replace(letter, "") : question.getUserKey() + letter;
            StringBuilder sorted = new StringBuilder();
            // Rebuilds the key in letter order, so "CAB" is stored as "ABC" whatever order the
            // taps came in.
            for (char c : LETTERS.toCharArray()) if (key.indexOf(c) >= 0) sorted.append(c);
            question.setUserKey(sorted.toString());
        }
        // Redrawing updates the selected state of every option row.
        show();
    }

    /** The written answer's pictures so far. */
    public void setPictureCount(int count) {
        mTvPics.setText(count == 0 ? "添加图片" : "已添加 " + count + " 张图片");
    }
}
