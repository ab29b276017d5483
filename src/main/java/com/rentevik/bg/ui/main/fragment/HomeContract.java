/*
 * Declares the home screen's presenter requests and view callbacks: home page data, a live
 * playback token, a live sign and two live-record writes. Each Presenter method has a View
 * callback of the same name; only getHomePageData also has an error callback, which receives a
 * message string.
 */
package com.rentevik.bg.ui.main.fragment;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.util.LiveUtils;
import com.rentevik.bg.model.HomePageDataBean;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.base.BaseBean;

public interface HomeContract {
    interface View extends BaseContract.IView {
        //getHomePageData
        void getHomePageData(HomePageDataBean homePageDataBean);
        void getHomePageDataError(String message);

        //getLivePlaybackToken
        void getLivePlaybackToken(LivePlayBean livePlayBean);

        //getViewLiveSign
        void getViewLiveSign(LiveSignBean liveSignBean);

        //AddUserLiveRecord
        void AddUserLiveRecord(BaseBean baseBean);

        //AddUserBackLiveRecord
        void AddUserBackLiveRecord(BaseBean baseBean);
    }
    interface Presenter extends BaseContract.IPresenter<View>, LiveUtils.LiveRequests {
        //getHomePageData
        void getHomePageData(String agencyId,String userId);

        //getLivePlaybackToken
        void getLivePlaybackToken(String liveId);

        //getViewLiveSign
        void getViewLiveSign(String liveId);

        //AddUserLiveRecord
        void AddUserLiveRecord(String channelId,String umcId,String liveId);

        //AddUserBackLiveRecord
        void AddUserBackLiveRecord(String userId,String channelId,String type,String liveId);
    }
}
