/*
 * Hosts the mock exam list as two tabs, one for opened and one for unopened exams, and can show a
 * practice summary above them. initView chooses the title from practiceType, requests the summary
 * when practiceType is not 4, adds both fragments, and asks the presenter for the exam list.
 * onRestart repeats the requests when the screen is shown again. getsimexamlist stores the reply
 * in a static field and only then attaches the pager adapter, so the tabs appear once the first
 * list arrives. The subtitle area opens CourseMockExamHistoryActivity with the same practiceType.
 */
package com.rentevik.bg.ui.course_mock_exam;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPStaticUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.BasePracticeBean;
import com.rentevik.bg.model.MockExamHistoryBean;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.model.PractiseBean;
import com.rentevik.bg.model.QuestionResultBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.course_mock_exam.fragment.CourseMockExamOpenFragment;
import com.rentevik.bg.ui.course_mock_exam.fragment.CourseMockExamUnOpenFragment;

import java.util.ArrayList;

/**
 * FileName: CourseMockExamListActivity
 * Profile: 课程模拟考试
 */
public class CourseMockExamListActivity extends BaseActivity<CourseMockExamListContract.Presenter> implements CourseMockExamListContract.View, View.OnClickListener {

    protected LinearLayout mLlPractice;
    protected TextView mTvCompletionRate;
    protected TextView mTvAverageScore;
    protected SlidingTabLayout mSlidingTabLayout;
    protected ViewPager mViewPager;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvSubtitle;
    /**
     * Titles are matched to mFragments by index, so their order must follow the order in which
     * initView adds the fragments.
     */
    private String[] mTitles = {"已开放", "未开放"};
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Because this field is static, it holds the latest list across instances and stays set after
     * this activity finishes. getMockTestListBean returns it.
     */
    private static MockExamListBean mMockExamListBean;
    /**
     * Created in initView, but set on the pager only in getsimexamlist.
     */
    private MockTestListViewPagerAdapter mMockTestListViewPagerAdapter;
    private int practiceType;

    public static MockExamListBean getMockTestListBean() {
        return mMockExamListBean;
    }

    @Override
    protected CourseMockExamListContract.Presenter initPresenter() {
        return new CourseMockExamListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_mock_exam_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvCompletionRate = findViewById(R.id.tv_completion_rate);
        mTvAverageScore = findViewById(R.id.tv_average_score);
        mLlPractice = findViewById(R.id.ll_practice);
        mSlidingTabLayout = findViewById(R.id.sliding_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mIvBack.setOnClickListener(this);
        mLlSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Defaults to 2. A value of 4 hides the practice summary and skips its request, while any
        // other value shows the summary and requests it.
        practiceType = getIntent().getIntExtra("practiceType", 2);
        if (practiceType == 4) {
            mTvCenterTitle.setText("期末考试");
            mLlPractice.setVisibility(View.GONE);
        }else {
            mTvCenterTitle.setText("模拟考试");
            mLlPractice.setVisibility(View.VISIBLE);
            mPresenter.getPractise(SPStaticUtils.getString("umcId"), practiceType + "");
        }

        // The subtitle area is shown with the record icon. Its click opens the history screen.
        mLlSubtitle.setVisibility(View.VISIBLE);
        mIvSubtitle.setBackgroundResource(R.drawable.icon_mockexam_record);
        // The order here fixes the tab order. Index 0 is the opened-exams fragment, which also
        // receives practiceType, and index 1 is the unopened one.
        mFragments.add(new CourseMockExamOpenFragment(practiceType));
        mFragments.add(new CourseMockExamUnOpenFragment());
        // The adapter is not attached yet; getsimexamlist attaches it.
        mMockTestListViewPagerAdapter = new MockTestListViewPagerAdapter(getSupportFragmentManager());
        mPresenter.getsimexamlist(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), practiceType + "");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return, only practiceType 2 refreshes the summary, while the exam list is always
        // requested again.
        if (practiceType == 2) {
            mPresenter.getPractise(SPStaticUtils.getString("umcId"), practiceType + "");
        }
        mPresenter.getsimexamlist(SPStaticUtils.getString("umcId"), SPStaticUtils.getString("courseId"), practiceType + "");
    }

    @Override
    public void getsimexamlist(MockExamListBean mockTestListBean) {
        // Stored before the adapter is attached, so anything that calls getMockTestListBean while
        // the pages are created sees the new list.
        mMockExamListBean = mockTestListBean;
        // Each reply sets the same adapter again and relinks the tab layout to the pager.
        mViewPager.setAdapter(mMockTestListViewPagerAdapter);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    @Override
    public void getPractise(PractiseBean practiseBean) {
        // The finish rate is shown with a percent sign appended. The average score is set exactly
        // as returned.
        mTvCompletionRate.setText(practiseBean.getResults().getPracticeFinishRate()+"%");
        mTvAverageScore.setText(practiseBean.getResults().getAverageScore());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Passes practiceType on, so the history screen picks the matching title and request
            // type.
            case R.id.ll_subtitle:
                Intent intent = new Intent(CourseMockExamListActivity.this, CourseMockExamHistoryActivity.class);
                intent.putExtra("practiceType",practiceType);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * These contract callbacks are not used by this screen and are left empty.
     */
    @Override
    public void uploadImgList(UploadImageBean bean) {

    }

    @Override
    public void obsDomain(ObsDomainBean bean) {

    }

    @Override
    public void obsKey(ObsKeyBean bean) {

    }

    @Override
    public void getsimexamhistorylist(MockExamHistoryBean bean) {

    }

    @Override
    public void gensimexamrecall(BasePracticeBean basePracticeBean) {

    }

    @Override
    public void gensimexamrecid(BaseBean baseBean) {

    }

    @Override
    public void newsavesimexamrec(BaseBean baseBean) {

    }

    @Override
    public void newpostexerrecbysimexam(QuestionResultBean questionResultBean) {

    }

    /**
     * FileName: MockTestListViewPagerAdapter
     * Profile: 模考列表切换页适配器
     */
    private class MockTestListViewPagerAdapter extends FragmentPagerAdapter {

        private MockTestListViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
