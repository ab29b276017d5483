/*
 * The Home tab: the banner, an entry to the course categories, the news (a tap opens the article,
 * "more" the news list), the teachers (a tap opens the profile, "more" the teacher list) and the
 * user's lives (a tap joins the room or replay as on the Live tab), all from getHomePageData;
 * the header line reloads the page.
 */
package com.rentevik.bg.ui.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rentevik.bg.R;
import com.rentevik.bg.base.BaseFragment;
import com.rentevik.bg.model.HomePageDataBean;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.ui.adapter.LiveSearchAdapter;
import com.rentevik.bg.ui.adapter.TeacherInnerListAdapter;
import com.rentevik.bg.ui.main.adapter.HomeBannerAdapter;
import com.rentevik.bg.ui.main.adapter.HomeBannerHolder;
import com.rentevik.bg.ui.main.home_inner.course_sorts.CourseSortsActivity;
import com.rentevik.bg.ui.main.home_inner.news.NewsDetailsActivity;
import com.rentevik.bg.ui.main.home_inner.news.NewsListActivity;
import com.rentevik.bg.ui.main.home_inner.teacher.TeacherListActivity;
import com.rentevik.bg.ui.teacher.TeacherInfoActivity;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.LiveUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.List;

/**
 * Presenter callbacks drive the screen: load() asks for the page, getHomePageData rebuilds every
 * section, and getViewLiveSign or getLivePlaybackToken arrive after a tapped live has been handed
 * to LiveUtils.open with this fragment's presenter.
 */
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View, View.OnClickListener {
    protected SmartRefreshLayout mSmartRefreshLayout;
    protected Banner mBanner;
    protected RecyclerView mRvNews, mRvTeacher, mRvLive;
    /**
     * Holds the boolean LiveUtils.open returned for the last tapped live. getLivePlaybackToken
     * arrives later and hands it to LiveUtils.loginPlayback. It stays false until a live is
     * tapped.
     */
    private boolean mIsPlLiveBack;

    @Override
    protected HomeContract.Presenter initPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected int setFragmentLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void bindingLayoutViewId(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.smart_refresh_layout);
        mBanner = view.findViewById(R.id.banner);
        mRvNews = view.findViewById(R.id.rv_news);
        mRvTeacher = view.findViewById(R.id.rv_teacher);
        mRvLive = view.findViewById(R.id.rv_live);
        // The three header links share onClick, which tells them apart by view id.
        for (int id : new int[]{R.id.tv_course_sorts, R.id.tv_news_more, R.id.tv_teacher_more}) {
            view.findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // The three lists take no part in nested scrolling, so drags on them are not dispatched as
        // nested scrolls to their parents.
        for (RecyclerView list : new RecyclerView[]{mRvNews, mRvTeacher, mRvLive}) {
            list.setLayoutManager(new LinearLayoutManager(mContext));
            list.setNestedScrollingEnabled(false);
        }
        // A pull-to-refresh repeats the first request. The spinner is stopped in hideLoading, not
        // when the data arrives.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> load());
        load();
    }

    private void load() {
        // Both ids are read from SPStaticUtils on every call, so a refresh uses whatever values
        // are stored at that moment.
        mPresenter.getHomePageData(SPStaticUtils.getString("userAgencyId"), SPStaticUtils.getString("userId"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_course_sorts) {
            startActivity(new Intent(mContext, CourseSortsActivity.class).putExtra("title", "课程分类"));
        } else if (id == R.id.tv_news_more) {
            // The news and teacher lists both open with seq "0" and a fixed title extra.
            startActivity(new Intent(mContext, NewsListActivity.class).putExtra("seq", "0").putExtra("title", "新闻资讯"));
        } else if (id == R.id.tv_teacher_more) {
            startActivity(new Intent(mContext, TeacherListActivity.class).putExtra("seq", "0").putExtra("title", "名师风采"));
        }
    }

    @Override
    public void hideLoading() {
        // Ends the pull-to-refresh animation together with the base class's loading indicator.
        super.hideLoading();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void getHomePageData(HomePageDataBean homePageDataBean) {
        // Every section gets a new adapter on each load, so a refresh replaces the banner and
        // lists rather than appending to them.
        HomePageDataBean.Data data = homePageDataBean.getData();
        mBanner.setAdapter(new HomeBannerAdapter<HomePageDataBean.Data.BannerData>(data.getBannerList()) {
            @Override
            public void onBindView(HomeBannerHolder holder, HomePageDataBean.Data.BannerData banner, int position, int size) {
                // Banner picture paths go through BaseImageUtils.getImageUrl before Glide loads
                // them into the banner's ImageView.
                Glide.with(holder.mView).load(BaseImageUtils.getImageUrl(banner.getPic()))
                        .into((ImageView) holder.mView.findViewById(R.id.iv_banner));
                ((TextView) holder.mView.findViewById(R.id.tv_banner_title)).setText(banner.getTitle());
            }
        });
        // Kept in a local so the click listener below indexes the same list the adapter shows.
        List<HomePageDataBean.Data.ShowData> news = data.getNewsList();
        BaseQuickAdapter<HomePageDataBean.Data.ShowData, BaseViewHolder> newsAdapter =
                new BaseQuickAdapter<HomePageDataBean.Data.ShowData, BaseViewHolder>(R.layout.item_news_list, news) {
                    @Override
                    protected void convert(BaseViewHolder helper, HomePageDataBean.Data.ShowData item) {
                        helper.setText(R.id.tv_title, item.getTitle())
                                .setText(R.id.tv_content, item.getSummary())
                                .setText(R.id.tv_time, item.getCreateDate());
                    }
                };
        // The whole ShowData item of the tapped row is passed under the homeMoreNewsBean extra.
        newsAdapter.setOnItemClickListener((adapter, v, position) ->
                startActivity(new Intent(mContext, NewsDetailsActivity.class).putExtra("homeMoreNewsBean", news.get(position))));
        mRvNews.setAdapter(newsAdapter);
        TeacherInnerListAdapter teacherAdapter = new TeacherInnerListAdapter(R.layout.item_teacher_inner_list, data.getTeacherList());
        // Only the teacher id of the tapped row is passed; the profile screen gets nothing else
        // from here.
        teacherAdapter.setOnItemClickListener((adapter, v, position) -> startActivity(new Intent(mContext, TeacherInfoActivity.class)
                .putExtra("teacherId", data.getTeacherList().get(position).getTeacherId())));
        mRvTeacher.setAdapter(teacherAdapter);
        LiveSearchAdapter liveAdapter = new LiveSearchAdapter(R.layout.item_live, data.getLiveList());
        // The presenter is handed to LiveUtils.open. The live answers this view handles are
        // getViewLiveSign and getLivePlaybackToken, and open's boolean result is saved for the
        // latter.
        liveAdapter.setOnItemClickListener((adapter, v, position) -> mIsPlLiveBack = LiveUtils.open(mPresenter, data.getLiveList().get(position)));
        mRvLive.setAdapter(liveAdapter);
    }


    @Override
    public void getHomePageDataError(String message) {
    }

    @Override
    public void getLivePlaybackToken(LivePlayBean livePlayBean) {
        // Uses the flag stored at the last live tap together with the playback data of this
        // answer.
        LiveUtils.loginPlayback(mActivity, livePlayBean.getData(), mIsPlLiveBack);
    }

    @Override
    public void getViewLiveSign(LiveSignBean liveSignBean) {
        // The sign data of the answer is passed straight to LiveUtils.loginLive with the hosting
        // activity.
        LiveUtils.loginLive(mActivity, liveSignBean.getData());
    }

    @Override
    public void AddUserLiveRecord(BaseBean baseBean) {
    }

    @Override
    public void AddUserBackLiveRecord(BaseBean baseBean) {
    }
}
