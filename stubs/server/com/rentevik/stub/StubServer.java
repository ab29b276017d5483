/*
 * Stand-in for the app's backend, which cannot be had: a small working HTTP server on loopback,
 * started in-process by the tests and by README's start command. It keeps its data in memory,
 * seeded from stub-data.json, and answers the endpoints the app calls under /rest/ in the two
 * envelopes the presenters read: {code, ret, message, results} and {status, message, data}.
 * Pictures are served under /files/.
 */
package com.rentevik.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

public class StubServer {
    private final HttpServer http;
    private final Gson gson = new Gson();
    public final JsonObject data;
    /** Live sessions: token → userId. One session per user; a new login ends the old one. */
    final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Function<Request, Object>> routes = new HashMap<>();
    /** The SMS codes "sent", by mobile, and the gap of the last captcha made (for tests). */
    public final Map<String, String> sentSms = new HashMap<>();
    public volatile int lastCaptchaX;
    /** The play token last issued for each video id (for tests). */
    public final Map<String, String> playTokens = new HashMap<>();

    /** Uploaded files by their path under /files/, and who uploaded each picture (by its path). */
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadOwners = new HashMap<>();
    MockRoutes mockRoutes;

    /** One request: its form or query fields, uploaded files (by file name) and the session token header. */
    public static class Request {
        final Map<String, String> fields;
        final Map<String, byte[]> files = new LinkedHashMap<>();
        final String token;

        Request(Map<String, String> fields, String token) {
            this.fields = fields;
            this.token = token;
        }

        String get(String name) {
            String value = fields.get(name);
            return value == null ? "" : value;
        }
    }

    public static StubServer start() throws IOException {
        return new StubServer();
    }

    private StubServer() throws IOException {
        try (InputStream in = resource("stub-data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/rest/", this::handleRest);
        http.createContext("/files/", this::handleFile);
        new StartRoutes(this).register();
        new AccountRoutes(this).register();
        new UserRoutes(this).register();
        new LiveRoutes(this).register();
        new HomeRoutes(this).register();
        new CourseRoutes(this).register();
        new VideoRoutes(this).register();
        mockRoutes = new MockRoutes(this);
        mockRoutes.register();
        new ExerciseRoutes(this).register();
        new QuestionRoutes(this).register();
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/rest/";
    }

    public String fileUrl(String name) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/files/" + name;
    }

    public void stop() {
        http.stop(0);
    }

    void route(String name, Function<Request, Object> handler) {
        routes.put(name, handler);
    }

    private static InputStream resource(String name) {
        return StubServer.class.getClassLoader().getResourceAsStream(name);
    }

    private void handleRest(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/rest/".length());
        Function<Request, Object> handler = routes.get(name);
        if (handler == null) {
            send(exchange, 404, "text/plain", ("no endpoint " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), fields);
        String token = exchange.getRequestHeaders().getFirst("token");
        Request request = new Request(fields, token == null ? "" : token);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), request);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields);
        }
        Object reply;
        synchronized (this) {
            reply = handler.apply(request);
        }
        log(name + " " + fields + " -> " + gson.toJson(reply));
        send(exchange, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        byte[] uploaded;
        synchronized (this) {
            uploaded = uploads.get(name);
        }
        if (uploaded != null) {
            send(exchange, 200, "application/octet-stream", uploaded);
            return;
        }
        try (InputStream in = resource(name)) {
            if (in == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/octet-stream", readAll(in));
            }
        }
    }

    /** Splits a multipart body into text fields and files. */
    private static void parseMultipart(byte[] body, String boundary, Request into) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                into.files.put(file.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
            } else if (name.find()) {
                into.fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    // ---- envelopes ----

    static Map<String, Object> ok(Object results) {
        return envelope(200, 0, "成功", results);
    }

    static Map<String, Object> fail(String message) {
        return envelope(201, 0, message, null);
    }

    /** A dead session: ret 12 makes the app log out. */
    static Map<String, Object> loggedOut(String message) {
        return envelope(200, 12, message, null);
    }

    static Map<String, Object> envelope(int code, int ret, String message, Object results) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("ret", ret);
        reply.put("message", message);
        reply.put("results", results);
        return reply;
    }

    static Map<String, Object> status(int status, String message, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("status", status);
        reply.put("message", message);
        reply.put("data", data);
        return reply;
    }

    // ---- data ----

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    JsonObject find(String list, String field, String value) {
        for (JsonElement element : list(list)) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(field) && item.get(field).getAsString().equals(value)) return item;
        }
        return null;
    }

    /** The rows of a data list that pass the filter. */
    java.util.List<JsonObject> rows(String list, java.util.function.Predicate<JsonObject> filter) {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement element : list(list)) {
            if (filter.test(element.getAsJsonObject())) rows.add(element.getAsJsonObject());
        }
        return rows;
    }

    static String str(JsonObject item, String field) {
        return item.has(field) && !item.get(field).isJsonNull() ? item.get(field).getAsString() : "";
    }

    /** Opens a new session for the user and ends any older one. */
    String openSession(String userId) {
        sessions.values().removeIf(userId::equals);
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, userId);
        return token;
    }

    /** The user of a live session, by token (or by user id where the app sends that), else null. */
    JsonObject sessionUser(String tokenOrUserId) {
        String userId = sessions.get(tokenOrUserId);
        if (userId == null && sessions.containsValue(tokenOrUserId)) userId = tokenOrUserId;
        return userId == null ? null : find("users", "userId", userId);
    }

    /** A user's course entry by its umcId. */
    JsonObject courseEntry(String umcId) {
        for (JsonElement user : list("users")) {
            for (JsonElement course : user.getAsJsonObject().getAsJsonArray("courses")) {
                if (str(course.getAsJsonObject(), "umcId").equals(umcId)) return course.getAsJsonObject();
            }
        }
        return null;
    }

    /** The favourite lecture ids of a user's course entry, as JSON (for tests). */
    public synchronized String courseFavorites(String umcId) {
        return courseEntry(umcId).get("favoritePpts").toString();
    }

    /** Whether a video id belongs to a lecture, a live's replay or a review slide. */
    boolean knownVideo(String videoId) {
        if (find("ppts", "bVideoId", videoId) != null || find("lives", "videoId", videoId) != null
                || find("reviewLives", "videoId", videoId) != null) return true;
        for (JsonElement live : list("reviewLives")) {
            for (JsonElement ppt : live.getAsJsonObject().getAsJsonArray("ppts")) {
                if (str(ppt.getAsJsonObject(), "videoId").equals(videoId)) return true;
            }
        }
        return false;
    }

    static boolean expired(JsonObject user) {
        return LocalDate.parse(str(user, "expireDate")).isBefore(LocalDate.now());
    }
}
