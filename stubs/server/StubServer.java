// Stand-in for the app's backend (with the SMS gateway and the Qiniu upload service inside it):
// an HTTP server on 127.0.0.1 that answers every API path the app calls in the app's wire format
// (POST, JSON body, session token in the "token" header, reply {"basic","data","page"}), plus the
// Qiniu form upload POST /upload. Answers are computed from the Store.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class StubServer {

    /** Answers one API path: returns the payload ("data"), or throws Fail for status 0. */
    interface Route {
        Object handle(Call c);
    }

    /** A refusal: status 0 with a message the app toasts. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    /** One API call: the JSON body, the caller (from the token header) and the reply message. */
    static class Call {
        final Store store;
        final JsonObject body;
        final Store.User caller;
        final String token;
        String msg = "操作成功";
        Map<String, Object> paged;

        Call(Store store, JsonObject body, String token) {
            this.store = store;
            this.body = body;
            this.token = token;
            this.caller = store.caller(token);
        }

        /** The field as text (a string or a number as sent), or null when absent. */
        String str(String key) {
            JsonElement e = body.get(key);
            return e == null || !e.isJsonPrimitive() ? null : e.getAsString();
        }

        String text(String key) {
            String s = str(key);
            return s == null ? "" : s;
        }

        int num(String key, int def) {
            try {
                return Integer.parseInt(text(key).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        /** The logged-in caller; status 0 "请先登录" without a valid token. */
        Store.User user() {
            if (caller == null) throw new Fail("请先登录");
            return caller;
        }

        /** The keys of an ImageEntity list ({key, fileType, ...}) in the body. */
        List<String> imageKeys(String field) {
            List<String> keys = new ArrayList<>();
            if (body.has(field) && body.get(field).isJsonArray()) {
                for (JsonElement e : body.getAsJsonArray(field)) {
                    if (e.isJsonObject() && e.getAsJsonObject().has("key")) {
                        keys.add(e.getAsJsonObject().get("key").getAsString());
                    } else if (e.isJsonPrimitive()) {
                        keys.add(e.getAsString());
                    }
                }
            }
            return keys;
        }

        /** The page asked for (page 1-based, pageSize); sets paged = {page, pageSize, total}. */
        <T> List<T> page(List<T> all) {
            int page = Math.max(1, num("page", 1));
            int size = Math.max(1, num("pageSize", 10));
            paged = obj("page", page, "pageSize", size, "total", all.size());
            int from = Math.min(all.size(), (page - 1) * size);
            return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
        }
    }

    /** A JSON object from key, value pairs; null values go out as "" so no field is null. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        UserApi.register(routes);
        ForumApi.register(routes);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1:port (0 = a free port). */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer(port);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/bbtt/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.equals("/upload")) {
                upload(ex);
            } else {
                api(ex, path.replaceFirst("^/+", ""));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json", reply(0, "服务器错误", null).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method) throws IOException {
        Route route = routes.get(method);
        String json;
        int code = 200;
        if (route == null) {
            code = 404;
            json = reply(0, "接口不存在", null);
        } else {
            String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            JsonObject body;
            try {
                body = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                body = null;
            }
            if (body == null) {
                json = reply(0, "请求格式错误", null);
            } else {
                synchronized (store) {
                    Call call = new Call(store, body, ex.getRequestHeaders().getFirst("token"));
                    try {
                        Object data = route.handle(call);
                        json = reply(1, call.msg, data);
                    } catch (Fail f) {
                        json = reply(0, f.getMessage(), null);
                    }
                }
            }
        }
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static String reply(int status, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("basic", obj("status", status, "msg", msg));
        r.put("data", data);
        r.put("page", null);
        return GSON.toJson(r);
    }

    /** Qiniu form upload stand-in: multipart parts token, key (optional), file. */
    private void upload(HttpExchange ex) throws IOException {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, byte[]> parts = new HashMap<>();
        Map<String, String> names = new HashMap<>();
        if (type != null && type.contains("boundary=")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            multipart(ex.getRequestBody().readAllBytes(), boundary, parts, names);
        }
        String token = parts.containsKey("token") ? new String(parts.get("token"), StandardCharsets.UTF_8) : null;
        rawHeader(ex.getResponseHeaders(), "X-Reqid", UUID.randomUUID().toString());
        if (token == null || !store.validUploadToken(token.trim())) {
            send(ex, 401, "application/json", "{\"error\":\"bad token\"}".getBytes());
            return;
        }
        if (!parts.containsKey("file")) {
            send(ex, 400, "application/json", "{\"error\":\"file is missing\"}".getBytes());
            return;
        }
        byte[] bytes = parts.get("file");
        String key = parts.containsKey("key") ? new String(parts.get("key"), StandardCharsets.UTF_8) : null;
        key = store.putFile(key, names.get("file"), bytes);
        String hash;
        try {
            StringBuilder s = new StringBuilder();
            // The hash is plain hex SHA-1 of the bytes, not the etag format that Qiniu returns in
            // "hash", so it will not equal the hash Qiniu reports for the same file.
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) s.append(String.format("%02x", b));
            hash = s.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        send(ex, 200, "application/json", GSON.toJson(obj("hash", hash, "key", key)).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sets a response header with its name as written. Headers.set would send "X-reqid" (the JDK
     * server lowercases all but the first letter), and the Qiniu SDK matches "X-Reqid" exactly:
     * without it the SDK reports "remote is not qiniu server!" and isOK() is false.
     */
    @SuppressWarnings("unchecked")
    private static void rawHeader(Headers headers, String name, String value) {
        try {
            java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
            Map<String, List<String>> map = (Map<String, List<String>>) unsafe.getObject(headers,
                    unsafe.objectFieldOffset(Headers.class.getDeclaredField("map")));
            map.put(name, new ArrayList<>(List.of(value)));
        } catch (ReflectiveOperationException | RuntimeException e) {
            headers.set(name, value);
        }
    }

    /** Splits a multipart/form-data body into parts by name (and file names by part name). */
    private static void multipart(byte[] body, String boundary, Map<String, byte[]> parts, Map<String, String> names) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, delim, 0);
        while (start >= 0) {
            int headStart = start + delim.length + 2; // skip CRLF after the boundary
            int next = indexOf(body, delim, headStart);
            if (next < 0 || headStart > body.length) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            String name = attribute(head, "name");
            if (name != null) {
                int from = headEnd + 4, to = next - 2; // the part ends with CRLF before the boundary
                parts.put(name, java.util.Arrays.copyOfRange(body, from, Math.max(from, to)));
                String fileName = attribute(head, "filename");
                if (fileName != null) names.put(name, fileName);
            }
            start = next;
        }
    }

    private static String attribute(String head, String attr) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
