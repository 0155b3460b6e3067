// Stand-in for the app's backend server (stubs/server): a small working replacement built on the
// JDK's com.sun.net.httpserver and Gson. It serves the paths of base/RequestService under
// /paredu/ and answers {success, statusCode, message, data} computed from the request and the
// state it keeps in memory (Db), seeded from seed.json. Not the real backend.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 后台替身的核心：HTTP 服务、参数解析（query、表单、multipart）、JSON 回复、路由表。
 * 各业务接口由 AccountApi、HomeCourseApi 等类注册到路由表。
 */
public class StubServer {

    /** 默认端口，与 config.xml 中 base_url 一致 */
    public static final int DEFAULT_PORT = 18080;
    /** 所有接口都在这个前缀之下 */
    public static final String CONTEXT = "/paredu/";

    /** 成功时的状态码 */
    public static final int OK = 200;
    /** 一般失败 */
    public static final int FAILED = 4000;
    /** 用户不存在或未登录 */
    public static final int NO_USER = 4010;
    /** 验证码错误 */
    public static final int WRONG_CODE = 4040;
    /** 参数缺失 */
    public static final int BAD_PARAM = 4001;

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** 一个接口的处理者：由请求算出回复（回复对象会被转成 JSON） */
    public interface Handler {
        Object handle(Req req);
    }

    /** 一个上传的文件部分 */
    public static class Part {
        public String name;
        public String fileName;
        public String contentType;
        public byte[] data;
    }

    /** 解析后的请求：query、表单、multipart 文本部分合在 params 中，文件部分在 files 中 */
    public static class Req {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, Part> files = new LinkedHashMap<>();

        /** 参数值；缺失或为空串时为 null */
        public String param(String key) {
            String v = params.get(key);
            if (v == null) return null;
            v = v.trim();
            return v.isEmpty() ? null : v;
        }

        public int intParam(String key, int def) {
            String v = param(key);
            if (v == null) return def;
            try {
                return (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public long longParam(String key, long def) {
            String v = param(key);
            if (v == null) return def;
            try {
                return (long) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static StubServer running;

    /** Requests being answered now, and when the last one ended. */
    private static final AtomicInteger answering = new AtomicInteger();
    private static volatile long lastAnswered;
    /** How many requests of each path have been answered. */
    private static final Map<String, AtomicInteger> answeredByPath = new ConcurrentHashMap<>();

    private final HttpServer http;
    private final Db db;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private StubServer(int port, Db db) throws IOException {
        this.db = db;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(CONTEXT, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answering.incrementAndGet();
                try {
                    serve(exchange);
                } finally {
                    answeredByPath.computeIfAbsent(exchange.getRequestURI().getPath(), p -> new AtomicInteger()).incrementAndGet();
                    lastAnswered = System.currentTimeMillis();
                    answering.decrementAndGet();
                }
            }
        });
        AccountApi.register(this, db);
        HomeCourseApi.register(this, db);
        PayApi.register(this, db);
        ExpertApi.register(this, db);
        PersonalApi.register(this, db);
        NewsBlogApi.register(this, db);
        ImApi.register(this, db);
    }

    /** 注册一个路径（相对 /paredu/，如 "interface/reg/registUser.json"） */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /* ------------------------------------------------ 启动与停止 ------------------------------------------------ */

    /** 在给定端口启动（已在运行则先停止），状态重新从 seed.json 载入 */
    public static synchronized void start(int port) throws IOException {
        stop();
        StubServer s = new StubServer(port, Db.load());
        s.http.start();
        running = s;
        System.out.println("[stub-server] listening on http://127.0.0.1:" + port + CONTEXT);
    }

    /** True when no request is being answered, nor was for the last quietMillis. */
    public static boolean quiet(long quietMillis) {
        return answering.get() == 0 && System.currentTimeMillis() - lastAnswered >= quietMillis;
    }

    /** How many requests of this path (under CONTEXT) have been answered so far. */
    public static int answered(String path) {
        AtomicInteger count = answeredByPath.get(CONTEXT + path);
        return count == null ? 0 : count.get();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = DEFAULT_PORT;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }
        start(port);
    }

    /* ------------------------------------------------ 测试用 ------------------------------------------------ */

    /** 测试用：告诉后台某订单已付款（计费替身只会回答未付款） */
    public static void markOrderPaid(String orderNo) {
        Db db = requireRunning().db;
        synchronized (db) {
            db.payOrder(orderNo);
        }
    }

    /** 测试用：让某订单过期 */
    public static void markOrderExpired(String orderNo) {
        Db db = requireRunning().db;
        synchronized (db) {
            Db.Order order = db.orders.get(orderNo);
            if (order != null && !order.paid) {
                order.created = System.currentTimeMillis() - db.seed.orderExpireMinutes * 60000L - 1;
            }
        }
    }

    /** 测试用：后台记下的某用户某章节的累计学习分钟数（App 没有读取它的接口） */
    public static long learnedMinutes(String accountId, String lessonId) {
        Db db = requireRunning().db;
        synchronized (db) {
            Long m = db.learnMinutes.get(accountId + "|" + lessonId);
            return m == null ? 0 : m;
        }
    }

    /** 测试用：后台发布了新版本（phoneType 与 appType 为 "1"，即 App 检查的那一种） */
    public static void publishVersion(int versionCode, String downloadUrl) {
        Db db = requireRunning().db;
        synchronized (db) {
            for (Db.Version v : db.seed.versions) {
                if ("1".equals(v.phoneType) && "1".equals(v.appType)) {
                    v.versionCode = versionCode;
                    v.versionName = String.valueOf(versionCode);
                    v.downloadUrl = downloadUrl;
                }
            }
        }
    }

    /** 测试用：某手机号最近一次收到的验证码（与日志中打印的相同），没有则为 null */
    public static String issuedCode(String phone) {
        Db db = requireRunning().db;
        synchronized (db) {
            Db.Code c = db.lastCodes.get(phone);
            return c == null ? null : c.code;
        }
    }

    private static synchronized StubServer requireRunning() {
        if (running == null) throw new IllegalStateException("stub server not started");
        return running;
    }

    /* ------------------------------------------------ 回复 ------------------------------------------------ */

    public static Map<String, Object> reply(boolean success, int statusCode, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("statusCode", statusCode);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    public static Map<String, Object> ok(Object data) {
        return reply(true, OK, "成功", data);
    }

    public static Map<String, Object> ok(Object data, String message) {
        return reply(true, OK, message, data);
    }

    public static Map<String, Object> fail(int statusCode, String message) {
        return reply(false, statusCode, message, null);
    }

    /* ------------------------------------------------ 请求处理 ------------------------------------------------ */

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            String full = exchange.getRequestURI().getPath();
            String path = full.startsWith(CONTEXT) ? full.substring(CONTEXT.length()) : full;
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                body = gson.toJson(fail(404, "没有这个接口: " + path));
                System.out.println("[stub-server] 404 " + full);
            } else {
                Req req = parse(exchange, path);
                System.out.println("[stub-server] " + req.method + " " + path + " " + req.params.keySet());
                Object answer;
                synchronized (db) {
                    answer = handler.handle(req);
                }
                body = gson.toJson(answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = gson.toJson(fail(500, "服务器错误: " + e));
        }
        byte[] bytes = body.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream os = exchange.getResponseBody();
        os.write(bytes);
        os.close();
    }

    private static Req parse(HttpExchange exchange, String path) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        req.path = path;
        parseUrlEncoded(exchange.getRequestURI().getRawQuery(), req.params);
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (body.length > 0 && type != null) {
            String lower = type.toLowerCase();
            if (lower.startsWith("application/x-www-form-urlencoded")) {
                parseUrlEncoded(new String(body, UTF8), req.params);
            } else if (lower.startsWith("multipart/")) {
                parseMultipart(body, boundaryOf(type), req);
            }
        }
        return req;
    }

    private static void parseUrlEncoded(String raw, Map<String, String> into) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    private static String boundaryOf(String contentType) {
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.startsWith("boundary=")) {
                String b = piece.substring("boundary=".length());
                if (b.startsWith("\"") && b.endsWith("\"")) b = b.substring(1, b.length() - 1);
                return b;
            }
        }
        return null;
    }

    /** multipart/form-data：文本部分进 params，带文件名的部分进 files */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(UTF8);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // 结束
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(UTF8), start);
            if (headerEnd < 0) break;
            String headers = new String(body, start, headerEnd - start, UTF8);
            int dataStart = headerEnd + 4;
            int next = indexOf(body, delim, dataStart);
            if (next < 0) break;
            int dataEnd = next - 2; // 去掉部分末尾的 CRLF
            if (dataEnd < dataStart) dataEnd = dataStart;
            byte[] data = new byte[dataEnd - dataStart];
            System.arraycopy(body, dataStart, data, 0, data.length);

            Part part = new Part();
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) {
                    part.name = headerValue(line, "name");
                    part.fileName = headerValue(line, "filename");
                } else if (l.startsWith("content-type:")) {
                    part.contentType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            part.data = data;
            if (part.name != null) {
                if (part.fileName != null) {
                    req.files.put(part.name, part);
                } else {
                    req.params.put(part.name, new String(data, UTF8));
                }
            }
            pos = next;
        }
    }

    /** 取 Content-Disposition 中 key="value" 的值 */
    private static String headerValue(String line, String key) {
        String pattern = "; " + key + "=\"";
        int i = line.indexOf(pattern);
        if (i < 0) {
            pattern = ";" + key + "=\"";
            i = line.indexOf(pattern);
        }
        if (i < 0) return null;
        int s = i + pattern.length();
        int e = line.indexOf('"', s);
        return e < 0 ? line.substring(s) : line.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
