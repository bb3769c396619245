/*
 * Stand-in for the Parallel platform server (the game's server behind com.bellevo.platform.net.Urls).
 * A plain HTTP server on loopback, not the real service: it checks each request's sign with the
 * game's secret the way BaseParallelModel and ParallelApiTrackModel make it, and answers
 * {"status":200,"data":{...}} or another status with a message, from the state it keeps (users,
 * orders, activation and gift codes, tracked events). Its small config is the public fields below;
 * trackedEvents, lastTracked, openIdOf and orderFinished read its state back.
 * main([port]) serves on 127.0.0.1 (default 18080, the manifest's PG_HOST); start(port)/stop() for the example and tests.
 */
package com.bellevo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request reaches handle, which answers 405 to anything but POST, reads the body and, holding
 * the server's lock, passes it to track (signed by a header over the raw body) or to call (form
 * fields signed over their sorted key-value text plus secretKey, then gameId checked). Unknown
 * paths give 404, and a JSON parse failure gives a status-400 answer inside an HTTP 200 reply.
 * Users are keyed by sdkType and channel uid, so a repeat login returns the same uid, counted up
 * from 100001, and the same openId, cut from a hash of gameId and that key.
 */
public class ParallelServer {

    public static final int DEFAULT_PORT = 18080;
    /** Must equal the manifest's PG_SECRET_KEY. */
    public static final String DEFAULT_SECRET_KEY = "leaper-local-secret";
    /** Must equal the manifest's PG_GAME_ID. */
    public static final int DEFAULT_GAME_ID = 1001;

    // Config: set before start (the example and tests may change them).
    public String secretKey = DEFAULT_SECRET_KEY;
    public int gameId = DEFAULT_GAME_ID;
    /** Channel uids or openIds, or the server's own uids, of users that must enter an activation code. */
    public final Set<String> needActivation = new HashSet<>();
    /** Good activation codes, each used once. */
    public final Set<String> activationCodes = new HashSet<>(Arrays.asList("ACT-2024-0001", "ACT-2024-0002"));
    /** Gift codes, each good once per role. */
    public final Set<String> giftCodes = new HashSet<>(Arrays.asList("WELCOME", "LEAPER2024"));
    /** Products: store product id to unit price. */
    public final Map<String, String> products = new HashMap<>(Map.of("leaper_gems_60", "0.99", "leaper_gems_300", "4.99"));
    public String currency = "USD";
    public final List<String> openFuncs = new ArrayList<>(Arrays.asList("giftExchange", "contactCustomerService"));
    /** Sent by /api/init to clients whose version is below latestVersion. */
    public String updateUrl = "";
    public String latestVersion = "";

    private static final class User {
        String uid;
        String openId;
        String channelUid;
        String channelOpenId;
        String channel;
        String sdkType;
        boolean activated;
        boolean adult;
    }

    private static final class Order {
        String orderId;
        String userUid;
        boolean finished;
    }

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> usedGifts = new HashSet<>();
    private final List<JSONObject> events = new ArrayList<>();
    private HttpServer server;
    private long nextUid = 100001;
    private long nextOrder = 1;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        int bound = new ParallelServer().start(port);
        System.out.println("ParallelServer on http://127.0.0.1:" + bound + " (game " + DEFAULT_GAME_ID + ")");
    }

    /** Starts on 127.0.0.1 and returns the bound port (0 picks a free one). */
    public synchronized int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
        }
        server = null;
    }

    /** Event names of the accepted /api/track events, in order. */
    public synchronized List<String> trackedEvents() {
        List<String> names = new ArrayList<>();
        for (JSONObject event : events) {
            names.add(event.optString("#event_name"));
        }
        return names;
    }

    /** The last accepted /api/track event of this name, or null. */
    public synchronized JSONObject lastTracked(String eventName) {
        JSONObject last = null;
        for (JSONObject event : events) {
            if (eventName.equals(event.optString("#event_name"))) {
                last = event;
            }
        }
        return last;
    }

    /** The openId this server gave the user with this uid, or null. */
    public synchronized String openIdOf(String uid) {
        for (User u : users.values()) {
            if (u.uid.equals(uid)) {
                return u.openId;
            }
        }
        return null;
    }

    public synchronized boolean orderFinished(String orderId) {
        Order order = orders.get(orderId);
        return order != null && order.finished;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "{}");
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer;
        try {
            synchronized (this) {
                JSONObject json = "/api/track".equals(path)
                        ? track(exchange.getRequestHeaders().getFirst("sign"), exchange.getRequestHeaders().getFirst("gameId"), body)
                        : call(path, parseForm(body));
                answer = json == null ? null : json.toString();
            }
        } catch (JSONException e) {
            answer = "{\"status\":400,\"message\":\"bad request\"}";
        }
        if (answer == null) {
            send(exchange, 404, "{}");
            return;
        }
        System.out.println("ParallelServer " + path + " -> " + answer);
        send(exchange, 200, answer);
    }

    private static final Set<String> PATHS = Set.of("/api/init", "/api/user/login", "/api/user/needActive",
            "/api/user/active", "/api/cdkey/active", "/api/order/reqOne", "/api/order/finish", "/api/user/updateadult");

    private JSONObject call(String path, Map<String, String> p) throws JSONException {
        if (!PATHS.contains(path)) {
            return null;
        }
        String sign = p.remove("sign");
        if (sign == null || !sign.equals(sha256(signText(p) + secretKey))) {
            return fail(401, "sign error");
        }
        if (!String.valueOf(gameId).equals(p.get("gameId"))) {
            return fail(403, "unknown game");
        }
        switch (path) {
            case "/api/init":
                return init(p);
            case "/api/user/login":
                return login(p);
            case "/api/user/needActive":
                return needActive(p);
            case "/api/user/active":
                return active(p);
            case "/api/cdkey/active":
                return cdkey(p);
            case "/api/order/reqOne":
                return reqOne(p);
            case "/api/order/finish":
                return finish(p);
            default:
                return updateAdult(p);
        }
    }

    private JSONObject init(Map<String, String> p) throws JSONException {
        JSONObject missing = require(p, "channel", "version");
        if (missing != null) {
            return missing;
        }
        boolean outdated = !latestVersion.isEmpty() && compareVersions(p.get("version"), latestVersion) < 0;
        return ok(new JSONObject()
                .put("openFuncs", new JSONArray(openFuncs))
                .put("updateUrl", outdated ? updateUrl : ""));
    }

    private JSONObject login(Map<String, String> p) throws JSONException {
        JSONObject missing = require(p, "uid", "openId", "channel", "sdkType");
        if (missing != null) {
            return missing;
        }
        String key = p.get("sdkType") + ":" + p.get("uid");
        User user = users.get(key);
        if (user == null) {
            user = new User();
            user.uid = String.valueOf(nextUid++);
            user.openId = sha256(gameId + ":" + key).substring(0, 24);
            user.channelUid = p.get("uid");
            user.channelOpenId = p.get("openId");
            user.sdkType = p.get("sdkType");
            users.put(key, user);
        }
        user.channel = p.get("channel");
        return ok(new JSONObject()
                .put("uid", user.uid)
                .put("openId", user.openId)
                .put("sdkType", user.sdkType)
                .put("access_token", UUID.randomUUID().toString().replace("-", ""))
                .put("need", needs(user)));
    }

    private JSONObject needActive(Map<String, String> p) throws JSONException {
        User user = findUser(p.get("uid"), p.get("openId"));
        if (user == null) {
            return fail(404, "user not found");
        }
        return ok(new JSONObject().put("need", needs(user)));
    }

    private JSONObject active(Map<String, String> p) throws JSONException {
        JSONObject missing = require(p, "code");
        if (missing != null) {
            return missing;
        }
        User user = findUser(p.get("uid"), p.get("openId"));
        if (user == null) {
            return fail(404, "user not found");
        }
        if (!user.activated && activationCodes.remove(p.get("code"))) {
            user.activated = true;
        }
        return ok(new JSONObject().put("active", user.activated));
    }

    private JSONObject cdkey(Map<String, String> p) throws JSONException {
        JSONObject missing = require(p, "cdkey", "roleId", "serverId");
        if (missing != null) {
            return missing;
        }
        if (findUser(p.get("uid"), p.get("openId")) == null) {
            return fail(404, "user not found");
        }
        String code = p.get("cdkey");
        if (!giftCodes.contains(code)) {
            return fail(404, "gift code not found");
        }
        if (!usedGifts.add(code + "|" + p.get("serverId") + "|" + p.get("roleId"))) {
            return fail(409, "gift code already used");
        }
        return ok(new JSONObject().put("cdkey", code).put("roleId", p.get("roleId")));
    }

    private JSONObject reqOne(Map<String, String> p) throws JSONException {
        JSONObject missing = require(p, "serverId", "roleId", "prodId", "buyNum");
        if (missing != null) {
            return missing;
        }
        User user = findUser(p.get("uid"), p.get("openId"));
        if (user == null) {
            return fail(404, "user not found");
        }
        String unitPrice = products.get(p.get("prodId"));
        if (unitPrice == null) {
            return fail(404, "product not found");
        }
        int buyNum;
        try {
            buyNum = Integer.parseInt(p.get("buyNum"));
        } catch (NumberFormatException e) {
            buyNum = 0;
        }
        if (buyNum <= 0) {
            return fail(400, "bad buyNum");
        }
        Order order = new Order();
        order.orderId = String.format("%d%d%06d", gameId, System.currentTimeMillis(), nextOrder++);
        order.userUid = user.uid;
        orders.put(order.orderId, order);
        String price = new BigDecimal(unitPrice).multiply(BigDecimal.valueOf(buyNum)).toPlainString();
        JSONObject memo = new JSONObject()
                .put("orderId", order.orderId)
                .put("gameId", gameId)
                .put("uid", user.uid)
                .put("serverId", p.get("serverId"))
                .put("roleId", p.get("roleId"))
                .put("prodId", p.get("prodId"))
                .put("extData", p.get("extData"));
        return ok(new JSONObject()
                .put("orderId", order.orderId)
                .put("areaId", p.get("serverId"))
                .put("currency", currency)
                .put("price", price)
                .put("sdkProdId", p.get("prodId"))
                .put("proName", p.get("prodName"))
                .put("proNum", String.valueOf(buyNum))
                .put("rate", "1")
                .put("roleId", p.get("roleId"))
                .put("uid", user.uid)
                .put("memo", memo.toString()));
    }

    private JSONObject finish(Map<String, String> p) throws JSONException {
        JSONObject missing = require(p, "orderId");
        if (missing != null) {
            return missing;
        }
        User user = findUser(p.get("uid"), p.get("openId"));
        Order order = orders.get(p.get("orderId"));
        if (order == null || user == null || !order.userUid.equals(user.uid)) {
            return fail(404, "order not found");
        }
        order.finished = true;
        return ok(new JSONObject().put("orderId", order.orderId).put("finished", true));
    }

    /** ParallelUpdateAdultModel sends openId, openKey, adult and sdkType; the user is found by its openId. */
    private JSONObject updateAdult(Map<String, String> p) throws JSONException {
        JSONObject missing = require(p, "openId", "adult");
        if (missing != null) {
            return missing;
        }
        User user = null;
        for (User u : users.values()) {
            String id = p.get("openId");
            if (user == null && (id.equals(u.openId) || id.equals(u.channelOpenId))) {
                user = u;
            }
        }
        if (user == null) {
            return fail(404, "user not found");
        }
        user.adult = Boolean.parseBoolean(p.get("adult"));
        return ok(new JSONObject().put("uid", user.uid).put("adult", user.adult));
    }

    /** The body is the signed JSON array; the sign header is sha256(body + secret). */
    private JSONObject track(String sign, String headerGameId, String body) throws JSONException {
        if (sign == null || !sign.equals(sha256(body + secretKey))) {
            return fail(401, "sign error");
        }
        if (headerGameId != null && !String.valueOf(gameId).equals(headerGameId)) {
            return fail(403, "unknown game");
        }
        JSONArray array = new JSONArray(body);
        List<String> err = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject event = array.optJSONObject(i);
            if (event == null || event.optString("#event_name").isEmpty()) {
                err.add("#event_name[" + i + "]");
            }
        }
        if (!err.isEmpty()) {
            return fail(400, "missing parameter", err);
        }
        for (int i = 0; i < array.length(); i++) {
            events.add(array.getJSONObject(i));
        }
        return ok(new JSONObject().put("count", array.length()));
    }

    private boolean needs(User user) {
        return !user.activated && (needActivation.contains(user.channelUid)
                || needActivation.contains(user.channelOpenId) || needActivation.contains(user.uid));
    }

    /** Matches either the server's ids or the channel's ids of a logged-in user. */
    private User findUser(String uid, String openId) {
        for (User u : users.values()) {
            if ((u.uid.equals(uid) && u.openId.equals(openId))
                    || (u.channelUid.equals(uid) && u.channelOpenId.equals(openId))) {
                return u;
            }
        }
        return null;
    }

    private static JSONObject require(Map<String, String> p, String... keys) throws JSONException {
        List<String> err = new ArrayList<>();
        for (String key : keys) {
            String value = p.get(key);
            if (value == null || value.isEmpty() || "null".equals(value)) {
                err.add(key);
            }
        }
        return err.isEmpty() ? null : fail(400, "missing parameter", err);
    }

    private static JSONObject ok(JSONObject data) throws JSONException {
        return new JSONObject().put("status", 200).put("data", data);
    }

    private static JSONObject fail(int status, String message) throws JSONException {
        return fail(status, message, null);
    }

    private static JSONObject fail(int status, String message, List<String> err) throws JSONException {
        JSONObject answer = new JSONObject().put("status", status).put("message", message);
        if (err != null) {
            answer.put("data", new JSONObject().put("err", new JSONArray(err)));
        }
        return answer;
    }

    /** Keys in ascending order, each key then its value, as BaseParallelModel signs them. */
    private static String signText(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            builder.append(entry.getKey()).append(entry.getValue());
        }
        return builder.toString();
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /** Dotted versions compared part by part, numerically where both parts are numbers. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            String s = i < x.length ? x[i] : "0";
            String t = i < y.length ? y[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(s), Long.parseLong(t));
            } catch (NumberFormatException e) {
                c = s.compareTo(t);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int code, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
