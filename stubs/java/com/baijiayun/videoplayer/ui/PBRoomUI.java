/*
 * Plain stand-in for the video player SDK, which is not rebuilt: it shows plainly which video id
 * and play token it was given (on the live-room stand-in's screen).
 */
package com.baijiayun.videoplayer.ui;

import android.content.Context;
import android.os.Bundle;

import com.baijiayun.live.ui.LiveRoomUI;

public class PBRoomUI {

    public static void startPlayVideo(Context context, long videoId, String token, Bundle options) {
        LiveRoomUI.show(context, "视频播放", "视频编号：" + videoId, "播放凭证：" + token);
    }
}
