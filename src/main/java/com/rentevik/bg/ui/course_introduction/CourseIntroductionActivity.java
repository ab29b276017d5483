/*
 * Shows a course's introduction. On start it asks the presenter for course details using the
 * course id and user id stored in SPStaticUtils, and the view callback then fills the name,
 * number, brief and four lists: materials, teachers, courseware and practice. The list adapters
 * are created empty in initView and get their data only when the response arrives. Tapping a
 * material opens a centered popup with its details, and tapping a teacher opens
 * TeacherInfoActivity. Tapping the exam time opens a bottom popup listing exams from the saved
 * response, so that response must have arrived first.
 */
package com.rentevik.bg.ui.course_introduction;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.CourseDetailBean;
import com.rentevik.bg.ui.adapter.CourseIntroductionPptAdapter;
import com.rentevik.bg.ui.adapter.CourseIntroductionPracAdapter;
import com.rentevik.bg.ui.adapter.HomeExamAdapter;
import com.rentevik.bg.ui.adapter.MatListAdapter;
import com.rentevik.bg.ui.adapter.TeacherListAdapter;
import com.rentevik.bg.ui.teacher.TeacherInfoActivity;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.widget.XPopupBottom;
import com.rentevik.bg.widget.XPopupCenter;

public class CourseIntroductionActivity extends BaseActivity<CourseIntroductionContract.Presenter> implements CourseIntroductionContract.View, View.OnClickListener {


    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvCourseName;
    protected TextView mTvExaminationTime;
    protected TextView mTvCourseNo;
    protected ExpandableTextView mTvIntro;
    protected RecyclerView mRecyclerView;
    protected TextView mTvPpt;
    protected RecyclerView mRecyclerViewPpt;
    protected TextView mTvPrac;
    protected RecyclerView mRecyclerViewPrac;
    protected RecyclerView mRecyclerViewMat;
    private TeacherListAdapter mTeacherListAdapter;
    private MatListAdapter mMatListAdapter;
    /**
     * Last response delivered by the presenter. It stays null until the response arrives, and
     * onClick checks for that before opening the exam popup, which reads its exam list from here.
     */
    private CourseDetailBean mCourseDetailBean;
    /**
     * Exam-time popup, built on the first tap that finds exams and reused on later taps.
     */
    private XPopupBottom mXPopupBottomHomeTime;
    private CourseIntroductionPptAdapter mCourseIntroductionPptAdapter;
    private CourseIntroductionPracAdapter mCourseIntroductionPracAdapter;

    @Override
    protected CourseIntroductionContract.Presenter initPresenter() {
        // Hands this activity to the presenter as its view, so responses come back through
        // getusercoursepresentation.
        return new CourseIntroductionPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_introduction;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvCourseName = findViewById(R.id.tv_course_name);
        mTvExaminationTime = findViewById(R.id.tv_examination_time);
        mTvCourseNo = findViewById(R.id.tv_course_no);
        mTvIntro = findViewById(R.id.tv_intro);
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvPpt = findViewById(R.id.tv_ppt);
        mRecyclerViewPpt = findViewById(R.id.recycler_view_ppt);
        mTvPrac = findViewById(R.id.tv_prac);
        mRecyclerViewPrac = findViewById(R.id.recycler_view_prac);
        // Only the back icon and the exam time text are routed to onClick; list taps use adapter
        // listeners that are set once data arrives.
        mIvBack.setOnClickListener(this);
        mTvExaminationTime.setOnClickListener(this);
        mRecyclerViewMat = findViewById(R.id.recycler_view_mat);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("课程介绍");
        // Both ids are read from SPStaticUtils storage, so they must already be saved there. The
        // four adapters created below must exist by the time the response reaches
        // getusercoursepresentation, since it fills them.
        mPresenter.getusercoursepresentation(SPStaticUtils.getString("courseId"), SPStaticUtils.getString("userId"));

        //初始化教材的RecyclerView
        initRecyclerViewMat();
        //初始化教师列表的RecyclerView
        initRecyclerView();
        //初始化课件下载的RecyclerView
        initRecyclerViewPpt();
        //初始化课试题下载的RecyclerView
        initRecyclerViewPrac();
    }

    /**
     * 初始化教材列表的RecyclerView
     */
    private void initRecyclerViewMat() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Materials scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewMat.setLayoutManager(layoutManager);
        // Starts with null data; the list is supplied by setNewData when the course details
        // arrive.
        mMatListAdapter = new MatListAdapter(R.layout.item_mat_list, null);
        mRecyclerViewMat.setAdapter(mMatListAdapter);
    }

    /**
     * 初始化教师列表的RecyclerView
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Teachers also scroll in one horizontal row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mTeacherListAdapter = new TeacherListAdapter(R.layout.item_teacher_list, null);
        mRecyclerView.setAdapter(mTeacherListAdapter);
    }

    /**
     * 初始化课件下载的RecyclerView
     */
    private void initRecyclerViewPpt() {
        // LinearLayoutManager defaults to vertical, so courseware items stack in a column.
        mRecyclerViewPpt.setLayoutManager(new LinearLayoutManager(this));
        mCourseIntroductionPptAdapter = new CourseIntroductionPptAdapter(R.layout.item_course_introduction_ppt, null);
        mRecyclerViewPpt.setAdapter(mCourseIntroductionPptAdapter);
    }

    /**
     * 初始化课试题下载的RecyclerView
     */
    private void initRecyclerViewPrac() {
        mRecyclerViewPrac.setLayoutManager(new LinearLayoutManager(this));
        // Vertical list like the courseware one, created empty and filled later through
        // setNewData.
        mCourseIntroductionPracAdapter = new CourseIntroductionPracAdapter(R.layout.item_course_introduction_prac, null);
        mRecyclerViewPrac.setAdapter(mCourseIntroductionPracAdapter);
    }

    /**
     * 显示教材的XPopDialog
     */
    private void showXPopupMat(CourseDetailBean.ResultsBean.TchMaterialListBean bean) {
        // A new popup is built on every call, so each tap shows the material it was given rather
        // than a cached one.
        XPopup.Builder builder = new XPopup.Builder(mActivity);
        builder.setPopupCallback(new SimpleCallback() {
            @Override
            public void onCreated(BasePopupView popupView) {
                super.onCreated(popupView);
                // Views are filled in onCreated, once the popup layout exists and findViewById on
                // the popup can find them.
                initXPopupMat(popupView, bean);
            }

            @Override
            public void onShow(BasePopupView popupView) {

            }

            @Override
            public void onDismiss(BasePopupView popupView) {

            }
        });
        XPopupCenter popupViewCenter = new XPopupCenter(mActivity, R.layout.item_popupwindow_mat);
        builder.asCustom(popupViewCenter).show();
    }

    /**
     * 加载显示教材的布局
     */
    private void initXPopupMat(BasePopupView popupView, CourseDetailBean.ResultsBean.TchMaterialListBean bean) {
        ImageView ivCoverPic = popupView.findViewById(R.id.iv_cover_pic);
        TextView tvMatName = popupView.findViewById(R.id.tv_mat_name);
        TextView tvWriter = popupView.findViewById(R.id.tv_writer);
        TextView tvPubNo = popupView.findViewById(R.id.tv_pub_no);
        TextView tvPubName = popupView.findViewById(R.id.tv_pub_name);
        tvMatName.setText(bean.getMatName());
        // Labels get Chinese prefixes for chief editor, edition and publisher. A null getter value
        // shows as the text null, because of string concatenation.
        tvWriter.setText(("主编：" + bean.getWriter()));
        tvPubNo.setText(("版次：" + bean.getPubNo()));
        tvPubName.setText(("出版社：" + bean.getPubName()));
        // Loads the cover without writing it to Glide's disk cache and shows the empty-image shape
        // if loading fails.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.shape_empty_img_bg)

                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // The stored cover value goes through BaseImageUtils.getImageUrl to build the address
        // Glide loads.
        Glide.with(CourseIntroductionActivity.this).load(BaseImageUtils.getImageUrl(bean.getCoverPic())).apply(options).into(ivCoverPic);
    }

    /**
     * 显示考试时间的XPopup
     */
    private void showXPopupHomeTime() {
            // Reached only from onClick, after mCourseDetailBean is set and its exam list is
            // non-empty.
            if (mXPopupBottomHomeTime == null) {
                XPopup.Builder builder = new XPopup.Builder(mActivity);
                builder.setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated(BasePopupView popupView) {
                        super.onCreated(popupView);
                        initXPopupHomeTime(popupView);
                    }

                    @Override
                    public void onShow(BasePopupView popupView) {

                    }

                    @Override
                    public void onDismiss(BasePopupView popupView) {

                    }
                });
                // The cast matches the instance passed to asCustom; keeping it in the field lets
                // later taps just show it again.
                mXPopupBottomHomeTime = (XPopupBottom) builder.asCustom(new XPopupBottom(mActivity, R.layout.item_popupwindow_home_time));
            }
            mXPopupBottomHomeTime.show();
        }

    /**
     * 加载考试时间XPopup的布局
     */
    private void initXPopupHomeTime(BasePopupView popupView) {
        ImageView ivBack = popupView.findViewById(R.id.iv_back);
        RecyclerView recyclerView = popupView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Reads the exam list from the saved response, so mCourseDetailBean must be set before the
        // popup is first built.
        HomeExamAdapter homeExamAdapter = new HomeExamAdapter(R.layout.item_home_exam, mCourseDetailBean.getResults().getExamList());
        recyclerView.setAdapter(homeExamAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon inside the popup closes only the popup, not the activity.
                popupView.dismiss();
            }
        });

    }



    @Override
    public void getusercoursepresentation(CourseDetailBean bean) {
        // Stores the flag in SPStaticUtils under isShowProductValid; this screen does not read it
        // back.
        SPStaticUtils.put("isShowProductValid",bean.getResults().getIsShowProductValid());
        mCourseDetailBean = bean;//用于显示考试时间
        mTvCourseName.setText(bean.getResults().getCourseName());
        mTvCourseNo.setText(bean.getResults().getCourseNo());
        mTvIntro.setText("课程简介：" + bean.getResults().getBrief());
        // A null or empty brief hides the intro view, and nothing here makes it visible again.
        if (StringUtils.isEmpty(bean.getResults().getBrief())) {
            mTvIntro.setVisibility(View.GONE);
        }
        mMatListAdapter.setNewData(bean.getResults().getTchMaterialList());
        mMatListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the same material list passed to setNewData above, so the
                // tapped item and the popup match.
                showXPopupMat(bean.getResults().getTchMaterialList().get(position));
            }
        });

        // With a null or empty teacher list, the adapter keeps its earlier data and no click
        // listener is set.
        if (bean.getResults().getTeacherList() != null&&bean.getResults().getTeacherList().size()>0){
            if (bean.getResults().getTeacherList().size()==1){
                // With exactly one teacher, that teacher's picture and name are replaced by the
                // course-level pic and tchName. For example, a list of 1 shows the course's
                // teacher fields, while a list of 2 keeps each item's own values.
                bean.getResults().getTeacherList().get(0).setPic1(bean.getResults().getPic());
                bean.getResults().getTeacherList().get(0).setTchName(bean.getResults().getTchName());
            }
            mTeacherListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(CourseIntroductionActivity.this,TeacherInfoActivity.class);
                    // Passes the tapped teacher's id to TeacherInfoActivity under the extra key
                    // teacherId.
                    intent.putExtra("teacherId",bean.getResults().getTeacherList().get(position).getTeacherId());
                    startActivity(intent);
                }
            });
            mTeacherListAdapter.setNewData(bean.getResults().getTeacherList());
        }
        // The courseware heading shows only when the list has items, but the adapter gets the list
        // either way.
        if(!bean.getResults().getPptList().isEmpty()){
            mTvPpt.setVisibility(View.VISIBLE);
        }else {
            mTvPpt.setVisibility(View.GONE);
        }
        mCourseIntroductionPptAdapter.setNewData(bean.getResults().getPptList());

        // The practice heading follows the same rule as the courseware heading.
        if(!bean.getResults().getPracList().isEmpty()){
            mTvPrac.setVisibility(View.VISIBLE);
        }else {
            mTvPrac.setVisibility(View.GONE);
        }
        mCourseIntroductionPracAdapter.setNewData(bean.getResults().getPracList());
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_examination_time:
                // Before the response arrives this tap does nothing; with an empty exam list a
                // toast appears instead of the popup.
                if (mCourseDetailBean != null){
                    if (mCourseDetailBean.getResults().getExamList().isEmpty()){
                        BaseUtils.showToast("亲！暂时没有公布考试时间哟");
                        return;
                    }
                    showXPopupHomeTime();
                }
                break;
        }
    }
}
