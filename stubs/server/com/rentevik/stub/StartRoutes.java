/*
 * The stub server's endpoints for the app's start: the splash picture, agencies, login, and the
 * main screen's loads (bottom tabs, upload domain, profile, version and expiry check, watermark,
 * current course, latest sign).
 */
package com.rentevik.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.status;
import static com.rentevik.stub.StubServer.str;

class StartRoutes {
    static final String SESSION_OVER = "您的账号已在其他设备登录，请重新登录";
    private final StubServer server;

    StartRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getStartoverPic", r -> {
            JsonObject agency = r.get("agencyId").isEmpty() ? server.list("agencies").get(0).getAsJsonObject()
                    : server.find("agencies", "agencyId", r.get("agencyId"));
            if (agency == null) return status(0, "机构不存在", null);
            return status(1, "成功", server.fileUrl(str(agency, "startPic")));
        });
        server.route("getAgency", r -> {
            JsonObject agency = server.find("agencies", "agencyCode", r.get("agencyCode"));
            if (agency == null) return fail("机构代码不存在");
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("agencyId", str(agency, "agencyId"));
            results.put("agencyName", str(agency, "agencyName"));
            return ok(results);
        });
        server.route("getUserNameByMobile", r -> {
            // The login screen sends (agencyId, mobile), the forgot-password screen (mobile, agencyId).
            String mobile = r.get("tel").matches("1\\d{10}") ? r.get("tel") : r.get("type");
            JsonObject user = server.find("users", "mobile", mobile);
            if (user == null) return fail("该手机号未绑定账号");
            return ok(str(user, "userName"));
        });
        server.route("login", r -> {
            JsonObject user = server.find("users", "userName", r.get("account"));
            if (user == null || !str(user, "password").equalsIgnoreCase(r.get("password"))
                    || (!r.get("imei").isEmpty() && !r.get("imei").equals(str(user, "agencyId")))) {
                return fail("账号或密码错误");
            }
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("token", server.openSession(str(user, "userId")));
            for (String field : new String[]{"userId", "userName", "isTeacher", "agencyId", "mobile", "userType", "mobileAgencyId"}) {
                results.put(field, str(user, field));
            }
            results.put("mdomain", server.baseUrl());
            return ok(results);
        });
        server.route("obsDomain", r -> ok(server.fileUrl("obs").replaceAll("/$", "")));
        server.route("obsKey", r -> ok(null));
        server.route("userinfo", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(SESSION_OVER);
            Map<String, Object> results = new LinkedHashMap<>();
            for (String field : new String[]{"userId", "userName", "realName", "pic", "sex", "mobile", "agencyId", "userType", "mobileAgencyId"}) {
                results.put(field, str(user, field));
            }
            return ok(results);
        });
        server.route("isuserexpired", r -> {
            JsonObject user = server.find("users", "userName", r.get("userName"));
            if (user == null || !str(user, "password").equalsIgnoreCase(r.get("password"))) {
                return loggedOut("账号或密码已变更，请重新登录");
            }
            if (StubServer.expired(user)) return StubServer.envelope(200, 14, "您的账号已过期，请联系管理员", null);
            return ok(server.data.get("app"));
        });
        server.route("getFootMenuDate", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) return status(0, SESSION_OVER, null);
            JsonObject agency = server.find("agencies", "agencyId", str(user, "agencyId"));
            List<Map<String, String>> menu = new ArrayList<>();
            for (JsonElement name : agency.getAsJsonArray("footMenu")) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("menuName", name.getAsString());
                menu.add(item);
            }
            return status(1, "成功", menu);
        });
        server.route("getwatermarknew", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(SESSION_OVER);
            return ok(str(user, "userName") + " " + str(user, "mobile").replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        });
        server.route("getusercourse", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(SESSION_OVER);
            return ok(currentCourse(user));
        });
        server.route("updateusercourse", r -> setCourse(server.sessionUser(r.token), r.get("courseId")));
        server.route("updateusercourseAll", r -> setCourse(server.sessionUser(r.get("token")), r.get("courseId")));
        server.route("getLatestSign", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(SESSION_OVER);
            String last = str(user, "lastSignDate");
            return StubServer.envelope(200, 0, last.isEmpty() ? "尚未签到" : "最近签到：" + last, null);
        });
    }

    /** The user's current course among the courses they study. */
    private JsonObject currentCourse(JsonObject user) {
        for (JsonElement element : user.getAsJsonArray("courses")) {
            if (str(element.getAsJsonObject(), "courseId").equals(str(user, "courseId"))) return element.getAsJsonObject();
        }
        return null;
    }

    private Object setCourse(JsonObject user, String courseId) {
        if (user == null) return loggedOut(SESSION_OVER);
        for (JsonElement element : user.getAsJsonArray("courses")) {
            if (str(element.getAsJsonObject(), "courseId").equals(courseId)) {
                user.addProperty("courseId", courseId);
                return ok(null);
            }
        }
        return fail("课程不存在");
    }
}
