/*
 * The stub server's endpoints for the Me tab: the header and figures, the agency's contact info,
 * avatar upload and profile changes, feedback, notices with their attachments
 * (served under the upload domain), the points rules and the invite card (a QR code of the invite
 * link and the days since the user joined).
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.status;
import static com.rentevik.stub.StubServer.str;

/**
 * Registers the Me-tab handlers on the shared StubServer; most of them resolve the caller through
 * sessionUser and then read or change that user's JsonObject, the server's in-memory lists, or its
 * uploads and uploadOwners maps in place, with notices filtered by the user's agencyId and the
 * invite QR code drawn pixel by pixel and returned as a Base64 PNG.
 */
class UserRoutes {
    /** Where uploaded pictures live, below the upload domain (the app adds this folder for avatars). */
    static final String UPLOAD_FOLDER = "files/obs/Upload/APPIMG";
    private final StubServer server;

    UserRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("getMineHead", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("realName", str(user, "realName"));
            results.put("pic", str(user, "pic"));
            results.put("agencyName", str(server.find("agencies", "agencyId", str(user, "agencyId")), "agencyName"));
            results.put("studyDays", studyDays(user));
            results.put("integral", user.get("integral").getAsInt());
            return ok(results);
        });
        server.route("getMine", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("courseCount", user.getAsJsonArray("courses").size());
            results.put("noticeCount", notices(user).size());
            return ok(results);
        });
        server.route("getsysteminfo", r -> {
            JsonObject agency = server.find("agencies", "agencyId", r.get("agencyId"));
            if (agency == null) return fail("机构不存在");
            Map<String, Object> results = new LinkedHashMap<>();
            for (String field : new String[]{"contactInfo", "weibo", "webSite", "weChat"}) results.put(field, str(agency, field));
            return ok(results);
        });
        server.route("uploadImg", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            if (r.files.isEmpty()) return fail("请选择图片");
            String name = r.files.keySet().iterator().next();
            String path = "/" + UUID.randomUUID().toString().replace("-", "") + name.substring(Math.max(0, name.lastIndexOf('.')));
            server.uploads.put(UPLOAD_FOLDER + path, r.files.get(name));
            server.uploadOwners.put(path, str(user, "userId"));
            return envelope(200, 0, "上传成功", path);
        });
        server.route("saveuserheaderpic", r -> {
            JsonObject user = server.sessionUser(r.get("token"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            if (!server.uploads.containsKey(UPLOAD_FOLDER + r.get("pic"))) return fail("图片不存在");
            user.addProperty("pic", r.get("pic"));
            return envelope(200, 0, "头像已更新", null);
        });
        server.route("modifyuserinfo", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null || !str(user, "userId").equals(r.get("userId"))) return loggedOut(StartRoutes.SESSION_OVER);
            for (String field : new String[]{"realName", "sex"}) {
                if (r.fields.containsKey(field)) user.addProperty(field, r.get(field));
            }
            return envelope(200, 0, "修改成功", null);
        });
        server.route("postfeedback", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            if (r.get("content").trim().isEmpty()) return fail("请输入反馈内容");
            JsonObject feedback = new JsonObject();
            feedback.addProperty("userId", str(user, "userId"));
            feedback.addProperty("type", r.get("type"));
            feedback.addProperty("content", r.get("content"));
            feedback.addProperty("date", LocalDate.now().toString());
            server.list("feedback").add(feedback);
            return envelope(200, 0, "提交成功", null);
        });
        server.route("getnotifylist", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonArray rows = new JsonArray();
            for (JsonElement element : notices(user)) {
                JsonObject row = element.getAsJsonObject().deepCopy();
                row.remove("materialFiles");
                rows.add(row);
            }
            return ok(rows);
        });
        server.route("getnotifyshow", r -> {
            JsonObject user = server.sessionUser(r.get("userId"));
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            for (JsonElement element : notices(user)) {
                JsonObject notice = element.getAsJsonObject();
                if (str(notice, "noticeId").equals(r.get("noticeId")) && str(notice, "unId").equals(r.get("unId"))) {
                    Map<String, Object> results = new LinkedHashMap<>();
                    results.put("materialFiles", notice.get("materialFiles"));
                    return ok(results);
                }
            }
            return fail("通知不存在");
        });
        server.route("getUsersIntegrationInfo", r -> {
            if (server.sessionUser(r.get("userId")) == null) return loggedOut(StartRoutes.SESSION_OVER);
            Map<String, Object> results = new LinkedHashMap<>();
            results.put("content", server.data.get("integralRules").getAsString());
            return ok(results);
        });
        server.route("createQrCodeBufferedImage", r -> {
            JsonObject user = server.sessionUser(r.get("user_id"));
            if (user == null) return status(0, "用户不存在", null);
            String link = server.baseUrl() + "invite?inviter=" + str(user, "userId") + "&agencyId=" + r.get("subject_id");
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("day", studyDays(user));
            data.put("qrCodeBase64", qrCode(link, Integer.parseInt(r.get("width")), Integer.parseInt(r.get("height"))));
            return status(1, "成功", data);
        });
    }

    /** The notices of the user's agency. */
    private JsonArray notices(JsonObject user) {
        JsonArray notices = new JsonArray();
        for (JsonElement element : server.list("notices")) {
            if (str(element.getAsJsonObject(), "agencyId").equals(str(user, "agencyId"))) notices.add(element);
        }
        return notices;
    }

    /** Days since the user joined, the joining day counted. */
    private static long studyDays(JsonObject user) {
        return ChronoUnit.DAYS.between(LocalDate.parse(str(user, "registerDate")), LocalDate.now()) + 1;
    }

    private static String qrCode(String content, int width, int height) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
