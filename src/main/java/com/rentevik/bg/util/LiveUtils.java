/*
 * Opens a live room or a replay in the live-room SDK with the data the server signed.
 */
package com.rentevik.bg.util;

import android.app.Activity;

import com.baijiayun.live.ui.LiveRoomUI;
import com.rentevik.bg.model.LivePlayBean;
import com.rentevik.bg.model.LiveSignBean;

public class LiveUtils {

    public static void loginLive(Activity activity, LiveSignBean.DataBean data) {
        LiveRoomUI.enterRoom(activity, data.getRoomId(), data.getUserNumber(), data.getUserName(),
                data.getUserAvatar(), data.getSign());
    }

    /**
     * @param isPlLiveBack true when the replay is a recorded video (it has a video id), false for
     *                     the room's own replay
     */
    public static void loginPlayback(Activity activity, LivePlayBean.DataBean data, boolean isPlLiveBack) {
        LiveRoomUI.enterPlayback(activity, data.getRoomId(), isPlLiveBack ? data.getVideoId() : "", data.getToken());
    }
}
