/*
 * The stub server's live endpoints: the user's sessions (paged, newest first), the filtered task
 * list, one course's sessions, visit and replay records, signed room entry data and replay tokens.
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.status;
import static com.rentevik.stub.StubServer.str;

class LiveRoutes {
    /** The secret room entry data is signed with, shared with the live service. */
    private static final String SIGN_SECRET = "live-room-secret";
    private final StubServer server;

    LiveRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getUserlivelist", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            List<String> courses = new ArrayList<>();
            for (JsonElement course : user.getAsJsonArray("courses")) courses.add(str(course.getAsJsonObject(), "courseId"));
            List<JsonObject> lives = server.rows("lives", live -> courses.contains(str(live, "courseId")));
            lives.sort(Comparator.comparing((JsonObject live) -> str(live, "startTime")).reversed());
            return ok(page(lives, r.get("pageNum"), r.get("pageSize")));
        });
        server.route("getUserlivenewlist", r -> {
            if (server.sessionUser(r.token) == null) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("message", StartRoutes.SESSION_OVER);
                return reply;
            }
            List<JsonObject> lives = server.rows("lives", live -> (r.get("batchId").isEmpty() || str(live, "courseId").equals(r.get("batchId")))
                    && str(live, "liveName").contains(r.get("taskName"))
                    && (r.get("taskState").isEmpty() || str(live, "liveStatus").equals(r.get("taskState")))
                    && (r.get("timeS").isEmpty() || str(live, "startTime").compareTo(r.get("timeS")) >= 0)
                    && (r.get("timeE").isEmpty() || str(live, "startTime").compareTo(r.get("timeE")) <= 0));
            Comparator<JsonObject> byTime = Comparator.comparing(live -> str(live, "startTime"));
            lives.sort("desc".equals(r.get("sort")) ? byTime.reversed() : byTime);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("total", lives.size());
            data.put("list", page(lives, r.get("pi"), r.get("ps")));
            return status(1, "成功", data);
        });
        server.route("getUserliveinfoSearch", r -> {
            JsonObject course = server.courseEntry(r.get("umcId"));
            if (course == null) return fail("未找到课程");
            List<JsonObject> lives = server.rows("lives", live -> str(live, "courseId").equals(str(course, "courseId")));
            return ok(page(lives, r.get("pageindex"), r.get("pagesize")));
        });
        server.route("AddUserLiveRecord", r -> {
            if (server.courseEntry(r.get("umcId")) == null || live(r.get("liveId")) == null) return fail("直播不存在");
            return record("live", r.get("umcId"), r.get("liveId"), r.get("channelId"));
        });
        server.route("AddUserBackLiveRecord", r -> {
            if (server.sessionUser(r.get("userId")) == null) return loggedOut(StartRoutes.SESSION_OVER);
            if (live(r.get("liveId")) == null) return fail("直播不存在");
            return record("replay", r.get("userId"), r.get("liveId"), r.get("channelId"));
        });
        server.route("getViewLiveSign", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) return status(0, StartRoutes.SESSION_OVER, null);
            JsonObject live = live(r.get("liveId"));
            if (live == null || live.get("liveStatus").getAsInt() != 1) return status(0, "直播未开始或已结束", null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomId", str(live, "channelId"));
            data.put("userNumber", str(user, "userId"));
            data.put("userName", r.get("userName"));
            data.put("userAvatar", r.get("userAvatar"));
            data.put("sign", md5(str(live, "channelId") + str(user, "userId") + r.get("userName") + SIGN_SECRET));
            return status(1, "成功", data);
        });
        server.route("getLivePlaybackToken", r -> {
            JsonObject live = live(r.get("liveId"));
            if (live == null || live.get("playbackStatus").getAsInt() != 4) return status(0, "回放暂不可用", null);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("roomId", str(live, "channelId"));
            data.put("videoId", str(live, "videoId"));
            data.put("token", UUID.randomUUID().toString().replace("-", ""));
            return status(1, "成功", data);
        });
    }


    /** A live of the Live tab or a review live. */
    private JsonObject live(String id) {
        JsonObject live = server.find("lives", "id", id);
        return live != null ? live : server.find("reviewLives", "id", id);
    }


    /** Page pageNum (from 1) of pageSize rows. */
    static JsonArray page(List<JsonObject> rows, String pageNum, String pageSize) {
        int size = Integer.parseInt(pageSize);
        int from = (Integer.parseInt(pageNum) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) page.add(rows.get(i));
        return page;
    }

    private Object record(String kind, String who, String liveId, String channelId) {
        JsonObject record = new JsonObject();
        record.addProperty("kind", kind);
        record.addProperty("who", who);
        record.addProperty("liveId", liveId);
        record.addProperty("channelId", channelId);
        record.addProperty("time", System.currentTimeMillis());
        server.list("liveRecords").add(record);
        return envelope(200, 0, "记录成功", null);
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
