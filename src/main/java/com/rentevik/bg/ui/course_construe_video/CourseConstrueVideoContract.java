/*
 * Declares an MVP contract that pairs each Presenter request with a View callback of the same name
 * taking the result bean; for example, getPlayToken(String) corresponds to
 * View.getPlayToken(VideoPlayBean). The View inherits BaseContract.IView, and the Presenter is
 * typed to this View through BaseContract.IPresenter.
 */
package com.rentevik.bg.ui.course_construe_video;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.util.LiveUtils;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;
import com.rentevik.bg.model.StringLiveListBean;
import com.rentevik.bg.model.StringPptListBean;
import com.rentevik.bg.model.VideoPlayBean;
import com.rentevik.bg.model.base.BaseBean;
import com.rentevik.bg.model.base.BaseListBean;

import java.util.Map;

public interface CourseConstrueVideoContract {

    interface View extends BaseContract.IView {
        void getreviewpptlist(StringPptListBean stringPptListBean);

        void getreviewLivelist(StringLiveListBean stringLiveListBean);

        void setreviewpptfinishflag(BaseBean baseBean);

        void AddUserBackLiveRecord(BaseBean baseBean);

        void getViewLiveSign(LiveSignBean liveSignBean);

        void getreviewstatus(BaseListBean baseListBean);

        void getPlayToken(VideoPlayBean videoPlayBean);

        void AddUserLiveRecord(BaseBean baseBean);

        void getLivePlaybackToken(LivePlayBean livePlayBean);

        void postCache(BaseBean baseBean);
    }

    interface Presenter extends BaseContract.IPresenter<CourseConstrueVideoContract.View>, LiveUtils.LiveRequests {
        void getPlayToken(String videoId);

        void setreviewpptfinishflag(String liveId, String pptId, String source);

        /**
         * Overload taking only liveId and pptId. Both overloads share the single View
         * callback setreviewpptfinishflag(BaseBean), so that callback cannot tell which overload
         * produced a result.
         */
        void setreviewpptfinishflag(String liveId, String pptId);

        void AddUserBackLiveRecord(String userId, String channelId, String type, String liveId);

        void getViewLiveSign(String liveId);

        void getreviewstatus(String umcId, String courseId, String cstId);

        void AddUserLiveRecord(String channelId, String umcId, String liveId);

        /**
         * Takes a free-form string map instead of fixed arguments, and its result comes back as a
         * plain BaseBean through View.postCache.
         */
        void postCache(Map<String, String> map);

        void getreviewLivelist(String courseId);

        void getLivePlaybackToken(String liveId);

        void getreviewpptlist(String liveId);
    }
}
