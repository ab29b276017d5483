/*
 * The stub server's account endpoints: the slider captcha (a background with a gap at a random x
 * and the matching slice), SMS codes (the mobile arrives AES-encrypted, the captcha point is checked,
 * the code is written to the server log), register, reset and change password, binding a phone and
 * closing an account.
 */
package com.rentevik.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static com.rentevik.stub.StubServer.envelope;
import static com.rentevik.stub.StubServer.fail;
import static com.rentevik.stub.StubServer.loggedOut;
import static com.rentevik.stub.StubServer.ok;
import static com.rentevik.stub.StubServer.str;

class AccountRoutes {
    /** The key the app's AESUtils encrypts mobile numbers with. */
    private static final String AES_KEY = "rTv8kB6mQ2sW9xLp";
    private static final int WIDTH = 280, HEIGHT = 160, SLICE = 50, TOLERANCE = 6;
    static final long SMS_LIFETIME_MILLIS = 5 * 60 * 1000;
    private final StubServer server;
    private final Random random = new Random();
    /** sliderId → the gap's x, until it is checked once. */
    private final Map<String, Integer> captchas = new HashMap<>();
    /** mobile → the SMS code sent to it and when it expires. */
    private final Map<String, String[]> smsCodes = new HashMap<>();

    AccountRoutes(StubServer server) {
        this.server = server;
    }

    void register() {
        server.route("sliderCaptcha", r -> captcha());
        server.route("sendverifycode", r -> {
            String mobile = decrypt(r.get("mobile"));
            if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号有误");
            Integer x = captchas.remove(r.get("sliderId"));
            if (x == null || !r.get("point").matches("-?\\d+") || Math.abs(Integer.parseInt(r.get("point")) - x) > TOLERANCE) {
                return envelope(202, 0, "验证失败，请重新验证", null);
            }
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_LIFETIME_MILLIS)});
            server.sentSms.put(mobile, code);
            server.log("SMS to " + mobile + ": " + code);
            return envelope(200, 0, "验证码已发送", null);
        });
        server.route("userregister", r -> {
            String smsError = checkSms(r.get("mobile"), r.get("verifyCode"));
            if (smsError != null) return fail(smsError);
            if (r.get("userName").isEmpty() || server.find("users", "userName", r.get("userName")) != null) return fail("用户名已存在");
            if (!r.get("password").equalsIgnoreCase(r.get("confirmPassword"))) return fail("两次输入的密码不一致");
            if (server.find("users", "mobile", r.get("mobile")) != null) return fail("该手机号已注册");
            if (server.find("agencies", "agencyId", r.get("agencyId")) == null) return fail("机构不存在");
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(nextUserId()));
            user.addProperty("userName", r.get("userName"));
            user.addProperty("password", r.get("password"));
            user.addProperty("realName", r.get("nickName"));
            user.addProperty("mobile", r.get("mobile"));
            user.addProperty("sex", r.get("sex"));
            user.addProperty("pic", "");
            String agencyId = r.get("agencyId");
            user.addProperty("agencyId", agencyId);
            user.addProperty("userType", "1");
            user.addProperty("mobileAgencyId", agencyId);
            user.addProperty("isTeacher", "0");
            user.addProperty("expireDate", LocalDate.now().plusYears(1).toString());
            user.addProperty("lastSignDate", "");
            user.addProperty("registerDate", LocalDate.now().toString());
            user.addProperty("integral", 0);
            user.addProperty("signDays", 0);
            user.addProperty("courseId", "");
            user.add("courses", new JsonArray());
            server.list("users").add(user);
            smsCodes.remove(r.get("mobile"));
            return envelope(200, 0, "注册成功", null);
        });
        server.route("resetpassword", r -> {
            JsonObject user = server.find("users", "userName", r.get("username"));
            if (user == null) return fail("账号不存在");
            String smsError = checkSms(str(user, "mobile"), r.get("signcode"));
            if (smsError != null) return fail(smsError);
            if (!r.get("res_password").equalsIgnoreCase(r.get("password"))) return fail("两次输入的密码不一致");
            setPassword(user, r.get("password"));
            return envelope(200, 0, "密码已重置", null);
        });
        server.route("verifyMobile", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null) return loggedOut(StartRoutes.SESSION_OVER);
            JsonObject owner = server.find("users", "mobile", r.get("phoneNum"));
            if (owner != null && owner != user) return fail("该手机号已被其他账号绑定");
            String smsError = checkSms(r.get("phoneNum"), r.get("verifyCode"));
            return smsError == null ? ok(null) : fail(smsError);
        });
        server.route("saveMobile", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null || !str(user, "userId").equals(r.get("openId"))) return loggedOut(StartRoutes.SESSION_OVER);
            String smsError = checkSms(r.get("phoneNum"), r.get("code"));
            if (smsError != null) return fail(smsError);
            user.addProperty("mobile", r.get("phoneNum"));
            smsCodes.remove(r.get("phoneNum"));
            return envelope(200, 0, "绑定成功", null);
        });
        server.route("modifypassword", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null || !str(user, "userId").equals(r.get("parentId"))) return loggedOut(StartRoutes.SESSION_OVER);
            if (str(user, "mobile").isEmpty()) return envelope(200, 0, "请先绑定手机号", "5");
            String smsError = checkSms(str(user, "mobile"), r.get("verificationCode"));
            if (smsError != null) return envelope(200, 0, smsError, smsError.equals(EXPIRED) ? "0" : "9");
            if (str(user, "password").equalsIgnoreCase(r.get("password"))) return envelope(200, 0, "新密码不能与原密码相同", "5");
            setPassword(user, r.get("password"));
            return envelope(200, 0, "修改成功", "1");
        });
        server.route("logout", r -> {
            JsonObject user = server.sessionUser(r.token);
            if (user == null || !str(user, "userId").equals(r.get("userId"))) return loggedOut(StartRoutes.SESSION_OVER);
            String smsError = checkSms(str(user, "mobile"), r.get("verifyCode"));
            if (smsError != null) return fail(smsError);
            server.list("users").remove(user);
            server.sessions.values().removeIf(str(user, "userId")::equals);
            return envelope(200, 0, "账号已注销", null);
        });
    }

    private static final String EXPIRED = "验证码已过期，请重新获取";

    /** Null when the code is the one last sent to the mobile and still valid, else why not. */
    private String checkSms(String mobile, String code) {
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[0].equals(code)) return "验证码错误";
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) return EXPIRED;
        return null;
    }

    /** Stores the new password hash, uses up the SMS code and ends the user's sessions. */
    private void setPassword(JsonObject user, String password) {
        user.addProperty("password", password);
        smsCodes.remove(str(user, "mobile"));
        server.sessions.values().removeIf(str(user, "userId")::equals);
    }

    private int nextUserId() {
        int max = 0;
        for (JsonElement user : server.list("users")) {
            max = Math.max(max, Integer.parseInt(str(user.getAsJsonObject(), "userId")));
        }
        return max + 1;
    }

    private static String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A background with a gap at a random place and the slice cut out of it. */
    private Map<String, Object> captcha() {
        BufferedImage bg = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = bg.createGraphics();
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(random.nextInt(0xFFFFFF)));
            g.fillRect(random.nextInt(WIDTH), random.nextInt(HEIGHT), 40 + random.nextInt(80), 30 + random.nextInt(60));
        }
        int x = SLICE + random.nextInt(WIDTH - 2 * SLICE);
        int y = random.nextInt(HEIGHT - SLICE);
        BufferedImage slice = new BufferedImage(SLICE, SLICE, BufferedImage.TYPE_INT_RGB);
        slice.getGraphics().drawImage(bg.getSubimage(x, y, SLICE, SLICE), 0, 0, null);
        g.setColor(new Color(0, 0, 0, 160));
        g.fillRect(x, y, SLICE, SLICE);
        g.dispose();
        String sliderId = UUID.randomUUID().toString();
        captchas.put(sliderId, x);
        server.lastCaptchaX = x;
        Map<String, Object> results = new LinkedHashMap<>();
        results.put("bgImg", png(bg));
        results.put("sliceImg", png(slice));
        results.put("y", y);
        results.put("sliderId", sliderId);
        return ok(results);
    }

    private static String png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
