/*
 * Report an error on a lecture page (extras pptid, pptpage): the text, and pictures that are
 * uploaded as they are picked; the report goes to postMyErrReport with the pictures' paths.
 */
package com.rentevik.bg.ui.course_report_error;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.ObsDomainBean;
import com.rentevik.bg.model.base.ObsKeyBean;
import com.rentevik.bg.model.base.UploadImageBean;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects the report text and picture paths. Each picture is uploaded as soon as it is picked,
 * the returned paths gather in mPics, and they are joined when the report is sent.
 */
public class CourseReportErrorActivity extends BaseActivity<CourseReportErrorContract.Presenter> implements CourseReportErrorContract.View, View.OnClickListener {
    private static final int PICK_IMAGE = 1;
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvAddPic, mTvSubmit;
    protected EditText mEtContent;
    /**
     * Server paths of the uploaded pictures, in upload order. It starts empty, so a report without
     * pictures sends an empty pics value.
     */
    private final List<String> mPics = new ArrayList<>();

    @Override
    protected CourseReportErrorContract.Presenter initPresenter() {
        return new CourseReportErrorPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_course_report_error;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mEtContent = findViewById(R.id.et_content);
        mTvAddPic = findViewById(R.id.tv_add_pic);
        mTvSubmit = findViewById(R.id.tv_submit);
        mIvBack.setOnClickListener(this);
        mTvAddPic.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("课件纠错");
        // The domain and key are requested at start, before any picture upload.
        mPresenter.obsDomain();
        mPresenter.obsKey();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_add_pic) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
        } else if (id == R.id.tv_submit) {
            // The text is trimmed, so text of only spaces counts as empty.
            String content = mEtContent.getText().toString().trim();
            if (content.isEmpty()) {
                // The field's hint is reused as the prompt.
                BaseUtils.showToast(mEtContent.getHint().toString());
                return;
            }
            Map<String, String> extra = new HashMap<>();
            extra.put("userId", SPStaticUtils.getString("userId"));
            // For example, paths a and b become "a,b", and an empty list becomes "".
            extra.put("pics", String.join(",", mPics));
            // pptid and pptpage come from the launching intent; CourseSpeakVideoActivity sets them
            // to the lecture id and "1".
            mPresenter.postMyErrReport(getIntent().getStringExtra("pptid"), getIntent().getStringExtra("pptpage"), content, extra);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a uri is uploaded. Each pick is a separate request.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // The part is wrapped in a one-element list because the presenter takes a list.
                mPresenter.uploadImgList(Collections.singletonList(BaseImageUtils.getImagePart(this, data.getData())));
            } catch (IOException e) {
                BaseUtils.showToast("图片读取失败");
            }
        }
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {
        // A non-200 reply shows the server's message and adds no path.
        if (bean.getCode() != 200) {
            BaseUtils.showToast(bean.getMessage());
            return;
        }
        // The results may hold several comma-separated paths, and each is appended; "x,y" adds two
        // entries.
        Collections.addAll(mPics, bean.getResults().split(","));
        // The label shows the running count of pictures.
        mTvAddPic.setText("已添加 " + mPics.size() + " 张图片，点击继续添加");
    }

    @Override
    public void postMyErrReport(BaseBean bean) {
        BaseUtils.showToast("提交成功，感谢您的反馈");
        // The screen closes after any reply that reaches this callback.
        finish();
    }

    @Override
    public void obsDomain(ObsDomainBean bean) {
        SPStaticUtils.put("obsDomain", bean.getResults());
    }

    @Override
    public void obsKey(ObsKeyBean bean) {
    }
}
