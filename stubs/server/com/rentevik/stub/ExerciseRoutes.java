/*
 * The stub server's exercise endpoints: the user's rates (chapter type 1, review type 3), a
 * section's or review group's questions with the saved answers, saving progress, scoring a
 * submitted set against the data's keys (written answers by the user's own rating), favourite
 * exercises, a lecture's homework, one question's details, and the wrong-question book (the wrong
 * answers of every set, paged, less the entries the user removed). Answers, answer photos and
 * progress are kept per user course under sectionRecords, by section or group id; a scored set
 * keeps no position to resume.
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.str;

class ExerciseRoutes {
    private final StubServer server;

    ExerciseRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getPractise", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null) return fail("课程不存在");
            if (r.get("practiseType").equals("2") || r.get("practiseType").equals("4")) return server.mockRoutes.practise(entry, r.get("practiseType"));
            int total = 0, answered = 0, right = 0;
            boolean review = r.get("practiseType").equals("3");
            for (JsonObject exercise : courseExercises(str(entry, "courseId"))) {
                if (review != (server.find("reviewGroups", "id", str(exercise, "sectionId")) != null)) continue;
                total++;
                String answer = answer(entry, exercise);
                if (answer.isEmpty()) continue;
                answered++;
                if (right(entry, exercise, answer)) right++;
            }
            double sum = 0;
            JsonArray attempts = entry.getAsJsonArray("attempts");
            for (JsonElement attempt : attempts) sum += attempt.getAsInt();
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("correctRate", answered == 0 ? 0 : right * 100 / answered);
            results.put("practiceFinishRate", total == 0 ? 0 : answered * 100 / total);
            results.put("averageScore", attempts.size() == 0 ? "0" : String.format("%.1f", sum / attempts.size()));
            return ok(results);
        });
        server.route("genpracallbycatidbychapter", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null) return fail("课程不存在");
            return ok(questions(entry, server.rows("exercises", e -> str(e, "sectionId").equals(r.get("sectionId")))));
        });
        server.route("genreviewprac", r -> {
            JsonObject user = server.sessionUser(r.token);
            JsonObject entry = user == null ? null : entryOf(user, r.get("courseId"));
            if (entry == null) return fail("课程不存在");
            return ok(questions(entry, server.rows("exercises", e -> str(e, "sectionId").equals(r.get("groupId")))));
        });
        server.route("getreviewexergrouplist", r -> {
            JsonObject user = server.sessionUser(r.token);
            JsonObject review = server.find("reviewSets", "reviewId", r.get("reviewId"));
            JsonObject entry = user == null || review == null ? null : entryOf(user, str(review, "courseId"));
            if (entry == null) return fail("暂无串讲");
            JsonArray groups = new JsonArray();
            for (JsonObject group : server.rows("reviewGroups", g -> str(g, "reviewId").equals(r.get("reviewId")))) {
                JsonObject row = group.deepCopy();
                row.addProperty("catId", str(group, "id"));
                progress(server, entry, row, true);
                row.remove("catId");
                groups.add(row);
            }
            return ok(groups);
        });
        server.route("genwrongrecall", r -> {
            JsonObject user = server.sessionUser(r.token);
            JsonObject entry = user == null ? null : entryOf(user, r.get("courseId"));
            if (entry == null) return fail("课程不存在");
            List<JsonObject> wrong = new java.util.ArrayList<>();
            for (JsonObject exercise : courseExercises(r.get("courseId"))) {
                String answer = answer(entry, exercise);
                boolean written = exercise.get("questionType").getAsInt() == 3;
                boolean rated = entry.getAsJsonObject("selfRates").has(str(exercise, "exerId"));
                if (answer.isEmpty() || right(entry, exercise, answer) || written && !rated
                        || entry.getAsJsonArray("removedWrong").toString().contains("\"" + str(exercise, "exerId") + "\"")) continue;
                JsonObject row = questions(entry, java.util.Collections.singletonList(exercise)).get(0).getAsJsonObject();
                row.addProperty("grid", str(exercise, "exerId"));
                wrong.add(row);
            }
            return ok(LiveRoutes.page(wrong, r.get("page"), r.get("perPage")));
        });
        server.route("delwrongexer", r -> {
            JsonObject user = server.sessionUser(r.token);
            JsonObject exercise = server.find("exercises", "exerId", r.get("grid"));
            JsonObject entry = user == null || exercise == null ? null : entryOf(user, courseOf(exercise));
            if (entry == null) return fail("错题不存在");
            entry.getAsJsonArray("removedWrong").add(r.get("grid"));
            return envelope(200, 0, "已移出错题本", null);
        });
        server.route("newsavechapterpracrec", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null) return fail("课程不存在");
            save(entry, r);
            return envelope(200, 0, "已保存", null);
        });
        server.route("newsavereviewpracrec", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null) return fail("课程不存在");
            save(entry, r);
            return envelope(200, 0, "已保存", null);
        });
        server.route("newpostexerrecbyreview", r -> score(r));
        server.route("newpostexerrecbychapter", r -> score(r));
        server.route("scoringMethod", r -> {
            JsonObject entry = server.courseEntry(r.get("umcId"));
            if (entry == null || server.find("exercises", "exerId", r.get("exerId")) == null) return fail("题目不存在");
            entry.getAsJsonObject("selfRates").addProperty(r.get("exerId"), r.get("correct"));
            return envelope(200, 0, "已评分", null);
        });
        server.route("editmycollectionexer", r -> {
            JsonObject user = server.sessionUser(r.token);
            JsonObject exercise = server.find("exercises", "exerId", r.get("exerId"));
            JsonObject entry = user == null || exercise == null ? null : entryOf(user, courseOf(exercise));
            if (entry == null) return fail("题目不存在");
            JsonArray collected = entry.getAsJsonArray("collectedExers");
            for (int i = 0; i < collected.size(); i++) {
                if (collected.get(i).getAsString().equals(r.get("exerId"))) {
                    collected.remove(i);
                    return envelope(200, 0, "已取消收藏", null);
                }
            }
            collected.add(r.get("exerId"));
            return envelope(200, 0, "收藏成功", null);
        });
        server.route("getpracallbycatidafterppt", r -> {
            JsonObject user = server.sessionUser(r.token);
            JsonObject ppt = server.find("ppts", "pptId", r.get("pptId"));
            JsonObject entry = user == null || ppt == null ? null : entryOf(user, str(ppt, "courseId"));
            if (entry == null) return fail("课件不存在");
            return ok(questions(entry, server.rows("exercises", e -> str(e, "pptId").equals(r.get("pptId"))
                    && (r.get("catId").isEmpty() || str(e, "sectionId").equals(r.get("catId"))))));
        });
        server.route("getexerpptinfo", r -> {
            JsonObject exercise = server.find("exercises", "exerId", r.get("exerId"));
            JsonObject user = server.sessionUser(r.get("userId"));
            if (exercise == null || user == null) return fail("题目不存在");
            JsonObject results = exercise.deepCopy();
            int type = exercise.get("questionType").getAsInt();
            results.addProperty("keyType", type == 1 ? "单选题" : type == 2 ? "多选题" : "问答题");
            results.addProperty("econtent", "");
            results.addProperty("jcontent", "");
            JsonObject entry = entryOf(user, courseOf(exercise));
            results.addProperty("userKey", entry == null ? "" : answer(entry, exercise));
            int times = 0, correct = 0;
            for (JsonElement other : server.list("users")) {
                JsonObject otherEntry = entryOf(other.getAsJsonObject(), courseOf(exercise));
                String answer = otherEntry == null ? "" : answer(otherEntry, exercise);
                if (answer.isEmpty()) continue;
                times++;
                if (right(otherEntry, exercise, answer)) correct++;
            }
            results.addProperty("pracTimesAmount", times);
            results.addProperty("correctTimesAmount", correct);
            return ok(results);
        });
    }

    /** Saves and scores a submitted set against the keys; the score joins the course's attempts. */
    private Object score(StubServer.Request r) {
        JsonObject entry = server.courseEntry(r.get("umcId"));
        if (entry == null) return fail("课程不存在");
        save(entry, r);
        JsonObject record = entry.getAsJsonObject("sectionRecords").getAsJsonObject(r.get("sectionId"));
        if (record != null) record.remove("position");
        List<JsonObject> exercises = server.rows("exercises", e -> str(e, "sectionId").equals(r.get("sectionId")));
        int right = 0;
        for (JsonObject exercise : exercises) {
            if (right(entry, exercise, answer(entry, exercise))) right++;
        }
        int score = exercises.isEmpty() ? 0 : right * 100 / exercises.size();
        entry.getAsJsonArray("attempts").add(score);
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("score", score);
        results.put("rightNum", right);
        results.put("total", exercises.size());
        return ok(results);
    }

    /** The exercises of a course's sections and review groups. */
    private List<JsonObject> courseExercises(String courseId) {
        return server.rows("exercises", e -> courseId.equals(courseOf(e)));
    }

    private String courseOf(JsonObject exercise) {
        JsonObject group = server.find("reviewGroups", "id", str(exercise, "sectionId"));
        if (group != null) return str(server.find("reviewSets", "reviewId", str(group, "reviewId")), "courseId");
        for (JsonElement chapter : server.list("chapters")) {
            for (JsonElement section : chapter.getAsJsonObject().getAsJsonArray("sections")) {
                if (str(section.getAsJsonObject(), "catId").equals(str(exercise, "sectionId"))) {
                    return str(chapter.getAsJsonObject(), "courseId");
                }
            }
        }
        return "";
    }

    private static JsonObject entryOf(JsonObject user, String courseId) {
        for (JsonElement entry : user.getAsJsonArray("courses")) {
            if (str(entry.getAsJsonObject(), "courseId").equals(courseId)) return entry.getAsJsonObject();
        }
        return null;
    }

    /** The questions with the user's saved answer, photos, self-rating and favourite mark. */
    private JsonArray questions(JsonObject entry, List<JsonObject> exercises) {
        JsonArray questions = new JsonArray();
        for (JsonObject exercise : exercises) {
            JsonObject question = exercise.deepCopy();
            question.addProperty("userKey", answer(entry, exercise));
            question.addProperty("pics", saved(entry, exercise, "pics"));
            JsonElement rate = entry.getAsJsonObject("selfRates").get(str(exercise, "exerId"));
            if (rate != null) question.add("correct", rate);
            question.addProperty("collected", entry.getAsJsonArray("collectedExers").toString().contains("\"" + str(exercise, "exerId") + "\""));
            questions.add(question);
        }
        return questions;
    }

    /** Stores the answers and photos given (JSON by question id), and the position when the request has one. */
    private static void save(JsonObject entry, StubServer.Request r) {
        JsonObject answers = JsonParser.parseString(r.get("answers").isEmpty() ? "{}" : r.get("answers")).getAsJsonObject();
        JsonObject pics = JsonParser.parseString(r.get("pics").isEmpty() ? "{}" : r.get("pics")).getAsJsonObject();
        for (Map.Entry<String, JsonElement> answer : answers.entrySet()) {
            String sectionId = r.get("sectionId");
            JsonObject record = entry.getAsJsonObject("sectionRecords").getAsJsonObject(sectionId);
            if (record == null) {
                record = new JsonObject();
                record.add("answers", new JsonObject());
                entry.getAsJsonObject("sectionRecords").add(sectionId, record);
            }
            record.getAsJsonObject("answers").add(answer.getKey(), answer.getValue());
            if (pics.has(answer.getKey())) {
                if (!record.has("pics")) record.add("pics", new JsonObject());
                record.getAsJsonObject("pics").add(answer.getKey(), pics.get(answer.getKey()));
            }
            if (!r.get("position").isEmpty()) record.addProperty("position", Integer.parseInt(r.get("position")));
            record.addProperty("date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        }
    }

    /** The user's saved answer to an exercise ("" when none). */
    static String answer(JsonObject entry, JsonObject exercise) {
        return saved(entry, exercise, "answers");
    }

    /** What the user saved for an exercise in one part of a record (answers or pics; "" when none). */
    private static String saved(JsonObject entry, JsonObject exercise, String part) {
        for (Map.Entry<String, JsonElement> record : entry.getAsJsonObject("sectionRecords").entrySet()) {
            JsonObject saved = record.getValue().getAsJsonObject().getAsJsonObject(part);
            JsonElement value = saved == null ? null : saved.get(str(exercise, "exerId"));
            if (value != null) return value.getAsString();
        }
        return "";
    }

    /** A choice is right when it matches the key; a written answer when the user rated it right. */
    static boolean right(JsonObject entry, JsonObject exercise, String answer) {
        if (answer.isEmpty()) return false;
        if (exercise.get("questionType").getAsInt() == 3) {
            JsonElement rate = entry.getAsJsonObject("selfRates").get(str(exercise, "exerId"));
            return rate != null && rate.getAsString().equals("1");
        }
        return answer.equals(str(exercise, "rightKey"));
    }

    /** A section's exercise progress for the chapter tree. */
    static void progress(StubServer server, JsonObject entry, JsonObject node, boolean section) {
        int total = 0, done = 0;
        boolean written = false;
        for (JsonObject exercise : server.rows("exercises", e -> true)) {
            String sectionId = str(exercise, "sectionId");
            boolean inNode = section ? sectionId.equals(str(node, "catId")) : node.getAsJsonArray("sections").toString().contains("\"" + sectionId + "\"");
            if (!inNode) continue;
            total++;
            if (!answer(entry, exercise).isEmpty()) done++;
            written |= exercise.get("questionType").getAsInt() == 3;
        }
        node.addProperty("exerNum", total);
        node.addProperty("finishExerNum", done);
        if (!section) return;
        JsonObject record = entry.getAsJsonObject("sectionRecords").getAsJsonObject(str(node, "catId"));
        node.addProperty("lastPosition", record == null || !record.has("position") ? -1 : record.get("position").getAsInt());
        node.addProperty("lastPracDatetime", record == null ? "" : str(record, "date"));
        node.addProperty("exerSortType", 1);
        node.addProperty("scoringMethod", written ? 1 : 0);
    }
}
