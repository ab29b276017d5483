/*
 * Shows the current user's favorited videos for a course as a list with a count, plays one when
 * its row is tapped, and removes one from favorites when a row's child view is clicked and the
 * prompt is confirmed. initView registers with EventBus and asks the presenter for the list, using
 * the userId and courseId kept in SPStaticUtils. The presenter answers through
 * getmycollectionpptlist, which fills the adapter and installs the click listeners. A row tap
 * stores mVideoId and requests a play token, and getPlayToken later reads mVideoId to start
 * playback.
 */
package com.rentevik.bg.ui.course_favorites.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.PBRoomUI;
import com.blankj.utilcode.util.SPStaticUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.event_bus.BaseEventBusMessage;
import com.rentevik.bg.model.CourseFavoritesExerciseBean;
import com.rentevik.bg.model.CourseListBean;
import com.rentevik.bg.model.FavoritesVideoBean;
import com.rentevik.bg.model.PPTFilePathBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.adapter.CourseFavoritesVideoAdapter;
import com.rentevik.bg.ui.course_favorites.CourseFavoritesContract;
import com.rentevik.bg.ui.course_favorites.CourseFavoritesPresenter;
import com.rentevik.bg.util.BaseOldDialog;
import com.rentevik.bg.util.BaseUtils;
import com.rentevik.bg.util.RSAUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @describe 课程收藏视频
 */
public class CourseFavoritesVideoFragment extends BaseFragment<CourseFavoritesContract.Presenter> implements CourseFavoritesContract.View {
    /**
     * 共 0 个
     */
    protected TextView mTvNumberVideo;
    protected RecyclerView mRecyclerView;
    /**
     * 适配器
     */
    private CourseFavoritesVideoAdapter mCourseFavoritesVideoAdapter;
    /**
     * Set by the row click and read by getPlayToken, because the token response carries no video
     * id. It must hold a numeric string, since it is parsed with Long.parseLong.
     */
    private String mVideoId;

    @Override
    protected CourseFavoritesContract.Presenter initPresenter() {
        return new CourseFavoritesPresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_course_favorites_video;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mTvNumberVideo = view.findViewById(R.id.tv_number_video);
        mRecyclerView = view.findViewById(R.id.recycler_view);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Registration here is balanced by the unregister in onDestroy, so events stop reaching
        // this fragment once it is destroyed.
        EventBus.getDefault().register(this);
        // 请求数据
        mPresenter.getmycollectionpptlist(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"));
        // 初始化RecyclerView
        initRecyclerView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 拿到课程的id
     * 然后重新刷新课程收藏视频列表
     *
     * @param event id
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseEventBusMessage event) {
        // Only events of type "courseId" reload the list, with event.content used as the course
        // id; other event types are ignored.
        if (event.type.equals("courseId")) {
            mPresenter.getmycollectionpptlist(SPStaticUtils.getString("userId"), event.content);
        }
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with no data; getmycollectionpptlist supplies the rows later through
        // setNewData.
        mCourseFavoritesVideoAdapter = new CourseFavoritesVideoAdapter(R.layout.item_course_favorites_video, null);
        mRecyclerView.setAdapter(mCourseFavoritesVideoAdapter);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.item_empty_view, null);
        ImageView ivNo = emptyView.findViewById(R.id.iv_no);
        ivNo.setImageResource(R.drawable.icon_empty_list9);
        TextView tvContent = emptyView.findViewById(R.id.tv_content);
        tvContent.setText("暂无收藏视频");
        // The adapter shows this empty view, with its own image and text, whenever the result list
        // has no rows.
        mCourseFavoritesVideoAdapter.setEmptyView(emptyView);
    }

    @Override
    public void getcostommajor(CourseListBean courseList) {

    }

    @Override
    public void getmycollectionpraclist(CourseFavoritesExerciseBean exerciseBean) {

    }

    @Override
    public void getmycollectionpptlist(FavoritesVideoBean bean) {
        // 设置收藏视频总数
        mTvNumberVideo.setText("共 " + bean.getResults().size() + " 个");
        // The count label and the rows come from the same results list, so three results give the
        // label "共 3 个" and three rows.
        mCourseFavoritesVideoAdapter.setNewData(bean.getResults());
        /**
         * 添加item监听
         */
        mCourseFavoritesVideoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mVideoId = bean.getResults().get(position).getbVideoId();
                mPresenter.getPlayToken(bean.getResults().get(position).getbVideoId());
            }
        });
        /**
         * 添加子控件监听
         */
        mCourseFavoritesVideoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                BaseOldDialog.showDialogType3("提示", "是否取消收藏该视频？", "是", "否", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BaseOldDialog.dismissDialog();
                        // The removal request sends the row's umcId and pptId, and its answer
                        // arrives in addordelmycollectionppt.
                        mPresenter.addordelmycollectionppt(bean.getResults().get(position).getUmcId(), bean.getResults().get(position).getPptId());
                    }
                });
            }
        });
    }

    @Override
    public void getPlayToken(VideoPlayBean videoPlayBean) {
        // 开始播放视频
        try {
            // The token in videoPlayBean.getData() is decrypted with RSAUtils and handed to the
            // player together with the stored video id. A parse or decryption failure is rethrown
            // as an unchecked RuntimeException.
            PBRoomUI.startPlayVideo(mContext, Long.parseLong(mVideoId), RSAUtils.decryptPrivateKey(videoPlayBean.getData()), null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void getpptfilepath(PPTFilePathBean pptFilePathBean) {

    }

    @Override
    public void addordelmycollectionppt(BaseBean baseBean) {
        BaseUtils.showToast("取消收藏成功");
        // After a removal, the list is reloaded with the courseId held in SPStaticUtils, which
        // refreshes both the rows and the count.
        mPresenter.getmycollectionpptlist(SPStaticUtils.getString("userId"), SPStaticUtils.getString("courseId"));
    }

    @Override
    public void editmycollectionexernew(BaseBean baseBean) {

    }
}
