/*
 * The stub server's course endpoints: the user's courses (and the name search), their summary and
 * today's check-in, a course's introduction and material files, favourite lecture videos and the
 * course switch of the favourites screen, slide files, and video play tokens (RSA-encrypted with
 * the public key matching the app's RSAUtils).
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.time.LocalDate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.status;
import static com.rentevik.stub.StubServer.str;

class CourseRoutes {
    /** The public half of the app's play-token key. */
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8vm5XswL2OdFv2EMG+PAy56d/pBKqQGQcHlCWoTTkqwfnIZQ0mCz4ia8ue53IqIideLDCI2FmhOQJxBOnGEd9EDjqYK1ofeWSJZ2K48V2lRqb5wF0Tw5U1+rkVoxfdwRwZGpN2GvmDUhhwQ+F1GkcuGz8i9f3CEzlQPsuVNh1EQIDAQAB";
    private final StubServer server;

    CourseRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getactivemajorcoursenew", r -> courses(r.get("userId"), ""));
        server.route("getactivemajorcourseofsearch", r -> courses(r.get("userId"), r.get("majorname")));
        server.route("getcostommajor", r -> courses(r.get("userId"), ""));
        server.route("getusercourseinfo", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            int studying = 0;
            for (JsonElement course : user.getAsJsonArray("courses")) {
                if (!course.getAsJsonObject().get("umcOverdue").getAsBoolean()) studying++;
            }
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("courseCount", user.getAsJsonArray("courses").size());
            results.put("studyingCount", studying);
            return ok(results);
        });
        server.route("getSigningStatus", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("signed", LocalDate.now().toString().equals(str(user, "lastSignDate")));
            results.put("signDays", user.get("signDays").getAsInt());
            return ok(results);
        });
        server.route("getCache", r -> {
            JsonObject entry = userCourse(r.get("userId"), r.get("courseId"));
            if (entry == null) return loggedOut(StartRoutes.SESSION_OVER);
            return ok(entry.get("cache"));
        });
        server.route("getusercoursepresentation", r -> {
            JsonObject course = server.find("courses", "courseId", r.get("courseId"));
            if (course == null) return fail("课程不存在");
            JsonObject results = new JsonObject();
            for (String field : new String[]{"isShowProductValid", "courseName", "courseNo", "brief", "pic", "tchName"}) {
                results.add(field, course.get(field));
            }
            JsonArray teachers = new JsonArray();
            for (JsonElement id : course.getAsJsonArray("teacherIds")) {
                JsonObject teacher = server.find("teachers", "teacherId", id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("teacherId", str(teacher, "teacherId"));
                row.addProperty("tchName", str(teacher, "tchName"));
                row.addProperty("pic1", str(teacher, "pic"));
                teachers.add(row);
            }
            results.add("tchMaterialList", course.get("materials"));
            results.add("teacherList", teachers);
            results.add("pptList", course.get("ppts"));
            results.add("pracList", course.get("pracs"));
            results.add("examList", course.get("exams"));
            return ok(results);
        });
        server.route("getusercoursedata", r -> {
            JsonObject course = server.find("courses", "courseId", r.get("courseId"));
            if (course == null || server.courseEntry(r.get("umcId")) == null) return fail("课程不存在");
            return ok(course.get("dataFiles"));
        });
        server.route("getmycollectionpptlist", r -> {
            JsonObject entry = userCourse(r.get("userId"), r.get("courseId"));
            if (entry == null) return fail("课程不存在");
            JsonArray rows = new JsonArray();
            for (JsonElement pptId : entry.getAsJsonArray("favoritePpts")) {
                JsonObject ppt = server.find("ppts", "pptId", pptId.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("umcId", str(entry, "umcId"));
                for (String field : new String[]{"pptId", "pptName", "chapterName", "bVideoId"}) row.add(field, ppt.get(field));
                rows.add(row);
            }
            return ok(rows);
        });
        server.route("addordelmycollectionppt", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null || server.find("ppts", "pptId", r.get("pptId")) == null) return fail("课件不存在");
            JsonArray favorites = entry.getAsJsonArray("favoritePpts");
            for (int i = 0; i < favorites.size(); i++) {
                if (favorites.get(i).getAsString().equals(r.get("pptId"))) {
                    favorites.remove(i);
                    return envelope(200, 0, "已取消收藏", null);
                }
            }
            favorites.add(r.get("pptId"));
            return envelope(200, 0, "收藏成功", null);
        });
        server.route("getpptfilepath", r -> {
            JsonObject ppt = server.find("ppts", "pptId", r.get("pptId"));
            return ppt == null ? fail("课件不存在") : ok(str(ppt, "bVideoId"));
        });
        server.route("getPlayToken", r -> {
            if (!server.knownVideo(r.get("videoId"))) return status(0, "视频不存在", null);
            String token = UUID.randomUUID().toString().replace("-", "");
            server.playTokens.put(r.get("videoId"), token);
            return status(1, "成功", encrypt(token));
        });
    }

    /** The user's courses with their names, those whose major or course name holds the text. */
    private Object courses(String userId, String text) {
        JsonObject user = server.sessionUser(userId);
        if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
        JsonArray rows = new JsonArray();
        for (JsonElement element : user.getAsJsonArray("courses")) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject course = server.find("courses", "courseId", str(entry, "courseId"));
            if (!str(course, "majorName").contains(text) && !str(course, "courseName").contains(text)) continue;
            JsonObject row = new JsonObject();
            for (String field : new String[]{"umcId", "courseId", "cstId", "umcOverdue"}) row.add(field, entry.get(field));
            row.add("majorName", course.get("majorName"));
            row.add("courseName", course.get("courseName"));
            rows.add(row);
        }
        return ok(rows);
    }

    /** The signed-in user's entry for a course. */
    JsonObject userCourse(String userId, String courseId) {
        JsonObject user = server.sessionUser(userId);
        if (user == null) return null;
        for (JsonElement entry : user.getAsJsonArray("courses")) {
            if (str(entry.getAsJsonObject(), "courseId").equals(courseId)) return entry.getAsJsonObject();
        }
        return null;
    }

    static String encrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
