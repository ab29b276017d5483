/*
 * Declares how the batch video download screen and its presenter talk: the presenter fetches batch
 * play tokens and the Umc end time, and the view receives the results or an end-time error.
 */
package com.rentevik.bg.ui.video_download;

import com.rentevik.bg.base.BaseContract;
import com.rentevik.bg.model.VideoPlayBathBean;
import com.rentevik.bg.model.base.BaseBean;

public interface VideoBatchDownloadContract {

    interface View extends BaseContract.IView {
        void getPlayTokenBatch(VideoPlayBathBean videoPlayBathBean);

        void getUmcEndTime(BaseBean baseBean);

        void getUmcEndTimeError();
    }

    interface Presenter extends BaseContract.IPresenter<View> {
        void getPlayTokenBatch(String ids);

        void getUmcEndTime(String timestamp);
    }
}
