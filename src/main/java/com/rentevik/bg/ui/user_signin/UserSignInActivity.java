/*
 * Shows the points-detail screen: it binds the title bar, the point counters, the sign-in button
 * and two lists, then fills a fixed three-entry daily task list and an initially empty sign-in
 * history list. The activity handles back, sign-in and the rules subtitle (to the points rules)
 * itself. Confirming the sign-in dialog hides the sign-in button and the my-points label and
 * reveals a running number set to 5610. The presenter it creates is not called anywhere in this
 * activity.
 */
package com.rentevik.bg.ui.user_signin;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chaychan.viewlib.NumberRunningTextView;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.ui.adapter.UserSignInAdapter;
import com.rentevik.bg.ui.adapter.UserSignInTaskAdapter;
import com.rentevik.bg.ui.user_integral.UserIntegralRulesActivity;
import com.rentevik.bg.util.BaseOldDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 积分明细
 */
public class UserSignInActivity extends BaseActivity<UserSignInContract.Presenter> implements UserSignInContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected TextView mTvMyIntegral;
    protected NumberRunningTextView mTvIntegral;
    protected ImageView mIvSignIn;
    protected LinearLayout mLl1;
    protected RecyclerView mRecyclerViewTask;
    protected RecyclerView mRecyclerView;

    @Override
    protected UserSignInContract.Presenter initPresenter() {
        // The new presenter receives this activity as its view.
        return new UserSignInPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_sign_in;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mTvMyIntegral = findViewById(R.id.tv_my_integral);
        mTvIntegral = findViewById(R.id.tv_integral);
        mIvSignIn = findViewById(R.id.iv_sign_in);
        mLl1 = findViewById(R.id.ll1);
        mRecyclerViewTask = findViewById(R.id.recycler_view_task);
        mRecyclerView = findViewById(R.id.recycler_view);
        mIvBack.setOnClickListener(this);
        mIvSignIn.setOnClickListener(this);
        mTvSubtitle.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("积分明细");
        mTvSubtitle.setText("积分规则");
        mTvSubtitle.setVisibility(View.VISIBLE);

        initRecyclerViewTask();
        initRecyclerView();
    }

    /**
    * @Desc 每日必做
    */
    private void initRecyclerViewTask() {
        // The three task entries are fixed strings in code and are not loaded from the server.
        List<String> list = new ArrayList<>();
        list.add("去邀请好友得积分 +5");
        list.add("去首页商城浏览商品15秒 +5");
        list.add("去课程学习观看视频15分钟 +5");
        mRecyclerViewTask.setLayoutManager(new LinearLayoutManager(this));
        UserSignInTaskAdapter adapter = new UserSignInTaskAdapter(R.layout.item_user_sign_in_task, list);
        mRecyclerViewTask.setAdapter(adapter);
    }

    /**
    * @Desc 签到历史列表
    */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with null data, so the list shows the empty view set below until data
        // is supplied; it reuses the task item layout.
        UserSignInAdapter adapter = new UserSignInAdapter(R.layout.item_user_sign_in_task, null);
        mRecyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        adapter.setEmptyView(emptyView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_subtitle:
                ActivityUtils.startActivity(UserIntegralRulesActivity.class);
                break;
            case R.id.iv_sign_in:
                // The dialog is passed "5" as the points value, and the listener given to it runs
                // when that dialog's button is pressed.
                BaseOldDialog.showDialogSignIn("5", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed first, then the header switches from the sign-in
                        // button to the running number.
                        BaseOldDialog.dismissDialog();
                        mIvSignIn.setVisibility(View.GONE);
                        mTvMyIntegral.setVisibility(View.GONE);
                        mTvIntegral.setVisibility(View.VISIBLE);
                        // The counter is set to the fixed string 5610 rather than to a value from
                        // the presenter.
                        mTvIntegral.setContent("5610");
                    }
                });
                break;
        }
    }
}
