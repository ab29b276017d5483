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
         * @param requestId     访问凭证
         * @param postParameter 公共参数
         * @param liveId        直播ID
         */
        void getUserlivelist(String requestId, String postParameter, String liveId);

        /**
         * 获取直播数据
         *
         * @param requestId     访问凭证
         * @param postParameter 公共参数
         * @param liveId        直播ID
         * @param dateTime      当前日期
         * @param agencyId      分院标识
         */
        void getUserlivenewlist(String requestId, String postParameter, String liveId,
                                String dateTime, String agencyId, String state, String etIntro,
                                String keywords, String userId);


        /**
         * 新增用户直播记录
         *
         * @param requestId     访问凭证
         * @param postParameter 公共参数
         * @param postEntity    实体信息
         */
        void AddUserLiveRecord(String requestId, String postParameter, String postEntity);

        /**
         * 新增用户直播回看记录
         *
         * @param requestId     访问凭证
         * @param postParameter 公共参数
         * @param postEntity    实体信息
         * @param videoKey      直播回看记录ID
         */
        void AddUserBackLiveRecord(String requestId, String postParameter, String postEntity, String videoKey);

        /**
         * 获取直播数据
         *
         * @param courseCode 节课编码（排课编号）
         */
        void getViewLiveSign(String courseCode);

        /**
         * 直播回放
         *
         * @param courseCode 节课编码（排课编号）
         */
        void getLivePlaybackToken(String courseCode);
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
