/*
 * The stub server's home endpoints: the home page (the agency's banners, news and teachers, and the
 * user's lives), news and teachers paged by agency and category, products, course types and their
 * labels, and a teacher's profile.
 */
package com.rentevik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.status;
import static com.rentevik.stub.StubServer.str;

class HomeRoutes {
    private static final int NEWS_PAGE = 10, TEACHER_PAGE = 5, HOME_ROWS = 3;
    private final StubServer server;

    HomeRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getHomePageData", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) {
                Map<String, Object> reply = new LinkedHashMap<>();
                reply.put("message", StartRoutes.SESSION_OVER);
                return reply;
            }
            String agencyId = r.get("agencyId");
            if (server.find("agencies", "agencyId", agencyId) == null) return status(0, "机构不存在", null);
            List<String> courses = new ArrayList<>();
            for (JsonElement course : user.getAsJsonArray("courses")) courses.add(str(course.getAsJsonObject(), "courseId"));
            List<JsonObject> lives = server.rows("lives", live -> courses.contains(str(live, "courseId")));
            lives.sort(Comparator.comparing((JsonObject live) -> str(live, "startTime")).reversed());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("bannerList", server.rows("banners", banner -> str(banner, "agencyId").equals(agencyId)));
            data.put("newsList", LiveRoutes.page(news(agencyId, "0"), "1", String.valueOf(HOME_ROWS)));
            data.put("teacherList", LiveRoutes.page(teachers(agencyId, "0"), "1", String.valueOf(HOME_ROWS)));
            data.put("liveList", LiveRoutes.page(lives, "1", String.valueOf(HOME_ROWS)));
            return status(1, "成功", data);
        });
        server.route("getMoreNews", r -> status(1, "成功",
                LiveRoutes.page(news(r.get("agencyId"), r.get("type")), r.get("limit"), String.valueOf(NEWS_PAGE))));
        server.route("getMoreTeacher", r -> status(1, "成功",
                LiveRoutes.page(teachers(r.get("agencyId"), r.get("type")), r.get("limit"), String.valueOf(TEACHER_PAGE))));
        server.route("getMoreProduct", r -> status(1, "成功", LiveRoutes.page(server.rows("products",
                product -> str(product, "agencyId").equals(r.get("agencyId")) && inCategory(product, "type", r.get("type"))),
                r.get("limit"), String.valueOf(NEWS_PAGE))));
        server.route("getAgencyType", r -> status(1, "成功",
                server.rows("agencyTypes", type -> str(type, "agencyId").equals(r.get("agencyId")))));
        server.route("getAgencyLable", r -> {
            JsonObject type = server.find("agencyTypes", "id", r.get("type"));
            if (type == null || !str(type, "agencyId").equals(r.get("agencyId"))) return status(0, "分类不存在", null);
            return status(1, "成功", server.rows("agencyLabels", label -> str(label, "typeId").equals(r.get("type"))));
        });
        server.route("getteacherinfo", r -> {
            JsonObject teacher = server.find("teachers", "teacherId", r.get("teacherId"));
            return teacher == null ? fail("教师不存在") : ok(teacher);
        });
    }

    /** Category "0" (or none) stands for every category. */
    private static boolean inCategory(JsonObject row, String field, String category) {
        return category.isEmpty() || category.equals("0") || str(row, field).equals(category);
    }

    private List<JsonObject> news(String agencyId, String seq) {
        List<JsonObject> news = server.rows("news", item -> str(item, "agencyId").equals(agencyId) && inCategory(item, "seq", seq));
        news.sort(Comparator.comparing((JsonObject item) -> str(item, "createDate")).reversed());
        return news;
    }

    private List<JsonObject> teachers(String agencyId, String seq) {
        return server.rows("teachers", teacher -> str(teacher, "agencyId").equals(agencyId) && inCategory(teacher, "seq", seq));
    }

}
