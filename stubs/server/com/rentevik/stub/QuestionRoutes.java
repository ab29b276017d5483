/*
 * The stub server's question endpoints: the questions of an exercise or a lecture, a teacher's
 * answered, followed-up and pending questions paged, the user's own questions, asking a question, a question's detail with its answer and comments, comments,
 * deleting one's own question or comment, and likes counted once per user. Calls whose callers send values in different orders take them by position (v1, v2, ...).
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.UUID;
import java.util.function.BiPredicate;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.str;

class QuestionRoutes {
    private static final int PAGE_SIZE = 10;
    private final StubServer server;

    QuestionRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getteacheryjdcomment", r -> teacherList(r, (q, teacherId) -> answeredBy(q, teacherId)));
        server.route("getteacherzwdcomment", r -> teacherList(r, (q, teacherId) -> answeredBy(q, teacherId) && followedUp(q)));
        server.route("getteacherdjdcomment", r -> teacherList(r, (q, teacherId) -> str(q, "answer").isEmpty()));
        server.route("getquestiondetail", r -> {
            if (server.sessionUser(r.token) == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonObject question = server.find("questions", "qid", r.get("questionId"));
            if (question == null) return fail("问题不存在");
            int page = r.get("page").isEmpty() ? 0 : Integer.parseInt(r.get("page"));
            JsonObject detail = row(question);
            JsonObject asker = server.find("users", "userId", str(question, "userId"));
            detail.addProperty("userName", asker == null ? "" : str(asker, "realName"));
            detail.addProperty("pptId", str(question, "pptId"));
            detail.addProperty("answer", str(question, "answer"));
            JsonObject teacher = server.find("users", "userId", str(question, "teacherId"));
            detail.addProperty("teacherName", teacher == null ? "" : str(teacher, "realName"));
            JsonArray comments = new JsonArray();
            JsonArray all = question.getAsJsonArray("comments");
            for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
                JsonObject comment = all.get(i).getAsJsonObject();
                JsonObject out = new JsonObject();
                out.addProperty("commentId", str(comment, "commentId"));
                out.addProperty("userId", str(comment, "userId"));
                JsonObject author = server.find("users", "userId", str(comment, "userId"));
                out.addProperty("userName", author == null ? "" : str(author, "realName"));
                out.addProperty("content", str(comment, "content"));
                out.addProperty("pic", str(comment, "pic"));
                out.addProperty("goodNum", comment.getAsJsonArray("likes").size());
                comments.add(out);
            }
            detail.add("comments", comments);
            return ok(detail);
        });
        server.route("saveusercomment", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            // A teacher's reply (v12 "1"): question, author, comment replied to, content. From the
            // question list (v12 "2"): author, question, title, content. The asker's own form:
            // author, question, content. The follow-up form: the question third, the content
            // sixth and the pictures tenth (all kept, comma-separated, as sent).
            boolean teacher = "1".equals(r.get("v12")), list = "2".equals(r.get("v12"));
            JsonObject question = server.find("questions", "qid", r.get(teacher ? "v1" : "v2"));
            boolean followUp = !teacher && !list && question == null;
            if (followUp) question = server.find("questions", "qid", r.get("v3"));
            if (question == null) return fail("问题不存在");
            String content = r.get(teacher || list ? "v4" : followUp ? "v6" : "v3");
            if (content.trim().isEmpty()) return fail("请输入评论内容");
            JsonArray comments = question.getAsJsonArray("comments");
            JsonObject comment = new JsonObject();
            comment.addProperty("commentId", "C" + UUID.randomUUID().toString().substring(0, 8));
            comment.addProperty("userId", str(user, "userId"));
            comment.addProperty("content", content);
            comment.addProperty("replyTo", teacher ? r.get("v3") : "");
            comment.addProperty("pic", followUp ? r.get("v10") : "");
            comment.add("likes", new JsonArray());
            comments.add(comment);
            return envelope(200, 0, "评论成功", null);
        });
        server.route("getexerquestions", r -> questions(r, "exerId", r.get("powerpointId")));
        server.route("getpptquestions", r -> questions(r, "pptId", r.get("courseId")));
        server.route("saveUserQuestion", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            if (r.get("qcontent").trim().isEmpty()) return fail("请输入您的问题");
            if (r.get("pptId").isEmpty() && r.get("exerId").isEmpty()) return fail("请选择课件或习题");
            JsonObject question = new JsonObject();
            question.addProperty("qid", "Q" + UUID.randomUUID().toString().substring(0, 8));
            question.addProperty("userId", str(user, "userId"));
            for (String field : new String[]{"pptId", "exerId", "qcontent"}) question.addProperty(field, r.get(field));
            String[] pics = r.get("pics").isEmpty() ? new String[0] : r.get("pics").split(",");
            for (int i = 1; i <= 3; i++) question.addProperty("qpic" + i, i <= pics.length ? pics[i - 1] : "");
            question.add("likes", new JsonArray());
            question.addProperty("teacherId", "");
            question.addProperty("answer", "");
            question.add("comments", new JsonArray());
            server.list("questions").add(question);
            return envelope(200, 0, "提问成功", null);
        });
        server.route("getmyquestion", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonArray rows = new JsonArray();
            for (JsonObject question : server.rows("questions", q -> str(q, "userId").equals(str(user, "userId")))) rows.add(row(question));
            return ok(rows);
        });
        server.route("delmyquestion", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonObject question = server.find("questions", "qid", r.get("questionId"));
            if (question == null || !str(question, "userId").equals(str(user, "userId"))) return fail("只能删除自己的提问");
            server.list("questions").remove(question);
            return envelope(200, 0, "删除成功", null);
        });
        server.route("delmycomment", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            for (JsonObject question : server.rows("questions", q -> true)) {
                JsonArray comments = question.getAsJsonArray("comments");
                for (JsonElement element : comments) {
                    JsonObject comment = element.getAsJsonObject();
                    String id = str(comment, "commentId");
                    if (!id.equals(r.get("v1")) && !id.equals(r.get("v2"))) continue;
                    if (!str(comment, "userId").equals(str(user, "userId"))) return fail("只能删除自己的评论");
                    comments.remove(comment);
                    return envelope(200, 0, "删除成功", null);
                }
            }
            return fail("评论不存在");
        });
        server.route("saveusergoodnum", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonObject question = server.find("questions", "qid", r.get("v1"));
            if (question == null) question = server.find("questions", "qid", r.get("v2"));
            return question == null ? fail("问题不存在") : like(question, user);
        });
        server.route("savecommentgoodnum", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            for (JsonObject question : server.rows("questions", q -> true)) {
                for (JsonElement element : question.getAsJsonArray("comments")) {
                    JsonObject comment = element.getAsJsonObject();
                    String id = str(comment, "commentId");
                    if (id.equals(r.get("v1")) || id.equals(r.get("v2"))) return like(comment, user);
                }
            }
            return fail("评论不存在");
        });
    }

    /** The questions whose field (exerId or pptId) is the given id. */
    private Object questions(StubServer.Request r, String field, String id) {
        if (server.sessionUser(r.token) == null) return loggedOut(StartRoutes.SESSION_OVER);
        JsonArray rows = new JsonArray();
        for (JsonObject question : server.rows("questions", q -> str(q, field).equals(id))) rows.add(row(question));
        return ok(rows);
    }

    /** The signed-in teacher's questions that pass the filter, page r.page (0-based) of ten. */
    private Object teacherList(StubServer.Request r, BiPredicate<JsonObject, String> filter) {
        JsonObject teacher = server.sessionUser(r.token);
        if (teacher == null) return loggedOut(StartRoutes.SESSION_OVER);
        if (!"1".equals(str(teacher, "isTeacher"))) return fail("仅限老师使用");
        String teacherId = str(teacher, "userId");
        List<JsonObject> questions = server.rows("questions", q -> filter.test(q, teacherId));
        int page = Integer.parseInt(r.get("page"));
        JsonArray rows = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(questions.size(), (page + 1) * PAGE_SIZE); i++) rows.add(row(questions.get(i)));
        return ok(rows);
    }

    private static boolean answeredBy(JsonObject question, String teacherId) {
        return str(question, "teacherId").equals(teacherId) && !str(question, "answer").isEmpty();
    }

    /** Whether the asker wrote a comment under the answer. */
    private static boolean followedUp(JsonObject question) {
        for (JsonElement comment : question.getAsJsonArray("comments")) {
            if (str(comment.getAsJsonObject(), "userId").equals(str(question, "userId"))) return true;
        }
        return false;
    }

    private static JsonObject row(JsonObject question) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"qid", "userId", "qcontent", "qpic1", "qpic2", "qpic3", "answer"}) row.addProperty(field, str(question, field));
        row.addProperty("goodNum", question.getAsJsonArray("likes").size());
        return row;
    }

    private static Object like(JsonObject item, JsonObject user) {
        JsonArray likes = item.getAsJsonArray("likes");
        JsonPrimitive userId = new JsonPrimitive(str(user, "userId"));
        if (likes.contains(userId)) return envelope(200, 0, "您已点过赞", null);
        likes.add(userId);
        return envelope(200, 0, "点赞成功", null);
    }
}
