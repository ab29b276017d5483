/*
 * The stub server's lecture and review endpoints: the lecture tree with the user's finish,
 * download and favourite marks, one lecture, finish and download flags (finish flags answer code
 * 1, as the app reads them), the place to continue from, review sets, lives and slides, batch play
 * tokens, the course end check, picture uploads and error reports.
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.status;
import static com.rentevik.stub.StubServer.str;

/**
 * Registers the lecture handlers, which find the caller's course entry either by umcId through
 * courseEntry or by session and courseId through sessionEntry, then add to that entry's JSON
 * arrays in place, so that the tree and lecture reads built by ppt and node show the marks set by
 * earlier flag calls; batch play tokens are kept in the server's playTokens map.
 */
class VideoRoutes {
    private final StubServer server;

    VideoRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getcoursechapter", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null || !str(entry, "courseId").equals(r.get("courseId"))) return fail("课程不存在");
            JsonArray chapters = new JsonArray();
            for (JsonObject chapter : server.rows("chapters", c -> str(c, "courseId").equals(r.get("courseId")))) {
                JsonArray sections = new JsonArray();
                int chapterPpts = 0;
                for (JsonElement element : chapter.getAsJsonArray("sections")) {
                    JsonObject section = element.getAsJsonObject();
                    JsonArray ppts = new JsonArray();
                    for (JsonElement pptId : section.getAsJsonArray("pptIds")) ppts.add(ppt(entry, pptId.getAsString()));
                    JsonObject sectionNode = node(section, ppts.size(), "ppts", ppts);
                    ExerciseRoutes.progress(server, entry, sectionNode, true);
                    sections.add(sectionNode);
                    chapterPpts += ppts.size();
                }
                JsonObject chapterNode = node(chapter, chapterPpts, "sections", sections);
                ExerciseRoutes.progress(server, entry, chapterNode, false);
                chapters.add(chapterNode);
            }
            return ok(chapters);
        });
        server.route("getcatipart", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            JsonObject section = section(r.get("sectionId"));
            if (entry == null || section == null || !section.getAsJsonArray("pptIds").toString().contains("\"" + r.get("pptId") + "\"")) {
                return fail("课件不存在");
            }
            return ok(ppt(entry, r.get("pptId")));
        });
        server.route("setpptfinishflag", r -> mark(r, "finishedPpts", 1));
        server.route("setpptIsDown", r -> mark(r, "downloadedPpts", 200));
        server.route("postCache", r -> {
            JsonObject entry = sessionEntry(r.token, r.get("courseId"));
            if (entry == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonObject cache = new JsonObject();
            for (String field : new String[]{"pptId", "pptName", "videoId", "sectionId"}) cache.addProperty(field, r.get(field));
            entry.add("cache", cache);
            return envelope(200, 0, "已保存", null);
        });
        server.route("getreviewstatus", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            JsonObject review = server.find("reviewSets", "courseId", r.get("courseId"));
            if (entry == null || review == null) return fail("暂无串讲");
            return envelope(200, review.get("reviewId").getAsInt(), "成功", null);
        });
        server.route("getreviewLivelist", r -> {
            JsonArray lives = new JsonArray();
            for (JsonObject live : server.rows("reviewLives", l -> str(l, "courseId").equals(r.get("courseId")))) {
                JsonObject row = live.deepCopy();
                row.remove("ppts");
                lives.add(row);
            }
            return ok(lives);
        });
        server.route("getreviewpptlist", r -> {
            JsonObject live = server.find("reviewLives", "id", r.get("liveId"));
            JsonObject entry = live == null ? null : sessionEntry(r.token, str(live, "courseId"));
            if (entry == null) return fail("直播不存在");
            JsonArray ppts = new JsonArray();
            for (JsonElement element : live.getAsJsonArray("ppts")) {
                JsonObject ppt = element.getAsJsonObject().deepCopy();
                ppt.addProperty("finished", contains(entry.getAsJsonArray("reviewFinished"), str(ppt, "pptId")));
                ppts.add(ppt);
            }
            return ok(ppts);
        });
        server.route("setreviewpptfinishflag", r -> {
            JsonObject live = server.find("reviewLives", "id", r.get("liveId"));
            JsonObject entry = live == null ? null : sessionEntry(r.token, str(live, "courseId"));
            if (entry == null) return fail("直播不存在");
            if (!contains(entry.getAsJsonArray("reviewFinished"), r.get("pptId"))) entry.getAsJsonArray("reviewFinished").add(r.get("pptId"));
            return envelope(1, 0, "已完成", null);
        });
        server.route("getPlayTokenBatch", r -> {
            List<Map<String, String>> tokens = new ArrayList<>();
            for (String videoId : r.get("ids").split(",")) {
                if (!server.knownVideo(videoId)) return status(0, "视频不存在", null);
                String token = UUID.randomUUID().toString().replace("-", "");
                server.playTokens.put(videoId, token);
                tokens.add(Map.of("videoId", videoId, "token", CourseRoutes.encrypt(token)));
            }
            return status(1, "成功", tokens);
        });
        server.route("getUmcEndTime", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonObject entry = sessionEntry(r.token, str(user, "courseId"));
            LocalDate day = Instant.ofEpochMilli(Long.parseLong(r.get("timestamp"))).atZone(ZoneId.systemDefault()).toLocalDate();
            if (entry == null || day.isAfter(LocalDate.parse(str(entry, "endDate")))) return fail("课程已到期，无法下载");
            return envelope(200, 0, "课程有效期至" + str(entry, "endDate"), null);
        });
        server.route("uploadImgList", r -> {
            if (server.sessionUser(r.token) == null) return loggedOut(StartRoutes.SESSION_OVER);
            List<String> paths = new ArrayList<>();
            for (Map.Entry<String, byte[]> file : r.files.entrySet()) {
                String path = "/" + UUID.randomUUID().toString().replace("-", "") + file.getKey().substring(Math.max(0, file.getKey().lastIndexOf('.')));
                server.uploads.put(UserRoutes.UPLOAD_FOLDER + path, file.getValue());
                paths.add(path);
            }
            return paths.isEmpty() ? fail("请选择图片") : envelope(200, 0, "上传成功", String.join(",", paths));
        });
        server.route("postMyErrReport", r -> {
            if (server.sessionUser(r.token) == null) return loggedOut(StartRoutes.SESSION_OVER);
            if (server.find("ppts", "pptId", r.get("pptId")) == null) return fail("课件不存在");
            if (r.get("errContent").trim().isEmpty()) return fail("请描述错误");
            JsonObject report = new JsonObject();
            for (String field : new String[]{"userId", "pptId", "pptPage", "errContent", "pics"}) report.addProperty(field, r.get(field));
            server.list("errReports").add(report);
            return envelope(200, 0, "提交成功", null);
        });
    }

    /** A chapter or section row: its ids, name, pass score, lecture count and children. */
    private static JsonObject node(JsonObject source, int pptNum, String childName, JsonArray children) {
        JsonObject node = new JsonObject();
        node.add("catId", source.get("catId"));
        node.add("catName", source.get("catName"));
        node.add("passKnowledgeScore", source.get("passKnowledgeScore"));
        node.addProperty("pptNum", pptNum);
        node.add(childName, children);
        return node;
    }

    /** A lecture with the user's marks. */
    private JsonObject ppt(JsonObject entry, String pptId) {
        JsonObject ppt = server.find("ppts", "pptId", pptId);
        JsonObject row = new JsonObject();
        row.addProperty("pptId", pptId);
        row.add("pptName", ppt.get("pptName"));
        row.add("videoId", ppt.get("bVideoId"));
        row.addProperty("isDown", contains(entry.getAsJsonArray("downloadedPpts"), pptId) ? 1 : 0);
        row.addProperty("finished", contains(entry.getAsJsonArray("finishedPpts"), pptId));
        row.addProperty("collected", contains(entry.getAsJsonArray("favoritePpts"), pptId));
        return row;
    }

    private JsonObject section(String sectionId) {
        for (JsonElement chapter : server.list("chapters")) {
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sections")) {
                if (str(section.getAsJsonObject(), "catId").equals(sectionId)) return section.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds the lecture to one of the user's mark lists; answers with the given success code. */
    private Object mark(StubServer.Request r, String list, int okCode) {
        JsonObject ppt = server.find("ppts", "pptId", r.get("pptId"));
        JsonObject entry = ppt == null ? null : sessionEntry(r.token, str(ppt, "courseId"));
        if (entry == null) return fail("课件不存在");
        if (!contains(entry.getAsJsonArray(list), r.get("pptId"))) entry.getAsJsonArray(list).add(r.get("pptId"));
        return envelope(okCode, 0, "成功", null);
    }

    /** The course entry of the session's user for a course. */
    private JsonObject sessionEntry(String token, String courseId) {
        JsonObject user = server.sessionUser(token);
        if (user == null) return null;
        for (JsonElement entry : user.getAsJsonArray("courses")) {
            if (str(entry.getAsJsonObject(), "courseId").equals(courseId)) return entry.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement element : array) {
            if (element.getAsString().equals(value)) return true;
        }
        return false;
    }
}
