// Stand-in for the app's servers (cdn.example app config, assets.example contact and placeholder art, pay-api.example pay API), served by path on this machine.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.*;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

/**
 * Answers unpaid: every user starts without VIP and no order is paid unless a test calls
 * {@link #markPaid(String)}; the VIP account audit always refuses. State lives in memory.
 */
public final class StubServer {
    private static final long DAY = 86_400_000L;
    private static final java.nio.charset.Charset UTF8 = StandardCharsets.UTF_8;
    // skuId, name, price and originalPrice (fen), channel (0 WeChat, 1 Alipay), type, code, VIP days (-1 = lifetime), renewing
    private static final String PLANS = "["
            + "{\"skuId\":\"vip_year_wx\",\"name\":\"连续包年\",\"price\":9800,\"originalPrice\":19800,\"channel\":0,\"type\":2,\"code\":0,\"days\":365,\"renew\":true},"
            + "{\"skuId\":\"vip_month_wx\",\"name\":\"月卡\",\"price\":1990,\"originalPrice\":3000,\"channel\":0,\"type\":1,\"code\":1,\"days\":31,\"renew\":false},"
            + "{\"skuId\":\"vip_life_wx\",\"name\":\"永久会员\",\"price\":19900,\"originalPrice\":39900,\"channel\":0,\"type\":1,\"code\":4,\"days\":-1,\"renew\":false},"
            + "{\"skuId\":\"vip_year_ali\",\"name\":\"连续包年\",\"price\":9800,\"originalPrice\":19800,\"channel\":1,\"type\":2,\"code\":0,\"days\":365,\"renew\":true}]";

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static int orderSeq;
    private static final Gson GSON = new Gson();

    private static final class User {
        final String deviceId;
        final String userId;
        String accountId = "";
        String userName = "";
        long vipUntil;
        Order subscription;

        User(String deviceId) {
            this.deviceId = deviceId;
            this.userId = String.valueOf(100000 + users.size() + 1);
        }
    }

    private static final class Order {
        String id;
        String deviceId;
        JsonObject plan;
        boolean paid;
        boolean renewing;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer: http " + http.getAddress() + (https != null ? ", https " + https.getAddress() : ""));
        Thread.currentThread().join();
    }

    /** Starts HTTP (stub.httpPort, 80) and, with stub.keystore given, HTTPS (stub.httpsPort, 443); no-op if running. */
    public static synchronized void start() {
        if (http != null) return;
        try {
            pool = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getByName(System.getProperty("stub.ip", "127.0.0.1"));
            http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("stub.httpPort", 80)), 0);
            http.createContext("/", StubServer::handle);
            http.setExecutor(pool);
            http.start();
            String keystore = System.getProperty("stub.keystore");
            if (keystore != null) {
                char[] password = "changeit".toCharArray();
                KeyStore store = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(keystore)) {
                    store.load(in, password);
                }
                KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                keys.init(store, password);
                SSLContext ssl = SSLContext.getInstance("TLS");
                ssl.init(keys.getKeyManagers(), null, null);
                https = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("stub.httpsPort", 443)), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(ssl));
                https.createContext("/", StubServer::handle);
                https.setExecutor(pool);
                https.start();
            }
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("StubServer could not start", e);
        }
    }

    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        if (pool != null) pool.shutdownNow();
        http = null;
        https = null;
        pool = null;
    }

    /** Marks the order paid and gives its user the plan's VIP time; the only way anything gets paid. */
    public static synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null || order.paid) return false;
        order.paid = true;
        User user = users.get(order.deviceId);
        int days = order.plan.get("days").getAsInt();
        long now = System.currentTimeMillis();
        if (days < 0) {
            user.vipUntil = Long.MAX_VALUE;
        } else if (user.vipUntil != Long.MAX_VALUE) {
            user.vipUntil = Math.max(now, user.vipUntil) + days * DAY;
        }
        if (order.plan.get("renew").getAsBoolean()) {
            order.renewing = true;
            user.subscription = order;
        }
        return true;
    }

    private static void handle(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getRawPath();
            String body = new String(ex.getRequestBody().readAllBytes(), UTF8);
            Matcher banner = Pattern.compile("/(banner|covers)/(\\d+)\\.png").matcher(path);
            if (path.equals("/config/app/config.json")) {
                send(ex, 200, "application/json", bannerConfig().toString().getBytes(UTF8));
            } else if (path.equals("/config/customer_phone.json")) {
                send(ex, 200, "application/json", "{\"com.mi.tz.sweet1\":\"400-000-0000\"}".getBytes(UTF8));
            } else if (banner.matches()) {
                send(ex, 200, "image/png", bannerImage(Integer.parseInt(banner.group(2))));
            } else if (path.startsWith("/api/v1/")) {
                JsonObject answer;
                synchronized (StubServer.class) {
                    answer = api(ex, path, body);
                }
                send(ex, 200, "application/json", answer.toString().getBytes(UTF8));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes(UTF8));
            }
        } catch (Exception e) {
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF8));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static JsonObject api(HttpExchange ex, String path, String body) throws Exception {
        String device = ex.getRequestHeaders().getFirst("Device-Id");
        String timestamp = ex.getRequestHeaders().getFirst("Timestamp");
        if (device == null || timestamp == null
                || !sha256(path + "|" + timestamp + "|" + device).equals(ex.getRequestHeaders().getFirst("Sign"))) {
            return reply(401, "bad signature", null);
        }
        JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        if (path.equals("/api/v1/user/login") && "true".equals(ex.getRequestHeaders().getFirst("Register"))) {
            users.computeIfAbsent(device, User::new);
            return reply(200, "ok", null);
        }
        User user = users.get(device);
        if (user == null) return reply(404, "device not registered", null);
        switch (path) {
            case "/api/v1/user/login":
                return reply(200, "ok", null);
            case "/api/v1/vip/audit":
                return reply(403, "account not found", null);
            case "/api/v1/user/info":
                return reply(200, "ok", userJson(user));
            case "/api/v1/user/wx/login": {
                String code = in.has("code") ? in.get("code").getAsString() : "";
                if (code.isEmpty()) return reply(400, "no code", null);
                // the same code gives the same account
                user.accountId = "wx" + sha256(code).substring(0, 16);
                user.userName = "微信用户" + user.accountId.substring(user.accountId.length() - 4);
                return reply(200, "ok", null);
            }
            case "/api/v1/payment/channel/config":
                return reply(200, "ok", obj("plans", JsonParser.parseString(PLANS)));
            case "/api/v1/sku/payment/pay": {
                JsonObject pay = order(user, in.has("skuId") ? in.get("skuId").getAsString() : "");
                return pay == null ? reply(400, "unknown sku", null) : reply(200, "ok", pay);
            }
            case "/api/v1/subscription/info": {
                Order sub = user.subscription;
                return reply(200, "ok", sub == null ? null : obj("expireTime", user.vipUntil, "amount", sub.plan.get("price"),
                        "channel", sub.plan.get("channel"), "status", sub.renewing ? 1 : 0));
            }
            case "/api/v1/subscription/cancel":
                if (user.subscription == null || !user.subscription.renewing) return reply(400, "no renewing subscription", null);
                user.subscription.renewing = false;
                return reply(200, "ok", null);
            default:
                break;
        }
        Order order = path.startsWith("/api/v1/sku/payment/") ? orders.get(path.substring(20)) : null;
        if (order != null && order.deviceId.equals(device)) {
            return reply(200, "ok", obj("orderId", order.id, "skuId", order.plan.get("skuId"), "status", order.paid ? 1 : 0));
        }
        return reply(404, "not found", null);
    }

    /** A new unpaid order of the sku for the user, as the pay request the app hands to WeChat or Alipay. */
    private static JsonObject order(User user, String skuId) throws Exception {
        JsonObject plan = null;
        for (JsonElement p : JsonParser.parseString(PLANS).getAsJsonArray()) {
            if (p.getAsJsonObject().get("skuId").getAsString().equals(skuId)) plan = p.getAsJsonObject();
        }
        if (plan == null) return null;
        Order order = new Order();
        order.id = "o" + System.currentTimeMillis() + "_" + (++orderSeq);
        order.deviceId = user.deviceId;
        order.plan = plan;
        orders.put(order.id, order);
        String nonce = sha256(order.id).substring(0, 32);
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        if (plan.get("channel").getAsInt() == 0) {
            // The sign here is only a SHA-256 hex of the order id, nonce and time, upper-cased;
            // WeChat Pay signs app pay parameters with the merchant key, so WeChat would not
            // accept this request.
            return obj("payOrderId", order.id, "appId", "wx00000000stubpay", "partnerId", "1900000001",
                    "prepayId", "wx_prepay_" + order.id, "extPackage", "Sign=WXPay", "nonceStr", nonce,
                    "timeStamp", time, "sign", sha256(order.id + nonce + time).toUpperCase());
        }
        // This query holds only app_id, out_trade_no, timestamp and a SHA-256 hex sign; an Alipay
        // app pay order string also carries fields such as method and biz_content and an RSA
        // signature, so Alipay would not accept it.
        String query = "app_id=2021000000000000&out_trade_no=" + order.id + "&timestamp=" + time + "&sign=" + sha256(order.id + time);
        return obj("payOrderId", order.id,
                "orderStr", plan.get("renew").getAsBoolean() ? "https://openapi.alipay.com/gateway.do?" + query : query);
    }

    private static JsonObject userJson(User user) {
        boolean vip = user.vipUntil > System.currentTimeMillis();
        boolean lifetime = user.vipUntil == Long.MAX_VALUE;
        return obj("userId", user.userId, "userName", user.userName, "vip", vip, "lifetimeVip", lifetime,
                "expireDate", vip && !lifetime ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.vipUntil)) : "",
                "accountId", user.accountId, "deviceId", user.deviceId);
    }

    /** Pay API answer: {"message":{"code","messageInfo","serverTime"},"data":...}. */
    private static JsonObject reply(int code, String info, JsonElement data) {
        return obj("message", obj("code", code, "messageInfo", info, "serverTime", System.currentTimeMillis()), "data", data);
    }

    /** A JSON object of key, value pairs. */
    private static JsonObject obj(Object... pairs) {
        JsonObject json = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) json.add((String) pairs[i], GSON.toJsonTree(pairs[i + 1]));
        return json;
    }

    /** Banners for the first three dramas of the DP catalogue (stubs/resources/dp_dramas.json). */
    private static JsonObject bannerConfig() throws Exception {
        JsonArray banners = new JsonArray();
        InputStream in = StubServer.class.getClassLoader().getResourceAsStream("dp_dramas.json");
        if (in != null) {
            String catalogue;
            try (InputStream stream = in) {
                catalogue = new String(stream.readAllBytes(), UTF8);
            }
            Matcher id = Pattern.compile("\"id\"\\s*:\\s*(\\d+)").matcher(catalogue);
            while (banners.size() < 3 && id.find()) {
                banners.add(obj("id", Long.parseLong(id.group(1)), "image", "https://assets.example/banner/" + (banners.size() + 1) + ".png"));
            }
        }
        return obj("banner", banners);
    }

    /** Placeholder art (banners, covers): one solid colour per number. */
    private static byte[] bannerImage(int number) throws Exception {
        BufferedImage image = new BufferedImage(750, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(number * 0.29f, 0.45f, 0.8f));
        g.fillRect(0, 0, 750, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    private static String sha256(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
