/*
 * Declares the MVP contract for the live-course screen. The Presenter side lists the requests: the
 * live lists, records of live and replay viewing, the live sign data and the replay token. The
 * View side receives the bean each request produces. The last four presenter methods have the same
 * names and parameters as the ones HomePresenter implements for the home screen.
 */
package com.rentevik.bg.ui.main.fragment;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.util.LiveUtils;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserLiveListBean;
import com.rentevik.bg.model.UserLiveNewListBean;
import com.rentevik.bg.model.base.BaseBean;

/**
 * Serves only as a namespace that pairs the Presenter and View interfaces below.
 */
public interface LiveContract {
    /**
     * BaseContract.IPresenter is typed with the View declared below, so a presenter for this
     * contract can only be bound to that View.
     */
    interface Presenter extends BaseContract.IPresenter<View>, LiveUtils.LiveRequests {
        /**
         * 获取直播数据
         *
         * @param userId   用户ID
         * @param pageNum  页码
         * @param pageSize 每页条数
         */
        void getUserlivelist(String userId, String pageNum, String pageSize);

        /**
         * 获取直播数据
         *
         * @param batchId   批次ID
         * @param ps        每页条数
         * @param pi        页码
         * @param taskName  直播名称
         * @param taskState 直播状态
         */
        void getUserlivenewlist(String batchId, String ps, String pi,
                                String taskName, String taskState, String taskType, String timeS,
                                String timeE, String sort);


        /**
         * 新增用户直播记录
         *
         * @param channelId 频道ID
         * @param umcId     用户课程ID
         * @param liveId    直播ID
         */
        void AddUserLiveRecord(String channelId, String umcId, String liveId);

        /**
         * 新增用户直播回看记录
         *
         * @param userId    用户ID
         * @param channelId 频道ID
         * @param type      记录类型
         * @param liveId    直播ID
         */
        void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId);

        /**
         * 获取直播数据
         *
         * @param liveId 直播ID
         */
        void getViewLiveSign(String liveId);

        /**
         * 直播回放
         *
         * @param liveId 直播ID
         */
        void getLivePlaybackToken(String liveId);
    }

    /**
     * There is one result callback for each presenter request with the same name, typed to the
     * bean that request returns. Unlike the home screen's view, no error callback is declared, so
     * a failed request gives this view no signal of its own.
     */
    interface View extends BaseContract.IView {
        /**
         * 填充直播数据
         */
        void getUserlivelist(UserLiveListBean bean);

        /**
         * 填充直播数据
         */
        void getUserlivenewlist(UserLiveNewListBean bean);

        /**
         * 新增用户直播记录
         */
        void AddUserLiveRecord(BaseBean bean);

        /**
         * 填充直播数据
         */
        void getViewLiveSign(LiveSignBean bean);

        /**
         * 新增用户直播回看记录
         */
        void AddUserBackLiveRecord(BaseBean bean);

        /**
         * 直播回放
         */
        void getLivePlaybackToken(LivePlayBean bean);

    }
}
