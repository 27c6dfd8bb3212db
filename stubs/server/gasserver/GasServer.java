// Replacement of the gas company's backend, which can't be had here: a small HTTP server on
// 127.0.0.1 that answers the app's calls from the data in stubs/server/data.json, keeping what the
// app changes in memory while it runs. Run alone: see README ("The backend replacement").
package gasserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.nortalor.taiyuangas.utils.http.SignUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class GasServer {

    public static final String SUCCESS = "100000";

    /** A refused request: its code and message go back in the envelope. */
    public static class Fail extends RuntimeException {
        final String code;

        public Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its form fields, uploaded files and headers. */
    public static class Call {
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();
        public String userId = "";

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public String need(String key) {
            String value = get(key);
            if (value.isEmpty()) {
                throw new Fail("E001", "缺少参数" + key);
            }
            return value;
        }
    }

    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    final HttpServer http;
    final JSONObject data;
    final Map<String, Endpoint> endpoints = new HashMap<>();
    final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();
    final Map<String, String> lastCode = new HashMap<>();

    public GasServer(int port, File dataFile) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        Account.register(this);
        Content.register(this);
        Meters.register(this);
        Requests.register(this);
        Payments.register(this);
        Invoices.register(this);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The last SMS code sent to a phone (the SMS gateway stand-in prints each one). */
    public String lastCode(String phone) {
        return lastCode.get(phone);
    }

    /** How many files have been uploaded. */
    public int uploadCount() {
        int count = 0;
        for (String path : uploads.keySet()) {
            count += path.matches("files/\\d+-.*") ? 1 : 0;
        }
        return count;
    }

    void on(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
    }

    private void serve(HttpExchange exchange) throws IOException {
        // a target starting with "//" (a path the app writes with a leading slash) parses as an authority
        java.net.URI target = exchange.getRequestURI();
        String path = (target.getRawAuthority() == null ? "" : "//" + target.getRawAuthority()) + target.getPath();
        path = path.substring(1);
        try {
            if (uploads.containsKey(path)) {
                reply(exchange, 200, path.endsWith(".html") ? "text/html;charset=UTF-8" : path.endsWith(".pdf")
                        ? "application/pdf" : "application/octet-stream", uploads.get(path));
                return;
            }
            Endpoint endpoint = endpoints.get(path);
            if (endpoint == null) {
                reply(exchange, 404, "text/plain", ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject envelope = new JSONObject(true);
            try {
                String sign = exchange.getRequestHeaders().getFirst("sign");
                String expected = SignUtil.sign(exchange.getRequestHeaders().getFirst("name"),
                        exchange.getRequestHeaders().getFirst("pwd"), exchange.getRequestHeaders().getFirst("timeStap"));
                if (sign == null || !sign.equals(expected)) {
                    throw new Fail("900001", "签名错误");
                }
                Call call = read(exchange);
                String userId = exchange.getRequestHeaders().getFirst("userId");
                call.userId = userId == null ? "" : userId;
                Object result = endpoint.answer(call);
                envelope.put("responseCode", SUCCESS);
                envelope.put("message", "成功");
                envelope.put("result", result);
            } catch (Fail fail) {
                envelope.put("responseCode", fail.code);
                envelope.put("message", fail.getMessage());
                if (fail instanceof Payments.Answered) {
                    envelope.put("result", ((Payments.Answered) fail).result);
                }
            }
            reply(exchange, 200, "application/json;charset=UTF-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            reply(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static Call read(HttpExchange exchange) throws IOException {
        Call call = new Call();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(call, body, type.substring(type.indexOf("boundary=") + 9));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    call.params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return call;
    }

    private static void readMultipart(Call call, byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            String name = between(head, "name=\"", "\"");
            String fileName = between(head, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) {
                call.files.put(name, bytes);
                call.fileNames.put(name, fileName);
            } else if (name != null) {
                call.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** The first item whose field key holds value; with none, the call is refused with the code and message. */
    static JSONObject find(com.alibaba.fastjson.JSONArray items, String key, String value, String code, String message) {
        for (Object item : items) {
            if (((JSONObject) item).getString(key).equals(value)) {
                return (JSONObject) item;
            }
        }
        throw new Fail(code, message);
    }

    /** Keeps an uploaded file and gives the address it is served back from. */
    String store(String name, byte[] content) {
        String path = "files/" + uploads.size() + "-" + name;
        uploads.put(path, content);
        return baseUrl() + path;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        GasServer server = new GasServer(port, new File(args.length > 1 ? args[1] : "stubs/server/data.json"));
        System.out.println("gas server listening on " + server.baseUrl());
    }
}
