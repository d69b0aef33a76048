/*
 * Stand-in for the shop server, which can't be had here. It keeps real state, seeded from
 * shop-data.json: goods with score and stock, users with points, pay password, addresses,
 * exchanges and points records, and the tasks with today's sign-in. Every reply is computed from
 * that state and the request. It listens on a loopback port and routes by the last path segment,
 * whatever host the URL names; requests of an unknown user get code 1, a msg and no data.
 */
package com.dalsalor.shopserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

public class ShopServer {

    private static final String ICON_URL = "https://img.shop.example/icon/%d.png";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final HttpServer http;
    private final JsonObject state;
    private final Map<String, LocalDate> signIns = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger requests = new AtomicInteger();
    private final Map<String, Integer> calls = new HashMap<>();
    private final byte[] icon;

    private ShopServer() throws IOException {
        state = new Gson().fromJson(new InputStreamReader(
                ShopServer.class.getResourceAsStream("/shop-data.json"), StandardCharsets.UTF_8), JsonObject.class);
        for (JsonElement user : state.getAsJsonArray("users")) {
            user.getAsJsonObject().add("exchanges", new JsonArray());
        }
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, 0xFFB300);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        icon = png.toByteArray();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /**
     * A new server with the seeded state, on a free loopback port.
     */
    public static ShopServer start() throws IOException {
        ShopServer server = new ShopServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * How many requests have arrived so far.
     */
    public int requests() {
        return requests.get();
    }

    /**
     * How many calls of endpoint (such as goodsList) have been answered so far.
     */
    public synchronized int calls(String endpoint) {
        return calls.getOrDefault(endpoint, 0);
    }

    /**
     * The live state of a user (or null): id, phone, token, cid, subcid, score, paypwd,
     * addresses, records and exchanges.
     */
    public synchronized JsonObject user(String id) {
        for (JsonElement user : state.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("id").getAsString().equals(id)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    public synchronized JsonObject goods(int id) {
        for (JsonElement goods : state.getAsJsonArray("goods")) {
            if (goods.getAsJsonObject().get("id").getAsInt() == id) {
                return goods.getAsJsonObject();
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        String path = exchange.getRequestURI().getPath();
        byte[] body;
        String type;
        if (path.endsWith(".png")) {
            body = icon;
            type = "image/png";
        } else {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JsonObject reply;
            String endpoint = path.substring(path.lastIndexOf('/') + 1);
            synchronized (this) {
                calls.merge(endpoint, 1, Integer::sum);
                reply = route(endpoint, form);
            }
            body = reply.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private JsonObject route(String endpoint, Map<String, String> form) {
        switch (endpoint) {
            case "goodsList":
                return goodsList(form);
            case "goodsInfo":
                return goodsInfo(form);
            case "planList":
                return planList(form);
        }
        JsonObject user = user(form.get("appuserid"));
        if (user == null || !user.get("token").getAsString().equals(form.get("token"))) {
            return fail("请先登录");
        }
        switch (endpoint) {
            case "getAppuserScore":
                return ok(user.get("score").getAsString());
            case "appuserAddress":
                return user.getAsJsonArray("addresses").size() > 0 ? ok(user.get("addresses")) : fail("暂无收货地址");
            case "goodsChargeAdd":
                return goodsChargeAdd(user, form);
            case "chargeList":
                JsonObject exchanges = new JsonObject();
                exchanges.add("data", page(user.getAsJsonArray("exchanges"), form, true));
                return ok(exchanges);
            case "signIn":
                return signIn(user);
            case "myScoreList":
                JsonObject records = new JsonObject();
                records.addProperty("user_score", user.get("score").getAsString());
                records.add("data", page(user.getAsJsonArray("records"), form, true));
                return ok(records);
            case "setPaypwd":
                String pwd = form.getOrDefault("paypwd", "");
                if (pwd.length() < 6 || pwd.length() > 16) {
                    return fail("请输入6~16位的安全密码");
                }
                user.addProperty("paypwd", pwd);
                return ok(JsonNull.INSTANCE);
            default:
                return fail("未知接口: " + endpoint);
        }
    }

    private JsonObject goodsList(Map<String, String> form) {
        JsonArray all = new JsonArray();
        JsonArray stick = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("goods")) {
            JsonObject goods = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "goodsname", "goodstype", "score", "stock", "money"}) {
                item.add(key, goods.get(key));
            }
            item.addProperty("goodsicon", iconOf(goods));
            all.add(item);
            if (goods.get("stick").getAsBoolean()) {
                stick.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sticklist", stick);
        data.add("data", page(all, form, false));
        return ok(data);
    }

    private JsonObject goodsInfo(Map<String, String> form) {
        JsonObject goods = goods(parseInt(form.get("goodsid"), -1));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"goodsname", "score", "money", "remark"}) {
            data.add(key, goods.get(key));
        }
        data.addProperty("stock", goods.get("stock").getAsString());
        data.addProperty("goodsicon", iconOf(goods));
        return ok(data);
    }

    private JsonObject planList(Map<String, String> form) {
        JsonObject user = user(form.get("appuserid"));
        boolean signedToday = user != null && LocalDate.now().equals(signIns.get(user.get("id").getAsString()));
        JsonArray list = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("tasks")) {
            JsonObject task = element.getAsJsonObject().deepCopy();
            task.addProperty("show", task.get("id").getAsInt() == 1 && signedToday ? 2 : 1);
            list.add(task);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("game", state.get("game"));
        return ok(data);
    }

    private JsonObject signIn(JsonObject user) {
        String id = user.get("id").getAsString();
        if (LocalDate.now().equals(signIns.get(id))) {
            return fail("今天已经签到过了");
        }
        signIns.put(id, LocalDate.now());
        JsonObject task = state.getAsJsonArray("tasks").get(0).getAsJsonObject();
        int score = task.get("score").getAsInt();
        user.addProperty("score", user.get("score").getAsInt() + score);
        addRecord(user, task.get("name").getAsString(), "+" + score);
        return ok("签到成功，积分+" + score);
    }

    private JsonObject goodsChargeAdd(JsonObject user, Map<String, String> form) {
        JsonObject goods = goods(parseInt(form.get("goodsid"), -1));
        if (goods == null) {
            return fail("商品不存在");
        }
        int type = goods.get("goodstype").getAsInt();
        int score = goods.get("score").getAsInt();
        int stock = goods.get("stock").getAsInt();
        String paypwd = user.get("paypwd").getAsString();
        if (type == 5) {
            return fail("请在抽奖页参与");
        } else if (paypwd.isEmpty()) {
            return fail("请先设置安全密码");
        } else if (!paypwd.equals(form.get("paypwd"))) {
            return fail("安全密码错误");
        } else if (stock <= 0) {
            return fail("库存不足");
        } else if (user.get("score").getAsInt() < score) {
            return fail("积分不足");
        }
        user.addProperty("score", user.get("score").getAsInt() - score);
        goods.addProperty("stock", stock - 1);

        JsonObject record = new JsonObject();
        record.addProperty("goodstype", type);
        record.add("goodsname", goods.get("goodsname"));
        record.addProperty("goodsicon", iconOf(goods));
        record.addProperty("score", score);
        record.add("money", goods.get("money"));
        record.addProperty("create_time", LocalDateTime.now().format(TIME));
        JsonObject reply = new JsonObject();
        String endTime = LocalDate.now().plusDays(30).toString();
        int serial = user.getAsJsonArray("exchanges").size() + 1;
        switch (type) {
            case 1:
                record.addProperty("address", form.get("address"));
                record.addProperty("contact_person", form.get("contact_person"));
                record.addProperty("contact_phone", form.get("contact_phone"));
                record.addProperty("sendgoods_time", "");
                record.addProperty("express_orderid", "");
                break;
            case 2:
                String card = String.format("%d%s%04d", goods.get("id").getAsInt(), user.get("id").getAsString(), serial);
                String password = digits(8);
                record.addProperty("card", card);
                record.addProperty("card_password", password);
                reply.addProperty("card", card);
                reply.addProperty("password", password);
                break;
            case 3:
                record.addProperty("end_time", endTime);
                reply.addProperty("end_time", endTime);
                break;
            case 4:
                record.addProperty("remark", form.get("remark"));
                break;
            case 6:
                String code = Long.toString(Long.parseLong(digits(12)), 36).toUpperCase();
                record.addProperty("code", code);
                reply.addProperty("code", code);
                reply.addProperty("end_time", endTime);
                break;
            case 7:
                String account = "u" + goods.get("id").getAsInt() + digits(6);
                String accountPassword = digits(8);
                record.addProperty("account", account);
                record.addProperty("password", accountPassword);
                reply.addProperty("account", account);
                reply.addProperty("password", accountPassword);
                break;
        }
        user.getAsJsonArray("exchanges").add(record);
        addRecord(user, "兑换" + goods.get("goodsname").getAsString(), "-" + score);
        return ok(reply);
    }

    private static void addRecord(JsonObject user, String planname, String score) {
        JsonObject record = new JsonObject();
        record.addProperty("planname", planname);
        record.addProperty("score", score);
        record.addProperty("create_time", LocalDateTime.now().format(TIME));
        user.getAsJsonArray("records").add(record);
    }

    /**
     * The requested page (from 1) of the list; a user's list (kept oldest first) is paged newest
     * first.
     */
    private JsonArray page(JsonArray list, Map<String, String> form, boolean newestFirst) {
        int size = state.get("pageSize").getAsInt();
        int from = (parseInt(form.get("page"), 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + size, list.size()); i++) {
            page.add(list.get(newestFirst ? list.size() - 1 - i : i));
        }
        return page;
    }

    private String iconOf(JsonObject goods) {
        return goods.get("icon").getAsBoolean() ? String.format(ICON_URL, goods.get("id").getAsInt()) : "";
    }

    private String digits(int count) {
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < count; i++) {
            digits.append(i == 0 ? 1 + random.nextInt(9) : random.nextInt(10));
        }
        return digits.toString();
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static JsonObject ok(Object data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.addProperty("msg", "");
        if (data instanceof JsonElement) {
            reply.add("data", (JsonElement) data);
        } else {
            reply.addProperty("data", (String) data);
        }
        return reply;
    }

    private static JsonObject fail(String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 1);
        reply.addProperty("msg", msg);
        return reply;
    }
}
