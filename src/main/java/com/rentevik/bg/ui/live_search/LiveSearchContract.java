/*
 * The live search screen's contract: the course's live sessions, visit records, and the room
 * and replay entry data.
 */
package com.rentevik.bg.ui.live_search;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.UserLiveInfoSearchBean;
import com.rentevik.bg.model.base.BaseBean;

/**
 * The View and Presenter are paired by name: each View callback takes the answer to the Presenter
 * call of the same name.
 */
public interface LiveSearchContract {
    /**
     * Each callback receives the parsed answer for the call it matches.
     */
    interface View extends BaseContract.IView {
        void getUserliveinfoSearch(UserLiveInfoSearchBean userliveinfoSearchBean);

        void getViewLiveSign(LiveSignBean liveSignBean);

        void getLivePlaybackToken(LivePlayBean livePlayBean);

        void AddUserBackLiveRecord(BaseBean baseBean);

        void AddUserLiveRecord(BaseBean baseBean);
    }

    /**
     * Every argument is passed as a string, page numbers and sizes included.
     */
    interface Presenter extends BaseContract.IPresenter<View> {
        /**
         * Paging is chosen by the caller: pageindex selects the page and pagesize limits how many
         * sessions it holds.
         */
        void getUserliveinfoSearch(String umcId, String pageindex, String pagesize);

        /**
         * This call's answer comes back to AddUserLiveRecord on the View.
         */
        void AddUserLiveRecord(String channelId, String umcId, String liveId);

        /**
         * This is the replay version of the call above; its answer comes back to
         * AddUserBackLiveRecord.
         */
        void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId);

        void getViewLiveSign(String id);

        void getLivePlaybackToken(String id);
    }
}
