// Stand-in for the app's backend, which can't be had here: a small HTTP server (the JDK's
// com.sun.net.httpserver, Gson for JSON) that keeps its data in memory, serves only the paths the
// app calls, and computes every answer from what it was sent. Replies use the app's envelope
// {"code":200,"message":"...","data":...}; an error has another code and its message.
// Run on its own: see the README (port 8080, or -Dport=N).
package com.jalvetor.zwy.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {
    /** What an endpoint does: it returns the envelope's data, or throws an ApiError. */
    public interface Handler {
        Object handle(Req req) throws ApiError;
    }

    /** An answer with another code than 200 and its message. */
    public static class ApiError extends Exception {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A file sent in a multipart body. */
    public static class Part {
        public final String filename;
        public final byte[] data;

        Part(String filename, byte[] data) {
            this.filename = filename;
            this.data = data;
        }
    }

    /** A request: its parameters from the query, a form, a multipart or a JSON body, and its caller. */
    public static class Req {
        public final String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Part> files = new HashMap<>();
        public JsonElement json;
        public final String token;
        public final BackendServer server;

        Req(BackendServer server, String path, String token) {
            this.server = server;
            this.path = path;
            this.token = token;
        }

        public String param(String name) {
            return params.get(name);
        }

        /** A parameter that must be there and not be empty. */
        public String required(String name) throws ApiError {
            String value = params.get(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(400, "缺少参数：" + name);
            }
            return value;
        }

        /** The logged-in user that the request's token belongs to. */
        public AccountApi.User user() throws ApiError {
            // A link the app fetches itself carries its token as the parameter "token".
            String t = token != null ? token : params.get("token");
            AccountApi.User user = t == null ? null : server.account.tokens.get(t);
            if (user == null) {
                throw new ApiError(401, "登录已过期，请重新登录");
            }
            return user;
        }
    }

    public final Gson gson = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private HttpServer httpServer;
    public final AccountApi account = new AccountApi(this);
    public final MoneyApi money = new MoneyApi(this);
    final CommunityApi community = new CommunityApi(this);
    final OssApi oss = new OssApi(this);
    final AddressApi address = new AddressApi(this);
    final StoreApi store = new StoreApi(this);
    final StoreSettingsApi settings = new StoreSettingsApi(this);
    public final GoodsApi goods = new GoodsApi(this);
    public final MessageApi messages = new MessageApi(this);
    public final OrderApi orders = new OrderApi(this);
    public final DistributorApi distributors = new DistributorApi(this);
    public final ChannelOrderApi channelOrders = new ChannelOrderApi(this);
    public final MerchantOrderApi merchantOrders = new MerchantOrderApi(this);
    public final AdminApi admin = new AdminApi(this);

    public BackendServer() {
        account.install();
        money.install();
        address.install();
        community.install();
        oss.install();
        store.install();
        settings.install();
        goods.install();
        orders.install();
        new ReferralApi(this).install();
        messages.install();
        new SearchApi(this).install();
        distributors.install();
        channelOrders.install();
        merchantOrders.install();
        admin.install();
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public BackendServer start(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", this::serve);
        httpServer.start();
        return this;
    }

    public int port() {
        return httpServer.getAddress().getPort();
    }

    public void stop() {
        httpServer.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/", "");
            Handler handler = routes.get(path);
            // A path that ends in an id is served by its route ending in "{id}", the id a parameter.
            String id = path.substring(path.lastIndexOf('/') + 1);
            Handler byId = routes.get(path.substring(0, path.length() - id.length()) + "{id}");
            if (handler == null && byId == null) {
                throw new ApiError(404, "没有这个接口：" + path);
            }
            Req req = new Req(this, path, exchange.getRequestHeaders().getFirst("Authorization"));
            parseQuery(exchange.getRequestURI().getRawQuery(), req.params);
            readBody(exchange, req);
            if (handler == null) {
                handler = byId;
                req.params.put("id", id);
            }
            Object data = handler.handle(req);
            envelope.put("code", 200);
            envelope.put("message", "成功");
            envelope.put("data", data);
        } catch (ApiError e) {
            envelope.put("code", e.code);
            envelope.put("message", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope.put("code", 500);
            envelope.put("message", "服务器错误：" + e);
        }
        byte[] out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private void readBody(HttpExchange exchange, Req req) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/json")) {
            req.json = JsonParser.parseString(text);
            if (req.json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : ((JsonObject) req.json).entrySet()) {
                    if (e.getValue().isJsonPrimitive()) {
                        req.params.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text, req.params);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(type, body, req);
        }
    }

    /** Each part of a multipart body: a file (it has a filename) or a parameter. */
    private static void parseMultipart(String type, byte[] body, Req req) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so a file's bytes come back unchanged.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int end = part.indexOf("\r\n\r\n");
            if (end < 0 || !part.endsWith("\r\n")) {
                continue;
            }
            String headers = part.substring(0, end);
            String content = part.substring(end + 4, part.length() - 2);
            String name = headerValue(headers, "name");
            String filename = headerValue(headers, "filename");
            if (filename != null) {
                req.files.put(name, new Part(filename, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else if (name != null) {
                req.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerValue(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A JSON object of the answer, from name and value pairs in order. */
    public static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    /** The page that pageNum and pageSize name (from 1, and 10 a page where they are missing), with the count of rows and of pages. */
    public static Map<String, Object> page(Req req, List<?> all) {
        int pageNum = number(req.param("pageNum"), 1), pageSize = number(req.param("pageSize"), 10);
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        return row("pageNum", pageNum, "pageSize", pageSize, "total", all.size(), "totalPage", (all.size() + pageSize - 1) / pageSize,
                "rows", new ArrayList<>(all.subList(from, Math.min(all.size(), from + pageSize))));
    }

    /** A page's number or size as it is sent, or the given one where it is missing, 0 or no number. */
    private static int number(String n, int otherwise) {
        return n == null || !n.matches("\\d{1,6}") || n.matches("0+") ? otherwise : Integer.parseInt(n);
    }

    /** The great-circle distance in metres between two points given in degrees. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("port", "8080"));
        new BackendServer().start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }
}
