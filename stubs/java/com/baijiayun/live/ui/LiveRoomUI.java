/*
 * Plain stand-in for the live-room SDK, which is not rebuilt: it takes what the app hands a live
 * room or a replay and opens LiveRoomActivity, which shows plainly what would play.
 */
package com.baijiayun.live.ui;

import android.content.Context;
import android.content.Intent;

public class LiveRoomUI {

    public static void enterRoom(Context context, String roomId, String userNumber, String userName, String userAvatar, String sign) {
        show(context, "直播间", "房间号：" + roomId, "学员编号：" + userNumber, "学员名称：" + userName,
                "头像：" + userAvatar, "签名：" + sign);
    }

    public static void enterPlayback(Context context, String roomId, String videoId, String token) {
        show(context, "直播回放", "房间号：" + roomId, "视频编号：" + videoId, "回放凭证：" + token);
    }

    public static void show(Context context, String title, String... lines) {
        context.startActivity(new Intent(context, LiveRoomActivity.class)
                .putExtra("title", title)
                .putExtra("lines", lines));
    }
}
