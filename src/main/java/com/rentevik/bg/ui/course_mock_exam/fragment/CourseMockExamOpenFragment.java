/*
 * The "已开放" tab: the open exams of the list. Taking one starts with the face check: the user's
 * photo is uploaded (uploadImg) and checked (faceRecognition); when it passes, the exam screen
 * opens for that exam.
 */
package com.rentevik.bg.ui.course_mock_exam.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.FaceRecognitionBean;
import com.rentevik.bg.model.MockExamListBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.ui.adapter.CourseMockExamListAdapter;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamActivity;
import com.rentevik.bg.ui.course_mock_exam.CourseMockExamListActivity;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows the open exams. A tap stores the exam, asks for a photo, uploads it, runs the face check
 * and then opens CourseMockExamActivity for that exam.
 */
public class CourseMockExamOpenFragment extends BaseFragment<CourseMockExamContract.Presenter> implements CourseMockExamContract.View {
    /**
     * Request code that onActivityResult matches against.
     */
    private static final int FACE_PHOTO = 1;
    protected RecyclerView mRecyclerView;
    /**
     * Refilled in initView from the list held by CourseMockExamListActivity, keeping only exams
     * whose isOpened is 1.
     */
    private final List<MockExamListBean.ResultsBean> mBeanList = new ArrayList<>();
    /**
     * Set when an exam is tapped and read in faceRecognition, which launches the exam for it.
     */
    private MockExamListBean.ResultsBean mExam;

    /**
     * The no-argument constructor lets the system recreate the fragment. practiceType is then read
     * from the saved arguments.
     */
    public CourseMockExamOpenFragment() {
    }

    /** practiceType rides in the arguments, so the system can rebuild this tab. */
    public CourseMockExamOpenFragment(int practiceType) {
        Bundle arguments = new Bundle();
        arguments.putInt("practiceType", practiceType);
        setArguments(arguments);
    }

    @Override
    protected CourseMockExamContract.Presenter initPresenter() {
        return new CourseMockExamPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_mock_exam_open;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Cleared first so that rebuilding the view does not add the open exams twice.
        mBeanList.clear();
        // Static getter on the list activity. A null result leaves the tab empty, so the empty
        // view shows.
        MockExamListBean exams = CourseMockExamListActivity.getMockTestListBean();
        if (exams != null) {
            for (MockExamListBean.ResultsBean exam : exams.getResults()) {
                if (exam.getIsOpened() == 1) mBeanList.add(exam);
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        CourseMockExamListAdapter adapter = new CourseMockExamListAdapter(R.layout.item_course_mock_exam_list, mBeanList);
        // The empty view's text is set for the case where no exam is open.
        View empty = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ((TextView) empty.findViewById(R.id.tv_content)).setText("暂无已开放的考试");
        adapter.setEmptyView(empty);
        adapter.setOnItemClickListener((a, v, position) -> {
            mExam = mBeanList.get(position);
            BaseUtils.showToast("请先上传本人照片完成人脸验证");
            // ACTION_GET_CONTENT with an image type lets the user pick any image. The result
            // arrives in onActivityResult.
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), FACE_PHOTO);
        });
        mRecyclerView.setAdapter(adapter);
        mPresenter.obsDomain();
        mPresenter.obsKey();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a uri, does nothing.
        if (requestCode == FACE_PHOTO && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                // getImagePart reads the picked image into a multipart part and throws IOException
                // if reading fails.
                mPresenter.uploadImg(BaseImageUtils.getImagePart(mContext, data.getData()));
            } catch (IOException e) {
                BaseUtils.showToast("图片读取失败");
            }
        }
    }

    @Override
    public void uploadImg(UploadImageBean uploadImageBean) {
        // Only code 200 counts as success. Any other code shows the server's message, and the face
        // check does not run.
        if (uploadImageBean.getCode() != 200) {
            BaseUtils.showToast(uploadImageBean.getMessage());
            return;
        }
        // The uploaded path and the stored user id go to the face check.
        mPresenter.faceRecognition(uploadImageBean.getResults(), SPStaticUtils.getString("userId"));
    }

    @Override
    public void faceRecognition(FaceRecognitionBean faceRecognitionBean) {
        // The reply is not inspected: any reply that reaches this callback opens the exam for
        // mExam, with practiceType taken from the arguments.
        startActivity(new Intent(mContext, CourseMockExamActivity.class).putExtra("mockTestListBean", mExam)
                .putExtra("practiceType", requireArguments().getInt("practiceType")));
    }

    @Override
    public void obsDomain(ObsDomainBean obsDomainBean) {
        // The domain is kept in shared preferences under the key obsDomain.
        SPStaticUtils.put("obsDomain", obsDomainBean.getResults());
    }

    @Override
    public void obsKey(ObsKeyBean obsKeyBean) {
    }
}
