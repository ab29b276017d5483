/*
 * The stub server's exam endpoints: a course's open and not-yet-open exams by type, the face check
 * (face matching is not rebuilt: it accepts a photo this user uploaded and refuses any other),
 * starting an attempt with the paper's questions, saving and scoring it, the user's rates and the
 * attempts paged, and one attempt's questions with its answers.
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.str;

class MockRoutes {
    private final StubServer server;

    MockRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getsimexamlist", r -> {
            if (server.courseEntry(r.get("umcId")) == null) return fail("课程不存在");
            JsonArray exams = new JsonArray();
            for (JsonObject exam : server.rows("mockExams", e -> str(e, "courseId").equals(r.get("courseId")) && str(e, "type").equals(r.get("type")))) {
                JsonObject row = exam.deepCopy();
                row.addProperty("exerNum", String.valueOf(exam.getAsJsonArray("exerIds").size()));
                exams.add(row);
            }
            return ok(exams);
        });
        server.route("faceRecognition", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            if (!str(user, "userId").equals(server.uploadOwners.get(r.get("url")))) return fail("人脸验证失败，请上传本人照片");
            return envelope(200, 0, "验证通过", null);
        });
        server.route("gensimexamrecid", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            JsonObject exam = server.find("mockExams", "id", r.get("smid"));
            if (entry == null || exam == null || exam.get("isOpened").getAsInt() != 1) return fail("考试未开放");
            JsonObject attempt = new JsonObject();
            String srId = "SR" + (entry.getAsJsonArray("examAttempts").size() + 1) + "_" + str(entry, "umcId");
            attempt.addProperty("srId", srId);
            attempt.addProperty("smid", r.get("smid"));
            attempt.add("answers", new JsonObject());
            attempt.addProperty("date", LocalDate.now().toString());
            entry.getAsJsonArray("examAttempts").add(attempt);
            return envelope(200, 0, "成功", srId);
        });
        server.route("gensimexamrecall", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            JsonObject attempt = entry == null ? null : attempt(entry, r.get("srId"));
            if (attempt == null) return fail("考试记录不存在");
            JsonArray questions = new JsonArray();
            for (JsonElement exerId : server.find("mockExams", "id", str(attempt, "smid")).getAsJsonArray("exerIds")) {
                JsonObject question = server.find("exercises", "exerId", exerId.getAsString()).deepCopy();
                JsonElement answer = attempt.getAsJsonObject("answers").get(exerId.getAsString());
                question.addProperty("userKey", answer == null ? "" : answer.getAsString());
                questions.add(question);
            }
            return ok(questions);
        });
        server.route("newsavesimexamrec", r -> save(r) == null ? fail("考试记录不存在") : envelope(200, 0, "已保存", null));
        server.route("newpostexerrecbysimexam", r -> {
            JsonObject attempt = save(r);
            if (attempt == null) return fail("考试记录不存在");
            JsonArray exerIds = server.find("mockExams", "id", str(attempt, "smid")).getAsJsonArray("exerIds");
            int right = 0;
            for (JsonElement exerId : exerIds) {
                JsonObject exercise = server.find("exercises", "exerId", exerId.getAsString());
                JsonElement answer = attempt.getAsJsonObject("answers").get(exerId.getAsString());
                if (answer != null && answer.getAsString().equals(str(exercise, "rightKey"))) right++;
            }
            int score = right * 100 / exerIds.size();
            attempt.addProperty("score", score);
            attempt.addProperty("remark", "得分 " + score + "，答对 " + right + "/" + exerIds.size());
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("score", score);
            results.put("rightNum", right);
            results.put("total", exerIds.size());
            return ok(results);
        });
        server.route("getsimexamhistorylist", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null) return fail("课程不存在");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject attempt : submitted(entry, r.get("type"))) {
                JsonObject row = new JsonObject();
                row.add("srId", attempt.get("srId"));
                row.addProperty("umcId", r.get("umcId"));
                row.add("srName", server.find("mockExams", "id", str(attempt, "smid")).get("examName"));
                row.addProperty("scoringMethod", 0);
                row.addProperty("isRated", 1);
                row.add("remark", attempt.get("remark"));
                row.add("date", attempt.get("date"));
                rows.add(row);
            }
            return ok(LiveRoutes.page(rows, String.valueOf(Integer.parseInt(r.get("page")) + 1), "10"));
        });
    }

    /** Rates of the exams of a type: attempted exams and the average score. */
    Object practise(JsonObject entry, String type) {
        List<JsonObject> exams = server.rows("mockExams", e -> str(e, "courseId").equals(str(entry, "courseId")) && str(e, "type").equals(type));
        List<JsonObject> attempts = submitted(entry, type);
        java.util.Set<String> done = new java.util.HashSet<>();
        double sum = 0;
        for (JsonObject attempt : attempts) {
            done.add(str(attempt, "smid"));
            sum += attempt.get("score").getAsInt();
        }
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("correctRate", 0);
        results.put("practiceFinishRate", exams.isEmpty() ? 0 : done.size() * 100 / exams.size());
        results.put("averageScore", attempts.isEmpty() ? "0" : String.format("%.1f", sum / attempts.size()));
        return ok(results);
    }

    private List<JsonObject> submitted(JsonObject entry, String type) {
        List<JsonObject> attempts = new ArrayList<>();
        for (JsonElement element : entry.getAsJsonArray("examAttempts")) {
            JsonObject attempt = element.getAsJsonObject();
            if (attempt.has("score") && str(server.find("mockExams", "id", str(attempt, "smid")), "type").equals(type)) attempts.add(attempt);
        }
        return attempts;
    }

    private static JsonObject attempt(JsonObject entry, String srId) {
        for (JsonElement attempt : entry.getAsJsonArray("examAttempts")) {
            if (str(attempt.getAsJsonObject(), "srId").equals(srId)) return attempt.getAsJsonObject();
        }
        return null;
    }

    /** Stores the answers of the attempt named as sectionId; null when there is no such attempt. */
    private JsonObject save(StubServer.Request r) {
        JsonObject entry = server.courseEntry(r.get("umcId"));
        JsonObject attempt = entry == null ? null : attempt(entry, r.get("sectionId"));
        if (attempt == null) return null;
        JsonObject answers = JsonParser.parseString(r.get("answers").isEmpty() ? "{}" : r.get("answers")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> answer : answers.entrySet()) attempt.getAsJsonObject("answers").add(answer.getKey(), answer.getValue());
        return attempt;
    }
}
