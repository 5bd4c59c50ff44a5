// Stand-in for the app's backend data: the in-memory state of the stub server, seeded from
// seed.json beside this file (cities, categories, products, banners, recommendations, delivery
// slots, versions, the invite commission rules and a few users with their coupons and cash flow).
package com.android.xyd.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

class Store {

    static final long DAY = 24L * 3600 * 1000;

    /** A user as the app's UserModel reads it; transient fields never leave the server. */
    static class User {
        String userId, userType, userName, userScore, userThumb, userSexual;
        int userWithdraw;
        float userBalance;
        String userPhone, userInviteCode, token;
        long expiredTime;
        JsonObject alipay;
        String from1UserCode;
        JsonObject config;
        transient String password;
        transient long regTime;
        transient float pendingWithdraw;
        transient boolean couponsTaken;
    }

    static class Address {
        String addressId, area, userAddress, userPhone, userName, sexual;
        boolean isDefault;
        String label;
        double latitude, longitude;
        transient String userId;
    }

    static class Coupon {
        JsonObject couponConfig;
        String couponCount = "1", couponDescription;
        long couponExpiredTime;
        String couponId, couponMoney, couponName, couponStatus = "unused", couponType, userCouponId;
        transient String userId;
    }

    static class CartLine {
        String cartId, userId, productId;
        int count;
    }

    static class Flow {
        String flowName;
        float flowMoney;
        String flowExtends, flowType, flowStatus, flowPayType, fromUserName;
        long flowTime;
        transient String userId;
    }

    /** A fresh-food order: details is the OrderDetailsModel JSON the app reads. */
    static class Order {
        String userId, couponId, slotKey;
        JsonObject details;

        JsonObject order() {
            return details.getAsJsonObject("order");
        }
    }

    /** A housekeeping order: json is the HouseOrderModel the app reads. */
    static class HouseOrder {
        String userId;
        JsonObject json;
    }

    final Gson gson = new Gson();
    final Random random = new Random();
    final JsonObject commission, courier;
    final List<JsonObject> versions = new ArrayList<>(), cities = new ArrayList<>(), banners = new ArrayList<>(),
            recommends = new ArrayList<>(), slots = new ArrayList<>();
    final JsonArray categories;
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<Coupon> coupons = new ArrayList<>();
    final List<CartLine> cart = new ArrayList<>();
    final List<Flow> flows = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<HouseOrder> houseOrders = new ArrayList<>();
    /** Third-party sign-in ids ("platform:id") bound to user ids. */
    final Map<String, String> thirdParty = new LinkedHashMap<>();
    /** SMS codes waiting to be checked, by "phone|type". */
    final Map<String, String> codes = new LinkedHashMap<>();
    private int seq = 1000;

    Store() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("stub server: cannot read seed.json", e);
        }
        commission = seed.getAsJsonObject("commission");
        courier = seed.getAsJsonObject("courier");
        categories = seed.getAsJsonArray("categories");
        addAll(versions, seed, "versions");
        addAll(cities, seed, "cities");
        addAll(banners, seed, "banners");
        addAll(recommends, seed, "recommends");
        addAll(slots, seed, "deliverySlots");
        for (JsonElement e : seed.getAsJsonArray("products"))
            products.put(e.getAsJsonObject().get("productId").getAsString(), e.getAsJsonObject());
        for (JsonElement e : seed.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            u.password = e.getAsJsonObject().get("password").getAsString();
            u.regTime = System.currentTimeMillis() - DAY;
            users.put(u.userId, u);
        }
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject o = e.getAsJsonObject();
            addCoupon(o.get("userId").getAsString(), o.get("couponName").getAsString(), o.get("couponType").getAsString(),
                    o.getAsJsonObject("couponConfig"), o.get("validDays").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("flows")) {
            Flow f = gson.fromJson(e, Flow.class);
            f.userId = e.getAsJsonObject().get("userId").getAsString();
            f.flowTime = System.currentTimeMillis() - DAY;
            flows.add(f);
        }
    }

    private static void addAll(List<JsonObject> to, JsonObject seed, String key) {
        for (JsonElement e : seed.getAsJsonArray(key))
            to.add(e.getAsJsonObject());
    }

    synchronized String nextId(String prefix) {
        return prefix + (++seq);
    }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++)
            b.append(random.nextInt(10));
        return b.toString();
    }

    User userByToken(String token) {
        if (token == null || token.isEmpty())
            return null;
        for (User u : users.values())
            if (token.equals(u.token) && u.expiredTime > System.currentTimeMillis())
                return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users.values())
            if (u.userPhone != null && u.userPhone.equals(phone))
                return u;
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : users.values())
            if (code != null && code.equalsIgnoreCase(u.userInviteCode))
                return u;
        return null;
    }

    /** Gives the user a new token valid for 30 days. */
    User signIn(User u) {
        u.token = java.util.UUID.randomUUID().toString().replace("-", "");
        u.expiredTime = System.currentTimeMillis() + 30 * DAY;
        return u;
    }

    User newUser(String phone, String password) {
        User u = new User();
        u.userId = nextId("u");
        u.userType = "consumer";
        u.userName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.userScore = "0";
        u.userSexual = "male";
        u.userPhone = phone;
        u.password = password;
        u.regTime = System.currentTimeMillis();
        do {
            u.userInviteCode = Long.toString(60466176L + random.nextInt(2000000000), 36).toUpperCase();
        } while (userByInviteCode(u.userInviteCode) != null);
        u.config = new JsonObject();
        users.put(u.userId, u);
        return u;
    }

    /**
     * What a user paid earns the inviter i1Commission of it and the inviter's own inviter
     * i2Commission, each within its number of days from the paying user's registration.
     */
    void payCommission(User u, double money) {
        User first = userByInviteCode(u.from1UserCode);
        commission(first, u, money, "i1", "reg1");
        commission(first == null ? null : userByInviteCode(first.from1UserCode), u, money, "i2", "reg2");
    }

    private void commission(User to, User from, double money, String level, String type) {
        if (to != null && System.currentTimeMillis() < from.regTime + commission.get(level + "CommissionValidDays").getAsInt() * DAY)
            addFlow(to, "下单提成", (float) round(money * commission.get(level + "Commission").getAsDouble()), type, from.userName);
    }

    void addFlow(User to, String name, float money, String type, String from) {
        Flow f = new Flow();
        f.userId = to.userId;
        f.flowName = name;
        f.flowMoney = money;
        f.flowType = type;
        f.flowStatus = "paid";
        f.flowPayType = "cash";
        f.fromUserName = from;
        f.flowTime = System.currentTimeMillis();
        flows.add(f);
        to.userBalance += money;
    }

    Coupon addCoupon(String userId, String name, String type, JsonObject config, int validDays) {
        Coupon c = new Coupon();
        c.userId = userId;
        c.couponId = nextId("cp");
        c.userCouponId = c.couponId;
        c.couponName = name;
        c.couponType = type;
        c.couponConfig = config.deepCopy();
        c.couponDescription = name;
        c.couponMoney = "deduction".equals(type) ? config.get("reduce").getAsString() : "0";
        c.couponExpiredTime = System.currentTimeMillis() + validDays * DAY;
        coupons.add(c);
        return c;
    }

    List<Coupon> usableCoupons(User u) {
        List<Coupon> list = new ArrayList<>();
        for (Coupon c : coupons)
            if (c.userId.equals(u.userId) && "unused".equals(c.couponStatus) && c.couponExpiredTime > System.currentTimeMillis())
                list.add(c);
        return list;
    }

    List<Address> addressesOf(User u) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses)
            if (a.userId.equals(u.userId))
                list.add(a);
        return list;
    }

    Address address(User u, String addressId) {
        for (Address a : addressesOf(u))
            if (a.addressId.equals(addressId))
                return a;
        return null;
    }

    List<CartLine> cartOf(User u) {
        List<CartLine> list = new ArrayList<>();
        for (CartLine l : cart)
            if (l.userId.equals(u.userId))
                list.add(l);
        return list;
    }

    JsonObject city(String cityId) {
        for (JsonObject c : cities)
            if (c.get("cityId").getAsString().equals(cityId))
                return c;
        return cities.get(0);
    }

    /** A copy of the catalogue product, safe to decorate with cart or order fields. */
    JsonObject product(String productId) {
        JsonObject p = productId == null ? null : products.get(productId);
        return p == null ? null : p.deepCopy();
    }

    /** Trust account (credit line) of a shop user, or null. */
    JsonObject trustAccount(User u) {
        if (!"shop".equals(u.userType) || u.config == null || !u.config.has("trustAccount") || !u.config.get("trustAccount").isJsonObject())
            return null;
        return u.config.getAsJsonObject("trustAccount");
    }

    /** Takes money from the user's trust account, which pays the order; false when the account lacks the credit. */
    boolean chargeTrustAccount(User u, double money) {
        JsonObject t = trustAccount(u);
        if (t == null)
            return false;
        double used = t.get("usedBanlace").getAsDouble();
        if (t.get("maxBanlance").getAsDouble() - used + 1e-6 < money)
            return false;
        t.addProperty("usedBanlace", round(used + money));
        payCommission(u, money);
        return true;
    }

    void refundTrustAccount(User u, double money) {
        JsonObject t = trustAccount(u);
        if (t != null)
            t.addProperty("usedBanlace", round(Math.max(0, t.get("usedBanlace").getAsDouble() - money)));
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
