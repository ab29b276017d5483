/*
 * Ask a question about a lecture (extra pptId) or an exercise (extra exerId, with its lecture's
 * pptId): the text, and up to three pictures uploaded as they are picked; saveUserQuestion sends
 * them and the screen closes.
 */
package com.rentevik.bg.ui.question;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.StringUtils;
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
 * Pictures are uploaded one at a time as soon as they are picked, and only the names the server
 * returns are kept; submit sends those names with the text in one map.
 */
public class QuestionPublishActivity extends BaseActivity<QuestionPublishContract.Presenter> implements QuestionPublishContract.View, View.OnClickListener {
    /**
     * Request code that lets onActivityResult tell the picker's result from any other.
     */
    private static final int PICK_IMAGE = 1;
    protected TextView mTvAddPic;
    protected EditText mEtContent;
    /**
     * Names from successful uploads, in the order they came back; the list only grows while the
     * screen is open.
     */
    private final List<String> mPics = new ArrayList<>();

    @Override
    protected QuestionPublishContract.Presenter initPresenter() {
        return new QuestionPublishPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        // Same layout as QuestionPublishAskActivity; initView sets the title and hint that make it
        // this screen.
        return R.layout.activity_course_report_error;
    }

    @Override
    protected void bindingLayoutViewId() {
        mEtContent = findViewById(R.id.et_content);
        mTvAddPic = findViewById(R.id.tv_add_pic);
        for (int id : new int[]{R.id.iv_back, R.id.tv_add_pic, R.id.tv_submit}) findViewById(id).setOnClickListener(this);
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_center_title)).setText("提问");
        mEtContent.setHint("请输入您的问题");
        // Asked for on open; obsDomain below keeps the domain reply in preferences.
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
            String content = mEtContent.getText().toString().trim();
            // Whitespace-only text is refused, and the hint doubles as the toast text.
            if (content.isEmpty()) {
                BaseUtils.showToast(mEtContent.getHint().toString());
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("userId", SPStaticUtils.getString("userId"));
            // A missing extra becomes an empty string, so a lecture question sends exerId as ""
            // and no value in the map is null.
            params.put("pptId", StringUtils.null2Length0(getIntent().getStringExtra("pptId")));
            params.put("exerId", StringUtils.null2Length0(getIntent().getStringExtra("exerId")));
            params.put("qcontent", content);
            // Joins the kept names, e.g. [a.jpg, b.jpg] becomes "a.jpg,b.jpg"; with no pictures it
            // is an empty string.
            params.put("pics", String.join(",", mPics));
            mPresenter.saveUserQuestion(params);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Skips cancelled picks and results without a content Uri.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // One picked image, wrapped in a one-element list; the reply lands in
                // uploadImgList.
                mPresenter.uploadImgList(Collections.singletonList(BaseImageUtils.getImagePart(this, data.getData())));
            } catch (IOException e) {
                BaseUtils.showToast("图片读取失败");
            }
        }
    }

    @Override
    public void uploadImgList(UploadImageBean bean) {
        // On any code but 200 the picture is not kept and the count is unchanged.
        if (bean.getCode() != 200) {
            BaseUtils.showToast(bean.getMessage());
            return;
        }
        // The reply may carry several comma-separated names; each is appended, so "x.jpg,y.jpg"
        // adds two.
        Collections.addAll(mPics, bean.getResults().split(","));
        mTvAddPic.setText("已添加 " + mPics.size() + " 张图片，点击继续添加");
    }

    @Override
    public void saveUserQuestion(BaseBean bean) {
        // Closes on any reply after showing the server's message.
        BaseUtils.showToast(bean.getMessage());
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
