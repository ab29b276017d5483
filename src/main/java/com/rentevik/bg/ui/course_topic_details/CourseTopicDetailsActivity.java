/*
 * Shows a read-only details screen for one answered question. initView reads the exercise, ppt and
 * question ids from the intent plus the stored userId, and asks the presenter to load them. The
 * presenter later calls getexerpptinfo, which caches the results in mTitleDetailsBean and fills
 * the stem, the analysis, the accuracy and either the option page or the written-answer page.
 * initOption reads that cached bean, so it must only run after the callback. Back and confirm both
 * just close the screen.
 */
package com.rentevik.bg.ui.course_topic_details;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.TitleDetailsBean;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.widget.MyFoldTextView;

/**
 * Description: 题目详情
 */
public class CourseTopicDetailsActivity extends BaseActivity<CourseTopicDetailsContract.Presenter>
        implements CourseTopicDetailsContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvKeyType;
    protected TextView mTvTitleScore;
    protected MyFoldTextView mTvTopic;
    protected TextView mBtnA;
    protected TextView mTvA;
    protected LinearLayout mLlA;
    protected TextView mBtnB;
    protected TextView mTvB;
    protected LinearLayout mLlB;
    protected TextView mBtnC;
    protected TextView mTvC;
    protected LinearLayout mLlC;
    protected TextView mBtnD;
    protected TextView mTvD;
    protected LinearLayout mLlD;
    protected TextView mBtnE;
    protected TextView mTvE;
    protected LinearLayout mLlE;
    protected TextView mBtnF;
    protected TextView mTvF;
    protected LinearLayout mLlF;
    protected TextView mBtnG;
    protected TextView mTvG;
    protected LinearLayout mLlG;
    protected TextView mBtnH;
    protected TextView mTvH;
    protected LinearLayout mLlH;
    protected LinearLayout mLlPage1;
    protected EditText mEtContentZg;
    protected ImageView mIvPic1;
    protected ImageView mIvPic2;
    protected ImageView mIvPic3;
    protected ImageView mIvAddPic;
    protected LinearLayout mLlPic;
    protected LinearLayout mLlPage2;
    protected TextView mTvRightKey;
    protected MyFoldTextView mTvAnalyze;
    protected TextView mTvDoRight;
    protected TextView mTvConfirm;
    /**
     * Set only in getexerpptinfo; it is null until the presenter delivers a result, and initOption
     * reads it.
     */
    private TitleDetailsBean.ResultsBean mTitleDetailsBean;

    @Override
    protected CourseTopicDetailsContract.Presenter initPresenter() {
        // The presenter receives this activity as its view, which is how getexerpptinfo below gets
        // called back.
        return new CourseTopicDetailsPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_topic_details;
    }

    @Override
    protected void bindingLayoutViewId() {
        // Looks up every view by id; only back and confirm get click listeners, and both are
        // routed to onClick.
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvKeyType = findViewById(R.id.tv_key_type);
        mTvTitleScore = findViewById(R.id.tv_title_score);
        mTvTopic = findViewById(R.id.tv_topic);
        mBtnA = findViewById(R.id.btn_a);
        mTvA = findViewById(R.id.tv_a);
        mLlA = findViewById(R.id.ll_a);
        mBtnB = findViewById(R.id.btn_b);
        mTvB = findViewById(R.id.tv_b);
        mLlB = findViewById(R.id.ll_b);
        mBtnC = findViewById(R.id.btn_c);
        mTvC = findViewById(R.id.tv_c);
        mLlC = findViewById(R.id.ll_c);
        mBtnD = findViewById(R.id.btn_d);
        mTvD = findViewById(R.id.tv_d);
        mLlD = findViewById(R.id.ll_d);
        mBtnE = findViewById(R.id.btn_e);
        mTvE = findViewById(R.id.tv_e);
        mLlE = findViewById(R.id.ll_e);
        mBtnF = findViewById(R.id.btn_f);
        mTvF = findViewById(R.id.tv_f);
        mLlF = findViewById(R.id.ll_f);
        mBtnG = findViewById(R.id.btn_g);
        mTvG = findViewById(R.id.tv_g);
        mLlG = findViewById(R.id.ll_g);
        mBtnH = findViewById(R.id.btn_h);
        mTvH = findViewById(R.id.tv_h);
        mLlH = findViewById(R.id.ll_h);
        mLlPage1 = findViewById(R.id.ll_page_1);
        mEtContentZg = findViewById(R.id.et_content_zg);
        mIvPic1 = findViewById(R.id.iv_pic1);
        mIvPic2 = findViewById(R.id.iv_pic2);
        mIvPic3 = findViewById(R.id.iv_pic3);
        mIvAddPic = findViewById(R.id.iv_add_pic);
        mLlPic = findViewById(R.id.ll_pic);
        mLlPage2 = findViewById(R.id.ll_page_2);
        mTvRightKey = findViewById(R.id.tv_right_key);
        mTvAnalyze = findViewById(R.id.tv_analyze);
        mTvDoRight = findViewById(R.id.tv_do_right);
        mTvConfirm = findViewById(R.id.tv_confirm);

        mIvBack.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("题目详情");

        // The score label is hidden on this details view for every question type.
        mTvTitleScore.setVisibility(View.GONE);
        String exerId = getIntent().getStringExtra("exerId");
        String pptId = getIntent().getStringExtra("pptId");
        String qid = getIntent().getStringExtra("qid");
        // A missing extra arrives as null and is passed to the presenter unchanged; userId comes
        // from the static shared preferences.
        mPresenter.getexerpptinfo(SPStaticUtils.getString("userId"), exerId, pptId, qid);

    }


    /**
     * For each option A to H, an empty or null text hides its row; otherwise the text is rendered
     * through BaseUtils.setLatex. Row A turns INVISIBLE and keeps its space, while rows B to H
     * turn GONE and collapse. Rows are only hidden here and never shown again.
     */
    private void initOption() {
        if (StringUtils.isEmpty(mTitleDetailsBean.getA())) {
            mLlA.setVisibility(View.INVISIBLE);
        } else {
            BaseUtils.setLatex( mTvA, mTitleDetailsBean.getA());
        }

        if (StringUtils.isEmpty(mTitleDetailsBean.getB())) {
            mLlB.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex( mTvB, mTitleDetailsBean.getB());
        }

        if (StringUtils.isEmpty(mTitleDetailsBean.getC())) {
            mLlC.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex( mTvC, mTitleDetailsBean.getC());
        }
        if (StringUtils.isEmpty(mTitleDetailsBean.getD())) {
            mLlD.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex( mTvD, mTitleDetailsBean.getD());
        }
        if (StringUtils.isEmpty(mTitleDetailsBean.getE())) {
            mLlE.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex( mTvE, mTitleDetailsBean.getE());
        }
        if (StringUtils.isEmpty(mTitleDetailsBean.getF())) {
            mLlF.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex( mTvF, mTitleDetailsBean.getF());
        }
        if (StringUtils.isEmpty(mTitleDetailsBean.getG())) {
            mLlG.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex( mTvG, mTitleDetailsBean.getG());
        }
        if (StringUtils.isEmpty(mTitleDetailsBean.getH())) {
            mLlH.setVisibility(View.GONE);
        } else {
            BaseUtils.setLatex( mTvH, mTitleDetailsBean.getH());
        }


    }

    /**
     * Called by the presenter only when the response has code 200 and a ret that does not trigger
     * the logout dialog.
     */
    @Override
    public void getexerpptinfo(TitleDetailsBean bean) {
        // Caches the results for initOption; every line below assumes getResults is non-null.
        mTitleDetailsBean = bean.getResults();
        mTvKeyType.setText(mTitleDetailsBean.getKeyType());
        // The stem and the analysis are each two strings joined with no separator: econtent before
        // title, and jcontent before analyze.
        mTvTopic.setText(mTitleDetailsBean.getEcontent() + mTitleDetailsBean.getTitle());//题干
        mTvAnalyze.setText(mTitleDetailsBean.getJcontent() + mTitleDetailsBean.getAnalyze());//解析

        // A zero practice count would divide by zero, so either count being 0 shows 0 directly.
        // Otherwise the percentage uses integer division and truncates: 2 correct out of 3 gives
        // 200 / 3 = 66.
        if (mTitleDetailsBean.getPracTimesAmount() == 0 || mTitleDetailsBean.getCorrectTimesAmount() == 0) {
            mTvDoRight.setText("0");//正确率
        } else {
            // Multiplying before dividing keeps the whole percent. Appending "" turns the int into
            // text, so setText does not treat it as a resource id.
            mTvDoRight.setText(mTitleDetailsBean.getCorrectTimesAmount() * 100
                    / mTitleDetailsBean.getPracTimesAmount() + "");//正确率
        }
        // Type 3 shows the written-answer page, and types 1 and 2 show the option page. Any other
        // type changes neither page's visibility.
        switch (mTitleDetailsBean.getQuestionType()) {
            case 3:
                //问答题
                mLlPage1.setVisibility(View.GONE);
                mLlPage2.setVisibility(View.VISIBLE);
                mTvRightKey.setVisibility(View.GONE);
                // Non-focusable, so the user's saved answer is shown but cannot be edited; the
                // three picture slots are hidden.
                mEtContentZg.setFocusable(false);
                mEtContentZg.setText(mTitleDetailsBean.getUserKey());
                mIvPic1.setVisibility(View.GONE);
                mIvPic2.setVisibility(View.GONE);
                mIvPic3.setVisibility(View.GONE);

                break;
            case 1:
            case 2:
                //选择题
                mLlPage1.setVisibility(View.VISIBLE);
                mLlPage2.setVisibility(View.GONE);
                mTvRightKey.setVisibility(View.VISIBLE);
                // Only the choice types show the right key, prefixed with its label. initOption
                // runs last because it depends on the bean cached above.
                mTvRightKey.setText("正确答案：" + mTitleDetailsBean.getRightKey());
                initOption();
                break;

        }
    }

    @Override
    public void onClick(View v) {
        // Back and confirm share one action: finish the activity, with no result set here.
        switch (v.getId()) {

            case R.id.iv_back:
            case R.id.tv_confirm:
                finish();
                break;
        }
    }

}
