// Stand-in for the app's backend, which can't be had: a small HTTP server (JDK HttpServer + Gson)
// implementing every endpoint that com.android.xyd.api.APIService declares, on the in-memory
// state of Store. Every answer is the envelope {"code","msg","data"}; code 200 = success,
// 204 = nothing to show, 402 = third-party account without a bound phone, 4xx/500 = refused with msg.
// Images under /img/ are generated solid-colour PNGs. SMS codes are printed to stdout.
package com.android.xyd.stubserver;

import com.android.xyd.stubserver.Store.Address;
import com.android.xyd.stubserver.Store.CartLine;
import com.android.xyd.stubserver.Store.Coupon;
import com.android.xyd.stubserver.Store.Flow;
import com.android.xyd.stubserver.Store.HouseOrder;
import com.android.xyd.stubserver.Store.Order;
import com.android.xyd.stubserver.Store.User;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {

    public static final int PORT = 18080;
    /** Shared through the system properties so that every class loader of a test JVM sees one server. */
    private static final String KEY = "xyd.stubserver";

    private static StubServer sInstance;

    private final Store store = new Store();
    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, String> lastCodes;
    private HttpServer server;

    private StubServer(Map<String, String> lastCodes) {
        this.lastCodes = lastCodes;
    }

    /** Starts the server on 127.0.0.1:18080 with daemon threads; later calls return the running one. */
    @SuppressWarnings("unchecked")
    public static synchronized StubServer start() {
        if (sInstance != null)
            return sInstance;
        Map<String, String> codes = (Map<String, String>) System.getProperties().get(KEY);
        sInstance = new StubServer(codes != null ? codes : new ConcurrentHashMap<String, String>());
        if (codes == null) {
            System.getProperties().put(KEY, sInstance.lastCodes);
            sInstance.listen(true);
        }
        return sInstance;
    }

    /** The last SMS code the server sent to this phone, or null. */
    @SuppressWarnings("unchecked")
    public static String lastCode(String phone) {
        Map<String, String> codes = (Map<String, String>) System.getProperties().get(KEY);
        return codes == null ? null : codes.get(phone);
    }

    public static void main(String[] args) {
        new StubServer(new ConcurrentHashMap<String, String>()).listen(false);
        System.out.println("[stub-server] listening on http://127.0.0.1:" + PORT + "/");
    }

    private void listen(boolean daemon) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stub server: cannot listen on " + PORT, e);
        }
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(daemon);
            return t;
        }));
        server.createContext("/", this::handle);
        // The dispatcher thread takes its daemon flag from the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(daemon);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException ignored) {
        }
    }

    // ---------------------------------------------------------------- HTTP plumbing

    /** A refusal: becomes the envelope {code, msg}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static class Envelope {
        int code;
        String msg;
        JsonElement data;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
        byte[] out;
        String type = "application/json; charset=utf-8";
        if (path.startsWith("img/")) {
            out = image(path);
            type = "image/png";
        } else {
            Envelope env = new Envelope();
            try {
                Map<String, String> p = params(ex);
                Object data;
                synchronized (store) {
                    data = route(path, p);
                }
                env.code = 200;
                env.msg = "success";
                env.data = data == null ? null : gson.toJsonTree(data);
                if (data instanceof PageResult && ((PageResult) data).empty) {
                    env.code = 204;
                    env.msg = "暂无数据";
                }
            } catch (Fail f) {
                env.code = f.code;
                env.msg = f.getMessage();
            } catch (RuntimeException e) {
                e.printStackTrace();
                env.code = 500;
                env.msg = "服务器错误: " + e;
            }
            out = gson.toJson(env).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
        if (out != null)
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        ex.close();
    }

    /** Query, url-encoded form and multipart form fields, merged. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        ex.getRequestBody().transferTo(buf);
        String body = buf.toString(StandardCharsets.UTF_8);
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("multipart/")) {
            String boundary = "--" + ct.substring(ct.indexOf("boundary=") + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split)
                    continue;
                String value = part.substring(split + 4);
                if (value.endsWith("\r\n"))
                    value = value.substring(0, value.length() - 2);
                p.put(part.substring(name + 6, part.indexOf('"', name + 6)), value);
            }
        } else {
            decode(body, p);
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) {
        if (s == null || s.isEmpty())
            return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            p.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** A solid-colour 60x60 PNG, the colour taken from the file name. */
    private static byte[] image(String path) throws IOException {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(60, 60, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = 0x404040 | (path.hashCode() & 0xBFBFBF);
        for (int x = 0; x < 60; x++)
            for (int y = 0; y < 60; y++)
                img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    /** One page of a list; total is the number of pages. empty marks a list the caller answers 204 for. */
    static class PageResult {
        List<Object> data;
        int pageNo;
        int total;
        transient boolean empty;
    }

    private static PageResult page(List<?> all, Map<String, String> p, boolean emptyIs204) {
        int pageNo = Math.max(1, integer(p.get("pageNo"), 1));
        int size = Math.max(1, integer(p.get("pageSize"), 10));
        PageResult r = new PageResult();
        r.pageNo = pageNo;
        r.total = (all.size() + size - 1) / size;
        r.data = new ArrayList<>(all.subList(Math.min(all.size(), (pageNo - 1) * size), Math.min(all.size(), pageNo * size)));
        r.empty = emptyIs204 && all.isEmpty();
        return r;
    }

    private static int integer(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    private static double number(String s, String error) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            throw new Fail(400, error);
        }
    }

    private static String required(Map<String, String> p, String key, String error) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty())
            throw new Fail(400, error);
        return v.trim();
    }

    private User user(Map<String, String> p) {
        User u = store.userByToken(p.get("token"));
        if (u == null)
            throw new Fail(401, "登录已过期，请重新登录");
        return u;
    }

    private static Object empty204(List<?> list) {
        if (list.isEmpty())
            throw new Fail(204, "暂无数据");
        return list;
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8)))
                b.append(String.format("%02X", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    // ---------------------------------------------------------------- routes

    private Object route(String path, Map<String, String> p) {
        switch (path) {
            case "config/version": return version(p);
            case "config/cities": return cities(p);
            case "config/banners": return banners(p);
            case "config/deliveryTime": return deliveryTime(p);
            case "index/categories":
            case "product/categories": return store.categories;
            case "index/recommends": return recommends();
            case "index/products": return productPage(p, "type", p.get("productType"), false);
            case "index/recommendList": return recommendList(p);
            case "product/details": return productDetails(p);
            case "product/search": return productPage(p, "keyword", p.get("keyword"), true);
            case "product/list": return productPage(p, "catelog", required(p, "catelogId", "请选择分类"), false);
            case "cart/add": return cartAdd(p);
            case "cart/edit": return cartEdit(p);
            case "cart/delete": return cartDelete(p);
            case "cart/list": return cartList(p);
            case "user/login": return login(p);
            case "user/sendCode": return sendCode(p);
            case "user/register": return register(p);
            case "user/resetPassword": return resetPassword(p);
            case "user/updatePassword": return updatePassword(p);
            case "user/inviteCode": return inviteCode(p);
            case "user/getCoupons": return takeCoupons(p);
            case "user/coupons": return empty204(store.usableCoupons(user(p)));
            case "user/update": return updateProfile(p);
            case "user/cashFlow": return cashFlow(p);
            case "user/addresses": return addresses(p);
            case "user/addAddress": return addAddress(p);
            case "user/delAddress": return delAddress(p);
            case "user/info": return user(p);
            case "user/commission": return store.commission;
            case "user/withdraw": return withdraw(p);
            case "order/add": return orderAdd(p);
            case "order/list": return orderList(p);
            case "order/details": return order(p).details;
            case "order/cancel": return orderCancel(p);
            case "order/pay": return orderPay(p);
            case "order/sync": return orderSync(p);
            case "home/add": return houseAdd(p);
            case "home/list": return houseList(p);
            case "home/pay": return housePay(p);
            case "home/cancel": return houseCancel(p);
            default: throw new Fail(404, "接口不存在: " + path);
        }
    }

    // ---------------------------------------------------------------- config

    private Object version(Map<String, String> p) {
        JsonObject latest = null;
        for (JsonObject v : store.versions)
            if (v.get("platform").getAsString().equalsIgnoreCase(p.getOrDefault("platform", "Android"))
                    && v.get("appType").getAsString().equals(p.getOrDefault("appType", "consumer"))
                    && (latest == null || v.get("versionNo").getAsDouble() > latest.get("versionNo").getAsDouble()))
                latest = v;
        if (latest == null)
            throw new Fail(204, "暂无版本");
        return latest;
    }

    private Object cities(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : store.cities)
            if (!"yes".equals(p.get("isOpen")) || "yes".equals(c.get("isOpen").getAsString()))
                list.add(c);
        return list;
    }

    private Object banners(Map<String, String> p) {
        String type = required(p, "configType", "缺少类型");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : store.banners)
            if (b.get("configType").getAsString().equals(type) && b.get("cityId").getAsString().equals(p.get("cityId")))
                list.add(b);
        return list;
    }

    private Object deliveryTime(Map<String, String> p) {
        JsonObject city = store.city(p.get("cityId"));
        String cityId = city.get("cityId").getAsString();
        String date = required(p, "date", "请选择日期");
        long now = System.currentTimeMillis();
        String today = day(now);
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        String nowTime = hm.format(new Date(now));
        JsonObject config = city.getAsJsonObject("config");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : store.slots) {
            JsonObject slot = s.deepCopy();
            String start = slot.get("deliverStartTime").getAsString();
            int taken = 0;
            for (Order o : store.orders)
                if ((cityId + "|" + date + "|" + start).equals(o.slotKey) && !"canceled".equals(o.order().get("orderStatus").getAsString()))
                    taken++;
            boolean past = date.compareTo(today) < 0 || (date.equals(today) && start.compareTo(nowTime) <= 0);
            slot.addProperty("enable", !past && taken < slot.get("maxOrderCount").getAsInt());
            slot.addProperty("date", date);
            slot.addProperty("day", date.equals(today) ? "今天" : date.equals(day(now + Store.DAY)) ? "明天" : date);
            if (config.has("deliveryMoney"))
                slot.addProperty("deliveryMoney", Double.parseDouble(config.get("deliveryMoney").getAsString()));
            slot.addProperty("isDeliverFree", config.get("isDeliverFree").getAsBoolean());
            list.add(slot);
        }
        return list;
    }

    // ---------------------------------------------------------------- catalogue

    private Object recommends() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : store.recommends) {
            JsonObject o = r.deepCopy();
            o.remove("productIds");
            o.add("products", store.gson.toJsonTree(recommendProducts(r)));
            list.add(o);
        }
        return list;
    }

    private List<JsonObject> recommendProducts(JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : r.getAsJsonArray("productIds"))
            if (store.products.containsKey(id.getAsString()))
                list.add(store.product(id.getAsString()));
        return list;
    }

    private Object recommendList(Map<String, String> p) {
        for (JsonObject r : store.recommends)
            if (r.get("recommendId").getAsString().equals(p.get("recommendId")))
                return page(recommendProducts(r), p, false);
        throw new Fail(404, "推荐不存在");
    }

    /** Products by type, keyword (name or description) or category (itself or its parent). */
    private Object productPage(Map<String, String> p, String by, String value, boolean emptyIs204) {
        List<JsonObject> list = new ArrayList<>();
        String v = value == null ? "" : value.trim().toLowerCase();
        for (JsonObject prod : store.products.values()) {
            boolean match;
            if (by.equals("type"))
                match = prod.get("productType").getAsString().equals(value);
            else if (by.equals("keyword"))
                match = prod.get("productName").getAsString().toLowerCase().contains(v)
                        || prod.get("productDescription").getAsString().toLowerCase().contains(v);
            else
                match = prod.get("catelogId").getAsString().equals(value) || prod.get("pCatelogId").getAsString().equals(value);
            if (match)
                list.add(prod.deepCopy());
        }
        return page(list, p, emptyIs204);
    }

    private Object productDetails(Map<String, String> p) {
        JsonObject prod = store.product(p.get("productId"));
        if (prod == null)
            throw new Fail(404, "商品不存在");
        User u = store.userByToken(p.get("token"));
        if (u != null)
            for (CartLine l : store.cartOf(u))
                if (l.productId.equals(prod.get("productId").getAsString())) {
                    prod.addProperty("cartId", l.cartId);
                    prod.addProperty("count", l.count);
                }
        return forUser(u, prod);
    }

    /** Marks a normal product userDiscount when the user's own discounts cover its category; prices stay. */
    private static JsonObject forUser(User u, JsonObject prod) {
        if (u != null && u.config != null && u.config.has("discounts") && "normal".equals(prod.get("productType").getAsString()))
            for (JsonElement d : u.config.getAsJsonArray("discounts"))
                if (d.getAsJsonObject().get("catelogId").getAsString().equals(prod.get("pCatelogId").getAsString()))
                    prod.addProperty("productType", "userDiscount");
        return prod;
    }

    // ---------------------------------------------------------------- cart

    /** Checks that the product can be sold in this quantity and returns it. */
    private JsonObject sellable(String productId, int count) {
        JsonObject prod = store.products.get(productId);
        if (prod == null)
            throw new Fail(404, "商品不存在");
        if (!"normal".equals(prod.get("productStatus").getAsString()) || prod.get("stock").getAsInt() <= 0)
            throw new Fail(400, prod.get("productName").getAsString() + "已售罄");
        if (count > prod.get("stock").getAsInt())
            throw new Fail(400, prod.get("productName").getAsString() + "库存不足，仅剩" + prod.get("stock").getAsInt() + "份");
        return prod;
    }

    private Object cartAdd(Map<String, String> p) {
        User u = user(p);
        String productId = required(p, "productId", "请选择商品");
        int count = integer(p.get("count"), 1);
        if (count <= 0)
            throw new Fail(400, "数量错误");
        sellable(productId, count);
        for (CartLine l : store.cartOf(u))
            if (l.productId.equals(productId)) {
                l.count = count;
                return l.cartId;
            }
        CartLine l = new CartLine();
        l.cartId = store.nextId("c");
        l.userId = u.userId;
        l.productId = productId;
        l.count = count;
        store.cart.add(l);
        return l.cartId;
    }

    private Object cartEdit(Map<String, String> p) {
        User u = user(p);
        JsonObject info = JsonParser.parseString(required(p, "cartInfo", "缺少购物车信息")).getAsJsonObject();
        List<CartLine> mine = store.cartOf(u);
        for (Map.Entry<String, JsonElement> e : info.entrySet()) {
            CartLine line = null;
            for (CartLine l : mine)
                if (l.cartId.equals(e.getKey()))
                    line = l;
            if (line == null)
                throw new Fail(404, "购物车中没有该商品");
            int count = e.getValue().getAsInt();
            if (count <= 0)
                throw new Fail(400, "数量错误");
            sellable(line.productId, count);
            line.count = count;
        }
        return null;
    }

    private Object cartDelete(Map<String, String> p) {
        User u = user(p);
        List<String> ids = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(required(p, "cartIds", "请选择商品")).getAsJsonArray())
            ids.add(e.getAsString());
        int removed = 0;
        for (CartLine l : store.cartOf(u))
            if (ids.contains(l.cartId) && store.cart.remove(l))
                removed++;
        return removed;
    }

    private Object cartList(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        User u = user(p);
        for (CartLine l : store.cartOf(u)) {
            JsonObject prod = forUser(u, store.product(l.productId));
            prod.addProperty("cartId", l.cartId);
            prod.addProperty("count", l.count);
            list.add(prod);
        }
        return empty204(list);
    }

    // ---------------------------------------------------------------- accounts

    private Object login(Map<String, String> p) {
        String platform = p.getOrDefault("platform", "app");
        if (!"app".equals(platform)) {
            String userId = store.thirdParty.get(platform + ":" + p.getOrDefault("userRegId", ""));
            if (userId == null)
                throw new Fail(402, "请先绑定手机号");
            return store.signIn(store.users.get(userId));
        }
        User u = store.userByPhone(required(p, "userPhone", "请输入手机号"));
        if (u == null)
            throw new Fail(400, "该手机号尚未注册");
        if (!u.password.equals(p.get("password")))
            throw new Fail(400, "密码错误");
        return store.signIn(u);
    }

    private Object sendCode(Map<String, String> p) {
        String phone = required(p, "userPhone", "请输入手机号");
        if (!phone.matches("1\\d{10}"))
            throw new Fail(400, "请输入正确的手机号");
        String type = required(p, "type", "缺少短信类型");
        if ("sms_upd".equals(type) && store.userByPhone(phone) == null)
            throw new Fail(400, "该手机号尚未注册");
        if (!"sms_upd".equals(type) && !"sms_reg".equals(type))
            throw new Fail(400, "短信类型错误");
        String code = store.randomDigits(6);
        store.codes.put(phone + "|" + type, code);
        lastCodes.put(phone, code);
        System.out.println("[stub-server] SMS to " + phone + " (" + type + "): " + code);
        return null;
    }

    /** Checks the SMS code once: a matching code is used up. */
    private void checkCode(String phone, String type, String code) {
        if (code == null || !code.equals(store.codes.get(phone + "|" + type)))
            throw new Fail(400, "验证码错误");
        store.codes.remove(phone + "|" + type);
    }

    private Object register(Map<String, String> p) {
        String phone = required(p, "userPhone", "请输入手机号");
        String password = required(p, "userLoginPassword", "请输入密码");
        String inviteCode = p.getOrDefault("userInviteCode", "").trim();
        User inviter = inviteCode.isEmpty() ? null : store.userByInviteCode(inviteCode);
        if (!inviteCode.isEmpty() && inviter == null)
            throw new Fail(400, "邀请码不存在");
        String regId = p.getOrDefault("userRegId", "");
        String from = p.getOrDefault("userRegFrom", "app");
        checkCode(phone, "sms_reg", p.get("checkCode"));
        User u = store.userByPhone(phone);
        if (u != null && (regId.isEmpty() || "app".equals(from)))
            throw new Fail(400, "该手机号已注册");
        if (u != null && !u.password.equals(password))
            throw new Fail(400, "该手机号已注册，密码错误");
        if (u == null) {
            u = store.newUser(phone, password);
            if (inviter != null)
                u.from1UserCode = inviter.userInviteCode;
        }
        if (!regId.isEmpty() && !"app".equals(from))
            store.thirdParty.put(from + ":" + regId, u.userId);
        return store.signIn(u);
    }

    private Object resetPassword(Map<String, String> p) {
        String phone = required(p, "userPhone", "请输入手机号");
        String password = required(p, "newPassword", "请输入新密码");
        User u = store.userByPhone(phone);
        if (u == null)
            throw new Fail(400, "该手机号尚未注册");
        checkCode(phone, "sms_upd", p.get("checkCode"));
        u.password = password;
        return null;
    }

    private Object updatePassword(Map<String, String> p) {
        User u = user(p);
        if (!u.userId.equals(p.get("userId")))
            throw new Fail(400, "用户信息不符");
        if (!u.password.equals(p.get("oldPassword")))
            throw new Fail(400, "原密码错误");
        u.password = required(p, "newPassword", "请输入新密码");
        return null;
    }

    private Object inviteCode(Map<String, String> p) {
        User u = user(p);
        if (u.from1UserCode != null && !u.from1UserCode.isEmpty())
            throw new Fail(400, "您已填写过邀请码");
        User inviter = store.userByInviteCode(required(p, "inviteCode", "请输入邀请码"));
        if (inviter == null)
            throw new Fail(400, "邀请码不存在");
        if (inviter == u || u.userInviteCode.equalsIgnoreCase(inviter.from1UserCode))
            throw new Fail(400, "不能填写自己或被自己邀请的用户的邀请码");
        u.from1UserCode = inviter.userInviteCode;
        return null;
    }

    /** The invited user's welcome coupon(s), as the commission rules say; once per user. */
    private Object takeCoupons(Map<String, String> p) {
        User u = user(p);
        String rule = store.commission.get("invitedDeductionDiscountConfig").getAsString();
        if (u.from1UserCode == null || u.from1UserCode.isEmpty())
            throw new Fail(400, "填写邀请码后才能领取");
        if ("none".equals(rule))
            throw new Fail(400, "暂无可领取的优惠");
        if (u.couponsTaken)
            throw new Fail(400, "您已领取过了");
        String type = "deduction".equals(p.get("type")) ? "deduction" : "discount";
        List<Coupon> given = new ArrayList<>();
        if ("both".equals(rule) || type.equals("deduction")) {
            String d = store.commission.get("invitedDeductionCoupon").getAsString();
            JsonObject c = new JsonObject();
            c.addProperty("discount", 1.0);
            c.addProperty("minConsum", Double.parseDouble(d.substring(0, d.indexOf('#'))));
            c.addProperty("reduce", Double.parseDouble(d.substring(d.indexOf('-') + 1)));
            given.add(store.addCoupon(u.userId, "满" + d.substring(0, d.indexOf('#')) + "减" + d.substring(d.indexOf('-') + 1), "deduction", c,
                    integer(store.commission.get("invitedDeductionCouponValidDays").getAsString(), 30)));
        }
        if ("both".equals(rule) || type.equals("discount")) {
            JsonObject c = new JsonObject();
            float discount = store.commission.get("invitedDiscountCoupon").getAsFloat();
            c.addProperty("discount", discount);
            c.addProperty("minConsum", 0);
            c.addProperty("reduce", 0);
            given.add(store.addCoupon(u.userId, (discount * 10) + "折券", "discount", c,
                    integer(store.commission.get("invitedDiscountCouponValidDays").getAsString(), 30)));
        }
        u.couponsTaken = true;
        return given;
    }

    private Object updateProfile(Map<String, String> p) {
        User u = user(p);
        if (p.containsKey("alipayAccount") || p.containsKey("alipayUserName")) {
            JsonObject a = new JsonObject();
            a.addProperty("account", required(p, "alipayAccount", "请输入支付宝账号"));
            a.addProperty("name", required(p, "alipayUserName", "请输入真实姓名"));
            u.alipay = a;
        }
        return u;
    }

    private Object cashFlow(Map<String, String> p) {
        User u = user(p);
        List<Flow> list = new ArrayList<>();
        for (Flow f : store.flows)
            if (f.userId.equals(u.userId))
                list.add(f);
        Collections.reverse(list);
        return page(list, p, false);
    }

    private Object withdraw(Map<String, String> p) {
        User u = user(p);
        double money = Store.round(number(p.get("money"), "请输入提现金额"));
        if (u.pendingWithdraw > 0)
            throw new Fail(400, "您有一个提现申请，正在审核中");
        if (u.alipay == null)
            throw new Fail(400, "请先绑定支付宝账号");
        if (money <= 0 || money > u.userBalance + 1e-6)
            throw new Fail(400, "账户余额不足");
        Flow f = new Flow();
        f.userId = u.userId;
        f.flowName = "提现到支付宝 " + u.alipay.get("account").getAsString();
        f.flowMoney = (float) money;
        f.flowType = "withdraw";
        f.flowStatus = "unpaid";
        f.flowPayType = "alipay";
        f.fromUserName = u.userName;
        f.flowTime = System.currentTimeMillis();
        store.flows.add(f);
        u.userBalance = (float) Store.round(u.userBalance - money);
        u.pendingWithdraw = (float) money;
        u.userWithdraw = (int) Math.ceil(money);
        return null;
    }

    // ---------------------------------------------------------------- addresses

    private Object addresses(Map<String, String> p) {
        User u = user(p);
        if (!u.userId.equals(p.get("userId")))
            throw new Fail(400, "用户信息不符");
        return store.addressesOf(u);
    }

    private Object addAddress(Map<String, String> p) {
        User u = user(p);
        String id = p.getOrDefault("addressId", "");
        Address a = id.isEmpty() ? new Address() : store.address(u, id);
        if (a == null)
            throw new Fail(404, "地址不存在");
        a.userName = required(p, "userName", "请填写收货人");
        a.userPhone = required(p, "userPhone", "请填写手机号");
        a.area = required(p, "area", "请选择所在区域");
        a.userAddress = required(p, "address", "请填写详细地址");
        a.label = p.getOrDefault("label", "");
        a.sexual = p.getOrDefault("sexual", "male");
        a.latitude = number(p.getOrDefault("latitude", "0"), "坐标错误");
        a.longitude = number(p.getOrDefault("longitude", "0"), "坐标错误");
        if (id.isEmpty()) {
            a.addressId = store.nextId("a");
            a.userId = u.userId;
            store.addresses.add(a);
        }
        boolean makeDefault = "yes".equals(p.get("isDefault")) || store.addressesOf(u).size() == 1;
        if (makeDefault)
            for (Address other : store.addressesOf(u))
                other.isDefault = other == a;
        else if (a.isDefault) {
            a.isDefault = false;
            firstDefault(u);
        }
        return a.addressId;
    }

    /** Keeps one default address: the first one when none is marked. */
    private void firstDefault(User u) {
        List<Address> mine = store.addressesOf(u);
        for (Address a : mine)
            if (a.isDefault)
                return;
        if (!mine.isEmpty())
            mine.get(0).isDefault = true;
    }

    private Object delAddress(Map<String, String> p) {
        User u = user(p);
        Address a = store.address(u, required(p, "addressId", "请选择地址"));
        if (a == null)
            throw new Fail(404, "地址不存在");
        store.addresses.remove(a);
        firstDefault(u);
        return null;
    }

    // ---------------------------------------------------------------- orders

    private static String payWay(Map<String, String> p) {
        String way = p.get("payWay");
        if (!"alipay".equals(way) && !"wxpay".equals(way) && !"trustAccount".equals(way))
            throw new Fail(400, "请选择支付方式");
        return way;
    }

    /** What the app hands to the pay SDKs; empty for trust-account payments, which are done at once. */
    private JsonObject payParams(String orderId, String sNo, double money, String subject, String payWay) {
        JsonObject r = new JsonObject();
        r.addProperty("orderId", orderId);
        String amount = String.format("%.2f", money);
        if ("alipay".equals(payWay)) {
            String content = "app_id=2016000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                    + "{\"out_trade_no\":\"" + sNo + "\",\"total_amount\":\"" + amount + "\",\"subject\":\"" + subject + "\"}";
            // Alipay expects the app order string to carry sign_type and an RSA or RSA2 signature
            // made with the merchant's private key over the sorted parameters. This stub appends
            // no sign_type, and its sign is only an unkeyed uppercase MD5 hex of the content
            // string as built.
            r.addProperty("alipay", content + "&sign=" + md5(content));
        } else if ("wxpay".equals(payWay)) {
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "wx0000000000000000");
            wx.addProperty("partnerid", "1900000000");
            wx.addProperty("prepayid", "wx" + sNo + Math.round(money * 100));
            wx.addProperty("noncestr", md5(sNo + System.nanoTime()).substring(0, 16));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay signs an APP payment by sorting all of its parameters into key=value
            // pairs joined with &, appending the merchant API key and hashing the result. This
            // stub instead hashes just four values run together, with no key. It also leaves out
            // the package field (Sign=WXPay) that WeChat's APP payment request carries.
            wx.addProperty("sign", md5(wx.get("appid").getAsString() + wx.get("noncestr").getAsString()
                    + wx.get("prepayid").getAsString() + wx.get("timestamp").getAsString()));
            r.add("wxpay", wx);
        }
        return r;
    }

    private String serialNo() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + store.randomDigits(4);
    }

    private Object orderAdd(Map<String, String> p) {
        User u = user(p);
        Address address = store.address(u, p.getOrDefault("addressId", ""));
        if (address == null)
            throw new Fail(400, "请选择收货地址");
        String payWay = payWay(p);
        JsonArray posted = JsonParser.parseString(required(p, "products", "请选择商品")).getAsJsonArray();
        JsonArray lines = new JsonArray();
        Map<String, Integer> counts = new HashMap<>();
        for (JsonElement e : posted) {
            String id = e.getAsJsonObject().get("productId").getAsString();
            int count = integer(e.getAsJsonObject().get("count").getAsString(), 0);
            if (count <= 0)
                continue;
            counts.merge(id, count, Integer::sum);
        }
        if (counts.isEmpty())
            throw new Fail(400, "请选择商品");
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            sellable(e.getKey(), e.getValue());
            JsonObject line = store.product(e.getKey());
            line.addProperty("count", e.getValue());
            line.remove("resources");
            lines.add(line);
        }
        double goods = number(required(p, "orderMoney", "缺少订单金额"), "订单金额错误");
        double orgMoney = number(p.getOrDefault("orderOrgMoney", "" + goods), "订单金额错误");
        double deliver = number(p.getOrDefault("deliverMoney", "0"), "配送费错误");
        double total = goods;
        Coupon coupon = null;
        String couponId = p.getOrDefault("couponId", "");
        if (!couponId.isEmpty()) {
            for (Coupon c : store.usableCoupons(u))
                if (c.couponId.equals(couponId))
                    coupon = c;
            if (coupon == null)
                throw new Fail(400, "优惠券不可用");
            JsonObject cc = coupon.couponConfig;
            if ("deduction".equals(coupon.couponType)) {
                if (goods < cc.get("minConsum").getAsDouble())
                    throw new Fail(400, "订单金额未满" + cc.get("minConsum").getAsDouble() + "元，不能使用该优惠券");
                total = Math.max(0, goods - Math.abs(cc.get("reduce").getAsDouble()));
            } else {
                total = goods * cc.get("discount").getAsDouble();
            }
        }
        total = Store.round(total + deliver);
        if ("trustAccount".equals(payWay) && !store.chargeTrustAccount(u, total))
            throw new Fail(400, store.trustAccount(u) == null ? "当前账户不支持账期支付" : "可用账期金额不足");

        Order o = new Order();
        o.userId = u.userId;
        o.couponId = coupon == null ? null : coupon.couponId;
        JsonObject order = new JsonObject();
        order.addProperty("orderId", store.nextId("o"));
        order.addProperty("orderSNo", serialNo());
        order.addProperty("orderCheckCode", store.randomDigits(4));
        order.addProperty("orderMoney", total);
        order.addProperty("orderOrgMoney", Store.round(orgMoney));
        order.addProperty("payWay", payWay);
        order.addProperty("orderStatus", "trustAccount".equals(payWay) ? "undeliver" : "unpaid");
        order.addProperty("deliverFee", deliver);
        order.addProperty("orderTime", System.currentTimeMillis());
        long start = (long) number(p.getOrDefault("deliverStartDate", "0"), "配送时间错误");
        order.addProperty("deliveryStartTime", start);
        order.addProperty("deliveryEndTime", (long) number(p.getOrDefault("deliverEndDate", "0"), "配送时间错误"));
        order.addProperty("reciveOrderTime", 0);
        order.addProperty("doneTime", 0);
        order.add("products", lines);
        order.addProperty("total", total);
        JsonObject remark = new JsonObject();
        remark.addProperty("remark", p.getOrDefault("remark", ""));
        order.add("remark", remark);
        if (start > 0)
            o.slotKey = store.city(p.get("cityId")).get("cityId").getAsString() + "|" + day(start) + "|" + new SimpleDateFormat("HH:mm").format(new Date(start));
        o.details = new JsonObject();
        o.details.add("order", order);
        o.details.add("addressInfo", store.gson.toJsonTree(address));
        o.details.add("delivery", store.courier.deepCopy());
        o.details.add("products", lines);
        store.orders.add(o);

        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject prod = store.products.get(e.getKey());
            prod.addProperty("stock", prod.get("stock").getAsInt() - e.getValue());
        }
        if (coupon != null)
            coupon.couponStatus = "used";
        for (CartLine l : store.cartOf(u))
            if (counts.containsKey(l.productId))
                store.cart.remove(l);
        return payParams(order.get("orderId").getAsString(), order.get("orderSNo").getAsString(), total, "生鲜订单", payWay);
    }

    private Order order(Map<String, String> p) {
        User u = user(p);
        for (Order o : store.orders)
            if (o.userId.equals(u.userId) && o.order().get("orderId").getAsString().equals(p.get("orderId")))
                return o;
        throw new Fail(404, "订单不存在");
    }

    private Object orderList(Map<String, String> p) {
        User u = user(p);
        String status = p.getOrDefault("status", "");
        List<JsonObject> list = new ArrayList<>();
        for (Order o : store.orders)
            if (o.userId.equals(u.userId) && (status.isEmpty() || status.equals(o.order().get("orderStatus").getAsString())))
                list.add(o.details);
        Collections.reverse(list);
        return page(list, p, false);
    }

    private Object orderCancel(Map<String, String> p) {
        Order o = order(p);
        JsonObject order = o.order();
        String status = order.get("orderStatus").getAsString();
        if (!"unpaid".equals(status) && !"undeliver".equals(status))
            throw new Fail(400, "订单已配送或已结束，无法取消");
        User u = store.users.get(o.userId);
        if ("undeliver".equals(status) && "trustAccount".equals(order.get("payWay").getAsString()))
            store.refundTrustAccount(u, order.get("total").getAsDouble());
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject prod = store.products.get(e.getAsJsonObject().get("productId").getAsString());
            if (prod != null)
                prod.addProperty("stock", prod.get("stock").getAsInt() + e.getAsJsonObject().get("count").getAsInt());
        }
        for (Coupon c : store.coupons)
            if (c.couponId.equals(o.couponId))
                c.couponStatus = "unused";
        order.addProperty("orderStatus", "canceled");
        order.getAsJsonObject("remark").addProperty("reason", p.getOrDefault("reason", ""));
        return null;
    }

    private Object orderPay(Map<String, String> p) {
        Order o = order(p);
        JsonObject order = o.order();
        if (!"unpaid".equals(order.get("orderStatus").getAsString()))
            throw new Fail(400, "订单已支付或已取消");
        String payWay = payWay(p);
        double total = order.get("total").getAsDouble();
        if ("trustAccount".equals(payWay)) {
            User u = store.users.get(o.userId);
            if (!store.chargeTrustAccount(u, total))
                throw new Fail(400, store.trustAccount(u) == null ? "当前账户不支持账期支付" : "可用账期金额不足");
            order.addProperty("orderStatus", "undeliver");
        }
        order.addProperty("payWay", payWay);
        return payParams(order.get("orderId").getAsString(), order.get("orderSNo").getAsString(), total, "生鲜订单", payWay);
    }

    /** Re-checks the payment: the pay providers here never confirm one, so the status stays as it is. */
    private Object orderSync(Map<String, String> p) {
        JsonObject order = order(p).order();
        JsonObject r = new JsonObject();
        r.addProperty("orderId", order.get("orderId").getAsString());
        r.addProperty("orderStatus", order.get("orderStatus").getAsString());
        return r;
    }

    // ---------------------------------------------------------------- housekeeping

    private Object houseAdd(Map<String, String> p) {
        User u = user(p);
        double area = number(required(p, "houseArea", "请输入房屋面积"), "请输入正确的房屋面积");
        if (area <= 0)
            throw new Fail(400, "请输入正确的房屋面积");
        Address address = store.address(u, p.getOrDefault("addressId", ""));
        if (address == null)
            throw new Fail(400, "请选择服务地址");
        long serviceTime = (long) number(required(p, "serviceTime", "请选择服务时间"), "请选择服务时间");
        if (serviceTime <= System.currentTimeMillis())
            throw new Fail(400, "服务时间已过，请重新选择");
        String payWay = payWay(p);
        double price = store.city(p.get("cityId")).getAsJsonObject("config").get("homeServiceFee").getAsDouble();
        double money = Store.round(area * price);
        if ("trustAccount".equals(payWay) && !store.chargeTrustAccount(u, money))
            throw new Fail(400, store.trustAccount(u) == null ? "当前账户不支持账期支付" : "可用账期金额不足");
        HouseOrder h = new HouseOrder();
        h.userId = u.userId;
        h.json = new JsonObject();
        h.json.addProperty("orderId", store.nextId("h"));
        h.json.addProperty("orderSNo", serialNo());
        h.json.addProperty("orderMoney", money);
        h.json.addProperty("area", String.valueOf(area));
        h.json.addProperty("price", price);
        h.json.addProperty("status", "trustAccount".equals(payWay) ? "paid" : "unpaid");
        h.json.addProperty("payWay", payWay);
        h.json.addProperty("orderTime", System.currentTimeMillis());
        h.json.addProperty("serviceTime", serviceTime);
        h.json.add("addressInfo", store.gson.toJsonTree(address));
        JsonObject remark = new JsonObject();
        remark.addProperty("remark", p.getOrDefault("remark", ""));
        remark.addProperty("area", area);
        remark.addProperty("price", price);
        h.json.add("remark", remark);
        store.houseOrders.add(h);
        return payParams(h.json.get("orderId").getAsString(), h.json.get("orderSNo").getAsString(), money, "家政服务", payWay);
    }

    private HouseOrder houseOrder(Map<String, String> p) {
        User u = user(p);
        for (HouseOrder h : store.houseOrders)
            if (h.userId.equals(u.userId) && h.json.get("orderId").getAsString().equals(p.get("orderId")))
                return h;
        throw new Fail(404, "订单不存在");
    }

    private Object houseList(Map<String, String> p) {
        User u = user(p);
        String status = p.getOrDefault("status", "");
        List<JsonObject> list = new ArrayList<>();
        for (HouseOrder h : store.houseOrders)
            if (h.userId.equals(u.userId) && (status.isEmpty() || status.equals(h.json.get("status").getAsString())))
                list.add(h.json);
        Collections.reverse(list);
        return page(list, p, true);
    }

    private Object housePay(Map<String, String> p) {
        HouseOrder h = houseOrder(p);
        if (!"unpaid".equals(h.json.get("status").getAsString()))
            throw new Fail(400, "订单已支付或已取消");
        String payWay = payWay(p);
        double money = h.json.get("orderMoney").getAsDouble();
        if ("trustAccount".equals(payWay)) {
            User u = store.users.get(h.userId);
            if (!store.chargeTrustAccount(u, money))
                throw new Fail(400, store.trustAccount(u) == null ? "当前账户不支持账期支付" : "可用账期金额不足");
            h.json.addProperty("status", "paid");
        }
        h.json.addProperty("payWay", payWay);
        return payParams(h.json.get("orderId").getAsString(), h.json.get("orderSNo").getAsString(), money, "家政服务", payWay);
    }

    private Object houseCancel(Map<String, String> p) {
        HouseOrder h = houseOrder(p);
        String status = h.json.get("status").getAsString();
        if (!"unpaid".equals(status) && !"paid".equals(status))
            throw new Fail(400, "服务已开始或已结束，无法取消");
        if ("paid".equals(status) && "trustAccount".equals(h.json.get("payWay").getAsString()))
            store.refundTrustAccount(store.users.get(h.userId), h.json.get("orderMoney").getAsDouble());
        h.json.addProperty("status", "canceled");
        h.json.getAsJsonObject("remark").addProperty("reason", p.getOrDefault("reason", ""));
        return null;
    }
}
