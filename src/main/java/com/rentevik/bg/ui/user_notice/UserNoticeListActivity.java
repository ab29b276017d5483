/*
 * Lists the current user's notices and opens the details screen for a tapped one. The presenter
 * fetches the list for the userId stored in SPStaticUtils, once during setup and again in
 * onRestart. Each result replaces the adapter data through getnotifylist, and the row-click
 * listener is bound to that same result.
 */
package com.rentevik.bg.ui.user_notice;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseActivity;
import com.rentevik.bg.model.NoticeDetailsBean;
import com.rentevik.bg.model.NoticeListBean;
import com.rentevik.bg.ui.adapter.UserNoticeListAdapter;

import java.io.Serializable;

public class UserNoticeListActivity extends BaseActivity<UserNoticeListContract.Presenter> implements UserNoticeListContract.View, View.OnClickListener {

    protected ImageView mIvBack;
    protected TextView mTvCenterTitle;
    protected ImageView mIvSubtitle;
    protected TextView mTvSubtitle;
    protected LinearLayout mLlSubtitle;
    protected LinearLayout mLlTitleBar;
    protected RecyclerView mRecyclerView;
    private UserNoticeListAdapter mUserNoticeListAdapter;

    @Override
    protected UserNoticeListContract.Presenter initPresenter() {
        return new UserNoticeListPresenter(this);
    }

    @Override
    protected int setActivityLayoutId() {
        return R.layout.activity_user_notice_list;
    }

    @Override
    protected void bindingLayoutViewId() {
        mIvBack = findViewById(R.id.iv_back);
        mTvCenterTitle = findViewById(R.id.tv_center_title);
        mIvSubtitle = findViewById(R.id.iv_subtitle);
        mTvSubtitle = findViewById(R.id.tv_subtitle);
        mLlSubtitle = findViewById(R.id.ll_subtitle);
        mLlTitleBar = findViewById(R.id.ll_title_bar);
        mRecyclerView = findViewById(R.id.recycler_view);

        mIvBack.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTvCenterTitle.setText("通知消息");
        mPresenter.getnotifylist(SPStaticUtils.getString("userId"));
        initRecyclerView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPresenter.getnotifylist(SPStaticUtils.getString("userId"));
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mUserNoticeListAdapter = new UserNoticeListAdapter(R.layout.item_user_notice_list, null);
        mRecyclerView.setAdapter(mUserNoticeListAdapter);
        // Rows fade in with the alpha animation. isFirstOnly(false) replays it each time a row
        // comes back into view, not only the first time.
        mUserNoticeListAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mUserNoticeListAdapter.isFirstOnly(false);
        // The adapter shows this view whenever its data is empty, including before the first
        // response since it is built with null data.
        View inflate = LayoutInflater.from(this).inflate(R.layout.item_empty_view, null);
        ((ImageView) inflate.findViewById(R.id.iv_no)).setImageResource(R.drawable.icon_empty_list12);
        ((TextView) inflate.findViewById(R.id.tv_content)).setText("暂无通知消息");
        mUserNoticeListAdapter.setEmptyView(inflate);
    }

    @Override
    public void getnotifylist(NoticeListBean response) {
        // setNewData replaces all rows, so a reload after onRestart does not duplicate entries.
        // The click listener is registered again on each load, so tap positions index into the
        // latest response.
        mUserNoticeListAdapter.setNewData(response.getResults());
        mUserNoticeListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(UserNoticeListActivity.this, UserNoticeDetailsActivity.class);
                // The item is cast to Serializable for the extra; UserNoticeDetailsActivity reads
                // it back under the "noticeListBean" key.
                intent.putExtra("noticeListBean", (Serializable) response.getResults().get(position));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Left empty because this screen never requests notice details.
     */
    @Override
    public void getnotifyshow(NoticeDetailsBean response) {

    }

}
