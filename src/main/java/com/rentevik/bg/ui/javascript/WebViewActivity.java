/*
 * Web page screen, opened from Settings with the extra status: "14" privacy policy and "15" user
 * agreement load the page in privacyPolicy; "11" feedback shows a form whose text is posted through
 * postfeedback.
 */
package com.rentevik.bg.ui.javascript;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.AppUpgradeBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FeedBackBean;
import com.rentevik.bg.model.SystemInfoBean;
import com.rentevik.bg.ui.user_setting.UserSettingContract;
import com.rentevik.bg.ui.user_setting.UserSettingPresenter;
import com.rentevik.bg.util.BaseUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The settings screen's presenter and contract are reused here. Only postfeedback does anything;
 * the other three callbacks are empty.
 */
public class WebViewActivity extends BaseActivity<UserSettingContract.Presenter> implements UserSettingContract.View, View.OnClickListener {
    protected ImageView mIvBack;
    protected TextView mTvCenterTitle, mTvSubmit;
    protected WebView mWebView;
    protected View mLlFeedback;
    protected EditText mEtFeedback;

    @Override
    protected UserSettingContract.Presenter initPresenter() {
        return new UserSettingPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mWebView = findViewById(R.id.web_view);
        mLlFeedback = findViewById(R.id.ll_feedback);
        mEtFeedback = findViewById(R.id.et_feedback);
        mTvSubmit = findViewById(R.id.tv_submit);
        mIvBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // The status extra decides which mode the screen opens in: the feedback form or a web
        // page.
        String status = getIntent().getStringExtra("status");
        if ("11".equals(status)) {
            mTvCenterTitle.setText("意见反馈");
            mWebView.setVisibility(View.GONE);
        } else {
            // Any status other than "11" or "14" loads a page titled as the user agreement, and
            // that includes a missing extra. Whichever page it is, its address is taken from the
            // privacyPolicy extra.
            mTvCenterTitle.setText("14".equals(status) ? "隐私政策" : "用户协议");
            mLlFeedback.setVisibility(View.GONE);
            mWebView.loadUrl(getIntent().getStringExtra("privacyPolicy"));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            // Text is trimmed before the check, so input made only of spaces counts as empty.
            String content = mEtFeedback.getText().toString().trim();
            if (content.isEmpty()) {
                // For empty input, the field's hint becomes the toast, so the prompt text lives
                // only in the layout.
                BaseUtils.showToast(mEtFeedback.getHint().toString());
                return;
            }
            Map<String, String> map = new HashMap<>();
            // The feedback text is sent under the key "content", together with the stored userId
            // and the "1" argument unchanged.
            map.put("content", content);
            mPresenter.postfeedback(SPStaticUtils.getString("userId"), "1", map);
        }
    }

    @Override
    public void postfeedback(FeedBackBean bean) {
        // The form closes only once the server has answered; leaving early drops nothing, because
        // this callback is all that closes it.
        BaseUtils.showToast("提交成功，感谢您的反馈");
        finish();
    }

    @Override
    public void isuserexpired(AppUpgradeBean bean) {
    }

    @Override
    public void getactivemajorcoursenew(CourseListBean bean) {
    }

    @Override
    public void getsysteminfo(SystemInfoBean bean) {
    }
}
