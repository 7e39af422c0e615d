/*
 * Answers the mall endpoints from in-memory state: the constructor turns the seed into numbered
 * attribute ids, SKU keys, order numbers and times relative to now, then fills routes, which maps
 * each path to a handler that reads a Req and returns data or throws Fail. Login and register
 * issue random hex tokens that userByToken maps back to users. Orders and bookings share the Bill
 * helpers: creating one takes stock or a slot and marks the coupon used, cancelling gives them
 * back, and pay only returns generated pay parameters. Paged lists hold PAGE rows, chosen by
 * pageIndex.
 */
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import stub.server.MallData.*;

import static stub.server.MallData.DAY;

/**
 * Part of the stand-in for the mall's backend server: every endpoint, computed from the
 * in-memory state and the request. Callers hold the lock on this object.
 */
final class MallApi {

    static final int PAGE = 20;

    /** A refusal: answered as retCode 1 with this message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String message) {
            super(message);
        }
    }

    /** One request: its query and form parameters, the base URL it came in on and the user of its token. */
    static final class Req {
        final Map<String, String> p;
        final String base;
        final User user;

        Req(Map<String, String> p, String base, User user) {
            this.p = p;
            this.base = base;
            this.user = user;
        }

        /** The parameter, or null when absent, empty or "null". */
        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || "null".equals(v) ? null : v;
        }

        String s(String k, String def) {
            return s(k) == null ? def : s(k);
        }

        /** The parameter as a number, or def when absent or not a number. */
        <T> T num(String k, Function<String, T> parse, T def) {
            try {
                return parse.apply(p.get(k).trim());
            } catch (RuntimeException e) {
                return def;
            }
        }

        long l(String k, long def) {
            return num(k, Long::valueOf, def);
        }

        int i(String k, int def) {
            return num(k, Integer::valueOf, def);
        }

        Double d(String k) {
            return num(k, Double::valueOf, null);
        }

        User user() {
            if (user == null) throw new Fail("请先登录");
            return user;
        }

        String img(String path) {
            return path == null || path.startsWith("http") ? path : base + path;
        }
    }

    /** Path -> endpoint; an endpoint answers the "data" (null for none) or throws Fail. */
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    final Map<String, String> lastCodes = new HashMap<>();
    private final Seed seed = MallData.readSeed();
    private final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    private final Map<String, String[]> sms = new HashMap<>(); // mobile -> {code, type, time}
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    final List<Map<String, Object>> feedback = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int nextAttr = 1, nextAddress = 1, seq = 1;
    private long nextCart = 1;

    MallApi() {
        long now = now();
        for (Goods g : seed.goods) {
            g.updateTime = now - g.daysAgo * DAY;
            for (Group grp : g.params) for (String ignored : grp.values) grp.ids.add(nextAttr++);
            for (Group grp : g.specs) for (String ignored : grp.values) grp.ids.add(nextAttr++);
            for (Sku s : g.skus) {
                for (int i = 0; i < s.spec.size(); i++) {
                    Group grp = g.specs.get(i);
                    s.specIds.add(String.valueOf(grp.ids.get(grp.values.indexOf(s.spec.get(i)))));
                }
                s.id = MallData.skuKey(s.specIds);
                s.name = String.join(" ", s.spec);
                g.skuMap.put(s.id, s);
            }
            goods.put(g.id, g);
        }
        for (User u : seed.users) {
            users.put(u.mobile, u);
            for (Address a : u.addresses) {
                a.id = nextAddress++;
                names(a);
            }
            for (CartRow c : u.cart) {
                c.cartId = nextCart++;
                c.skuId = skuBySpec(goods.get(c.goodsId), c.spec).id;
            }
            for (Coupon c : u.coupons) c.endTime = dayStart(now, c.endDays + 1) - 1;
            for (Order o : u.orders) {
                seedBill(o, now);
                for (int i = 0; i < o.items.size(); i++) {
                    Goods g = goods.get(o.items.get(i).goodsId);
                    o.items.set(i, makeItem(g, skuBySpec(g, o.items.get(i).spec), o.items.get(i).amount));
                }
                o.totalPrice = fee(o.items);
                receiver(o, u.addresses.isEmpty() ? null : u.addresses.get(0));
            }
            for (Booking b : u.bookings) {
                seedBill(b, now);
                Sku s = skuBySpec(goods.get(b.goodsId), b.spec);
                b.skuId = s.id;
                b.totalPrice = s.price;
                b.bookingTime = dayStart(now, b.dayOffset) + slotOffset(b.time);
            }
            for (Map.Entry<String, List<Dash>> e : u.dashboard.entrySet()) {
                for (Dash d : e.getValue()) {
                    d.type = e.getKey();
                    d.createTime = now - d.daysAgo * DAY;
                    String prefix = "purchase".equals(d.type) ? "C" : d.type.substring(0, 1).toUpperCase(Locale.ROOT);
                    d.orderSn = prefix + newSn(d.createTime);
                    fillDash(d, goods.get(d.goodsId));
                }
            }
        }
        routes();
    }

    private void seedBill(Bill b, long now) {
        b.createTime = now - b.daysAgo * DAY - 3_600_000L;
        b.orderSn = newSn(b.createTime);
        b.payTransactionSn = "P" + b.orderSn;
    }

    private void routes() {
        // account
        routes.put("/auth/user_login.htm", this::login);
        routes.put("/auth/user_reg.htm", this::register);
        routes.put("/user/send_msg", this::sendSms);
        routes.put("/auth/update_info.htm", this::updateInfo);
        routes.put("/oauth/social_info.htm", r -> userJson(r, r.user()));
        routes.put("/user/main", this::userPage);
        // catalogue
        routes.put("/index/main", this::homeIndex);
        routes.put("/index/recommend", r -> page(goodsList(r, sorted(products(true), "sales", "desc")), r));
        routes.put("/index/search", this::searchPage);
        routes.put("/index/search/result", this::searchResult);
        routes.put("/goods/detail", this::goodsDetail);
        routes.put("/api/goods/list", r -> page(goodsList(r, products(true)), r));
        // stores and services
        routes.put("/store/list", this::storeList);
        routes.put("/store/service/list", this::storeServices);
        routes.put("/store/artificer/list", this::servants);
        // cart
        routes.put("/cart/add", this::cartAdd);
        routes.put("/cart/list", this::cartList);
        routes.put("/cart/del", this::cartDelete);
        // addresses
        routes.put("/user/address", r -> page(r.user().addresses, r));
        routes.put("/user/address/save", this::addressSave);
        routes.put("/user/address/info", r -> address(r.user(), r.i("id", 0)));
        routes.put("/user/address/del", r -> {
            r.user().addresses.remove(address(r.user(), r.i("id", 0)));
            return null;
        });
        // coupons
        routes.put("/user/coupon", this::userCoupons);
        routes.put("/user/can_use_coupon", r -> each(usable(r.user(), items(r, r.user())), MallApi::couponJson));
        // goods orders
        routes.put("/order/prepare", this::prepare);
        routes.put("/order/create", this::orderCreate);
        routes.put("/order/pay", r -> {
            Order o = bill(r.user().orders, r.s("payOrderId"));
            return pay(r, o, r2(o.totalPrice - o.integralFee), o.items.get(0).goodsTitle);
        });
        routes.put("/order/list", r -> each(bills(r, r.user().orders), o -> orderJson(r, o, false)));
        routes.put("/order/detail", r -> orderJson(r, bill(r.user().orders, r.s("orderSn")), true));
        routes.put("/order/cancel", this::orderCancel);
        routes.put("/order/confirm", r -> {
            Order o = bill(r.user().orders, r.s("orderSn"));
            if (!"paid".equals(o.state) && !"delivered".equals(o.state)) throw new Fail("订单尚未发货，不能确认收货");
            o.state = "received";
            return null;
        });
        // bookings
        routes.put("/service/booking/date", this::bookingDates);
        routes.put("/service/booking/create", this::bookingCreate);
        routes.put("/service/order/pay", r -> {
            Booking b = bill(r.user().bookings, r.s("payOrderId"));
            return pay(r, b, b.totalPrice, goods.get(b.goodsId).name);
        });
        routes.put("/service/order/list", r -> each(bills(r, r.user().bookings), b -> bookingJson(r, b)));
        routes.put("/service/order/detail", r -> bookingJson(r, bill(r.user().bookings, r.s("orderSn"))));
        routes.put("/service/order/cancel", this::bookingCancel);
        // help, feedback, vip
        routes.put("/help/main", r -> each(seed.help, h -> map("id", h.id, "title", h.title)));
        routes.put("/help/detail", r -> {
            for (Help h : seed.help) if (String.valueOf(h.id).equals(r.s("id"))) return map("id", h.id, "title", h.title, "content", h.content);
            throw new Fail("内容不存在");
        });
        routes.put("/user/feedback", this::feedback);
        routes.put("/api/payment/vip_fee", r -> {
            VipFee fee = seed.vipFees.get(0);
            for (VipFee f : seed.vipFees) if (f.type == r.i("type", 0)) fee = f;
            return map("type", fee.type, "name", fee.name, "price", fee.price, "day", fee.day, "list",
                    each(seed.vipFees, f -> map("type", f.type, "name", f.name, "price", f.price, "day", f.day)));
        });
        // dashboard
        for (String type : new String[]{"trade", "buyback", "purchase"}) {
            routes.put("/api/dashboard/" + type + "/list", r -> dashList(r, type));
            routes.put("/api/dashboard/" + type + "/detail", r -> dashJson(r, dash(r.user(), type, r.s("orderSn")), true));
        }
        routes.put("/api/dashboard/buyback/preview", r -> map("totalPrice", buyBack(r, false)));
        routes.put("/api/dashboard/buyback/create", r -> {
            buyBack(r, true);
            return null;
        });
    }

    User userByToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    // ---------------------------------------------------------------- account

    private Object login(Req r) {
        String type = r.s("type");
        if ("quick".equals(type)) throw new Fail("一键登录暂不可用，请使用其他方式登录");
        String mobile = mobile(r.s("account"));
        User u = users.get(mobile);
        if (u == null) throw new Fail("该手机号未注册");
        if ("smsLogin".equals(type)) checkCode(mobile, "login", r.s("code"));
        else if (r.s("password") == null) throw new Fail("请输入密码");
        else if (!u.password.equals(r.s("password"))) throw new Fail("密码错误");
        return newToken(u);
    }

    private Object register(Req r) {
        String mobile = mobile(r.s("account"));
        if (users.containsKey(mobile)) throw new Fail("该手机号已注册");
        String password = password(r.s("password"));
        checkCode(mobile, "reg", r.s("code"));
        User u = new User();
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(7);
        u.avatar = "img/avatar0.png";
        users.put(mobile, u);
        return newToken(u);
    }

    private Object sendSms(Req r) {
        String mobile = mobile(r.s("account"));
        String type = r.s("type", "login");
        if ("reg".equals(type) && users.containsKey(mobile)) throw new Fail("该手机号已注册");
        if (!"reg".equals(type) && !users.containsKey(mobile)) throw new Fail("该手机号未注册");
        String code = String.valueOf(100000 + random.nextInt(900000));
        sms.put(mobile, new String[]{code, type, String.valueOf(now())});
        lastCodes.put(mobile, code);
        if (MallServer.verbose) System.out.println("SMS " + type + " code for " + mobile + ": " + code);
        return null;
    }

    /** Reset password when a code is posted (mobile or account, code, password); otherwise a profile change (nickname, avatar). */
    private Object updateInfo(Req r) {
        if (r.p.containsKey("code")) {
            String mobile = mobile(r.s("mobile", r.s("account")));
            User u = users.get(mobile);
            if (u == null) throw new Fail("该手机号未注册");
            String password = password(r.s("password"));
            checkCode(mobile, "reset", r.s("code"));
            u.password = password;
            return null;
        }
        User u = r.user();
        if (r.p.containsKey("nickname")) {
            if (r.s("nickname", "").trim().isEmpty()) throw new Fail("昵称不能为空");
            u.nickname = r.s("nickname").trim();
        }
        u.avatar = r.s("avatar", u.avatar);
        return userJson(r, u);
    }

    private static String mobile(String mobile) {
        if (mobile == null || !mobile.matches("\\d{11}")) throw new Fail("手机号格式不正确");
        return mobile;
    }

    private static String password(String password) {
        if (password == null || password.length() < 6) throw new Fail("密码长度不能少于6位");
        return password;
    }

    private void checkCode(String mobile, String type, String code) {
        String[] sent = sms.get(mobile);
        if (sent == null || !sent[1].equals(type) || !sent[0].equals(code) || now() - Long.parseLong(sent[2]) > 600_000L) {
            throw new Fail("验证码错误");
        }
        sms.remove(mobile);
    }

    private String newToken(User u) {
        String token = hex(32);
        tokens.put(token, u);
        return token;
    }

    private static Map<String, Object> userJson(Req r, User u) {
        return map("mobile", u.mobile, "nickname", u.nickname, "avatar", r.img(u.avatar), "score", u.score);
    }

    private Object userPage(Req r) {
        User u = r.user();
        int coupons = where(u.coupons, c -> "normal".equals(c.state(now()))).size();
        Map<String, Integer> states = new HashMap<>();
        for (Order o : u.orders) states.merge(o.state, 1, Integer::sum);
        return map("score", String.valueOf(u.score), "couponNum", coupons, "unpaid", states.getOrDefault("unpaid", 0),
                "unshipment", states.getOrDefault("paid", 0), "unreceipt", states.getOrDefault("delivered", 0),
                "unCommentAmount", states.getOrDefault("received", 0));
    }

    // ---------------------------------------------------------------- catalogue

    private Object homeIndex(Req r) {
        List<Object> categories = each(where(seed.categories, c -> "service".equals(c.type)),
                c -> map("id", c.id, "name", c.name, "icon", r.img(c.icon)));
        List<Goods> services = where(goods.values(), g -> g.isService() && g.onSale());
        services.sort(Comparator.comparingInt((Goods g) -> -g.bookingNumer));
        return map("categoryList", categories, "bannerList", each(seed.banners, r::img), "iconBooking", r.img(seed.iconBooking),
                "iconRecommend", r.img(seed.iconRecommend), "hotService", goodsList(r, services));
    }

    private Object searchPage(Req r) {
        return map("searchHistoryList", each(r.user == null ? new ArrayList<String>() : r.user.searches, k -> map("key", k)),
                "hotSearchList", each(seed.hotWords, k -> map("key", k)));
    }

    /** Products whose name or category name holds the key (off-sale ones too), sorted as asked; a logged-in search is remembered. */
    private Object searchResult(Req r) {
        String key = r.s("key", "").trim();
        if (r.user != null && !key.isEmpty() && r.i("pageIndex", 0) == 0) {
            r.user.searches.remove(key);
            r.user.searches.add(0, key);
            if (r.user.searches.size() > 10) r.user.searches.remove(10);
        }
        List<Goods> found = where(products(false),
                g -> g.name.toLowerCase().contains(key.toLowerCase()) || categoryName(g.categoryId).contains(key));
        return page(goodsList(r, sorted(found, r.s("orderBy"), r.s("orderType"))), r);
    }

    private static List<Goods> sorted(List<Goods> list, String orderBy, String orderType) {
        String by = orderBy == null ? "" : orderBy;
        Comparator<Goods> c = Comparator.comparingInt(g -> g.id);
        if (by.equals("sales") || by.equals("sale_volume")) c = Comparator.comparingInt(g -> g.saleVolume);
        if (by.equals("new") || by.equals("update_time") || by.equals("create_time")) c = Comparator.comparingLong(g -> g.updateTime);
        if (by.equals("price")) c = Comparator.comparingDouble(Goods::price);
        if ("desc".equals(orderType)) c = c.reversed();
        List<Goods> out = new ArrayList<>(list);
        out.sort(c.thenComparingInt(g -> g.id));
        return out;
    }

    private Object goodsDetail(Req r) {
        Goods g = goods(r.i("id", 0));
        User u = r.user;
        List<String> pics = new ArrayList<>();
        for (int i = 1; i <= 3; i++) pics.add(r.img("img/g" + g.id + "_" + i + ".png"));
        String html = "<p>" + g.detail + "</p><img src=\"" + r.img("img/g" + g.id + "_d.png") + "\" style=\"width:100%\"/>";
        Map<String, Object> skus = new LinkedHashMap<>();
        for (Sku s : g.skus) skus.put(s.id, map("id", s.id, "specIds", s.specIds, "stock", s.stock, "price", s.price, "name", s.name));
        List<Goods> others = where(goods.values(), o -> o != g && o.onSale() && o.isService() == g.isService());
        others = others.subList(0, Math.min(6, others.size()));
        return map("goods", goodsJson(r, g), "cartAmount", u == null ? 0 : cartCount(u), "goodsPicList", pics,
                "detail", html, "goodsList", goodsList(r, others), "delivery", u == null ? null : deliveryAddress(u, 0),
                "goodsSkuList", skus, "goodsAttributesSku", groups(g.specs), "goodsAttributes", groups(g.params),
                "serviceList", g.isService() ? new ArrayList<String>() : seed.serviceList);
    }

    private static List<Object> groups(List<Group> groups) {
        return each(groups, grp -> map("attributeName", grp.name, "attributeValues",
                each(grp.ids, id -> map("id", id, "attributeValue", grp.values.get(grp.ids.indexOf(id))))));
    }

    private static Map<String, Object> goodsJson(Req r, Goods g) {
        Map<String, Object> m = map("id", g.id, "categoryId", g.categoryId, "name", g.name, "thumbPicture", r.img(g.thumb()),
                "price", g.price(), "tagPrice", g.tagPrice, "state", g.state, "inventory", g.inventory(),
                "saleVolume", g.saleVolume, "updateTime", g.updateTime);
        if (g.isService()) {
            m.putAll(map("serviceId", g.serviceId, "serviceTime", g.serviceTime, "storeIds", g.storeIds,
                    "thumb", r.img(g.thumb()), "subtitle", g.subtitle, "bookingNumer", g.bookingNumer));
        }
        return m;
    }

    private static List<Object> goodsList(Req r, List<Goods> list) {
        return each(list, g -> goodsJson(r, g));
    }

    /** The shop's products (not services); onSaleOnly drops off-sale ones. */
    private List<Goods> products(boolean onSaleOnly) {
        return where(goods.values(), g -> !g.isService() && (!onSaleOnly || g.onSale()));
    }

    private List<Object> recommend(Req r, List<Goods> exclude) {
        List<Goods> list = products(true);
        list.removeAll(exclude);
        return goodsList(r, list.subList(0, Math.min(6, list.size())));
    }

    private String categoryName(int id) {
        for (Category c : seed.categories) if (c.id == id) return c.name;
        return "";
    }

    private Goods goods(int id) {
        Goods g = goods.get(id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private Goods service(long serviceId) {
        for (Goods g : goods.values()) if (g.isService() && g.serviceId == serviceId) return g;
        throw new Fail("服务不存在");
    }

    private static Sku sku(Goods g, String skuId) {
        Sku s = skuId == null ? null : g.skuMap.get(skuId);
        if (s == null) throw new Fail("请选择商品规格");
        return s;
    }

    private static Sku skuBySpec(Goods g, List<String> spec) {
        for (Sku s : g.skus) if (s.spec.equals(spec)) return s;
        throw new IllegalStateException("seed: goods " + g.id + " has no sku " + spec);
    }

    // ---------------------------------------------------------------- stores

    /** Stores filtered by ids (comma-separated) and key; with latitude/longitude each has its distance and the nearest come first. */
    private Object storeList(Req r) {
        String key = r.s("key"), ids = r.s("ids");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store s : seed.stores) {
            if (ids != null && !("," + ids.replace(" ", "") + ",").contains("," + s.id + ",")) continue;
            if (key != null && !(s.storeName + s.address + s.detail).contains(key.trim())) continue;
            rows.add(storeJson(r, s));
        }
        if (r.d("latitude") != null && r.d("longitude") != null) rows.sort(Comparator.comparingDouble(m -> (Double) m.get("distance")));
        return page(rows, r);
    }

    private static Map<String, Object> storeJson(Req r, Store s) {
        Map<String, Object> m = map("id", s.id, "storeName", s.storeName, "contact", s.contact, "address", s.address + s.detail,
                "detail", s.detail, "latitude", s.latitude, "longitude", s.longitude, "openingHours", s.openingHours,
                "score", s.score, "thumb", r.img(s.thumb));
        Double lat = r.d("latitude"), lon = r.d("longitude");
        if (lat != null && lon != null) m.put("distance", distance(lat, lon, s.latitude, s.longitude));
        return m;
    }

    /** Haversine distance in whole metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return Math.round(2 * 6_371_000.0 * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    private Store store(String id) {
        for (Store s : seed.stores) if (s.id.equals(id)) return s;
        throw new Fail("门店不存在");
    }

    private Object storeServices(Req r) {
        Store s = store(r.s("storeId"));
        long category = r.l("categoryId", 0);
        return page(goodsList(r, where(goods.values(),
                g -> g.isService() && g.onSale() && g.inStore(s.id) && (category == 0 || g.categoryId == category))), r);
    }

    private Object servants(Req r) {
        Store s = store(r.s("storeId"));
        Goods g = service(r.l("serviceId", 0));
        return each(where(seed.servants, v -> v.storeId.equals(s.id) && v.serviceIds.contains(g.serviceId)),
                v -> map("id", v.id, "nickname", v.nickname, "title", v.title, "avatar", r.img(v.avatar), "storeId", v.storeId));
    }

    private Servant servant(Store s, Goods g, long id) {
        for (Servant v : seed.servants) if (v.id == id && v.storeId.equals(s.id) && v.serviceIds.contains(g.serviceId)) return v;
        throw new Fail("服务人员不存在");
    }

    // ---------------------------------------------------------------- cart

    private Object cartAdd(Req r) {
        User u = r.user();
        Goods g = goods(r.i("goodsId", 0));
        if (!g.onSale()) throw new Fail("商品已下架");
        Sku s = sku(g, r.s("skuId"));
        int amount = r.i("amount", 1);
        if (amount < 1) throw new Fail("购买数量必须大于0");
        CartRow row = null;
        for (CartRow c : u.cart) if (c.goodsId == g.id && c.skuId.equals(s.id)) row = c;
        int total = (row == null ? 0 : row.amount) + amount;
        if (total > s.stock) throw new Fail(s.stock < 1 ? "该规格已售罄" : "库存不足");
        if (row == null) {
            row = new CartRow();
            row.cartId = nextCart++;
            row.goodsId = g.id;
            row.skuId = s.id;
            u.cart.add(row);
        }
        row.amount = total;
        return cartCount(u);
    }

    private static int cartCount(User u) {
        return u.cart.stream().mapToInt(c -> c.amount).sum();
    }

    private Object cartList(Req r) {
        User u = r.user();
        List<CartRow> rows = new ArrayList<>(u.cart);
        rows.sort(Comparator.comparingLong(c -> c.cartId));
        List<Object> list = new ArrayList<>();
        List<Goods> inCart = new ArrayList<>();
        for (CartRow c : rows) {
            Goods g = goods.get(c.goodsId);
            Sku s = g.skuMap.get(c.skuId);
            inCart.add(g);
            list.add(map("cartId", c.cartId, "id", g.id, "name", g.name, "thumbPicture", r.img(g.thumb()), "skuId", s.id,
                    "skuName", s.name, "price", s.price, "totalPrice", r2(s.price * c.amount), "amount", c.amount,
                    "inventory", s.stock, "onSale", g.onSale()));
        }
        return map("cartNum", cartCount(u), "goodsList", list, "recommendList", recommend(r, inCart));
    }

    private Object cartDelete(Req r) {
        List<String> ids = split(r.s("ids"));
        if (!r.user().cart.removeIf(c -> ids.contains(String.valueOf(c.cartId)))) throw new Fail("购物车商品不存在");
        return null;
    }

    // ---------------------------------------------------------------- addresses

    /** Adds an address (no id) or changes the one with this id; a default address clears the flag of the others. */
    private Object addressSave(Req r) {
        User u = r.user();
        int id = r.i("id", 0);
        if (r.s("name") == null) throw new Fail("请填写收货人姓名");
        if (r.s("mobileNo") == null) throw new Fail("请填写手机号");
        if (r.s("detail") == null) throw new Fail("请填写详细地址");
        Address a = id > 0 ? address(u, id) : new Address();
        a.name = r.s("name");
        a.mobileNo = r.s("mobileNo");
        a.province = r.s("province");
        a.city = r.s("city");
        a.district = r.s("district");
        a.detail = r.s("detail");
        a.preferred = "true".equals(r.s("preferred")) || "1".equals(r.s("preferred"));
        names(a);
        if (a.preferred) for (Address o : u.addresses) o.preferred = o == a;
        if (id <= 0) {
            a.id = nextAddress++;
            u.addresses.add(a);
        }
        return null;
    }

    private void names(Address a) {
        a.provinceName = region(a.province);
        a.cityName = region(a.city);
        a.districtName = region(a.district);
    }

    private String region(String code) {
        return code == null ? "" : seed.regions.getOrDefault(code, code);
    }

    private static Address address(User u, int id) {
        for (Address a : u.addresses) if (a.id == id) return a;
        throw new Fail("收货地址不存在");
    }

    /** The address asked for, else the default one, else the first one (null when there is none). */
    private static Address deliveryAddress(User u, long id) {
        if (id > 0) return address(u, (int) id);
        for (Address a : u.addresses) if (a.preferred) return a;
        return u.addresses.isEmpty() ? null : u.addresses.get(0);
    }

    // ---------------------------------------------------------------- coupons

    private Object userCoupons(Req r) {
        String state = r.s("state");
        return page(each(where(r.user().coupons, c -> state == null || state.equals(c.state(now()))), MallApi::couponJson), r);
    }

    private static Map<String, Object> couponJson(Coupon c) {
        return map("couponCode", c.couponCode, "name", c.name, "description", c.description, "type", c.type,
                "discount", c.discount, "price", c.price, "minAmount", c.minAmount, "state", c.state(now()), "endTime", c.endTime);
    }

    /** Normal coupons whose minimum the items reach and whose category (0 = any) one of the items is in. */
    private List<Coupon> usable(User u, List<Item> items) {
        double fee = fee(items);
        return where(u.coupons, c -> "normal".equals(c.state(now())) && fee >= c.minAmount
                && (c.categoryId == 0 || items.stream().anyMatch(it -> goods.get(it.goodsId).categoryId == c.categoryId)));
    }

    private Coupon coupon(User u, String code, List<Item> items) {
        if (code == null) return null;
        for (Coupon c : usable(u, items)) if (c.couponCode.equals(code)) return c;
        throw new Fail("优惠券不可用");
    }

    /** The amount a coupon takes off: type "discount" pays discount/10 of the fee, any other type takes its price off. */
    private static double off(Coupon c, double fee) {
        if (c == null) return 0;
        return "discount".equals(c.type) ? r2(fee * (10 - c.discount) / 10) : Math.min(c.price, fee);
    }

    private static void releaseCoupon(User u, String code) {
        for (Coupon c : u.coupons) if (c.couponCode.equals(code)) c.used = false;
    }

    // ---------------------------------------------------------------- goods orders

    /** The items of a preview/create/coupon request: cart rows (comeFrom=cart, cartId) or one goods (goodsId, skuId, amount). */
    private List<Item> items(Req r, User u) {
        List<Item> list = new ArrayList<>();
        if ("cart".equals(r.s("comeFrom"))) {
            List<String> ids = split(r.s("cartId"));
            if (ids.isEmpty()) throw new Fail("请选择要结算的商品");
            for (String id : ids) {
                CartRow row = null;
                for (CartRow c : u.cart) if (String.valueOf(c.cartId).equals(id)) row = c;
                if (row == null) throw new Fail("购物车商品不存在");
                list.add(checkedItem(goods.get(row.goodsId), row.skuId, row.amount));
            }
        } else {
            list.add(checkedItem(goods(r.i("goodsId", 0)), r.s("skuId"), r.i("amount", 1)));
        }
        return list;
    }

    private static Item checkedItem(Goods g, String skuId, int amount) {
        if (!g.onSale()) throw new Fail(g.name + " 已下架");
        Sku s = sku(g, skuId);
        if (amount < 1) throw new Fail("购买数量必须大于0");
        if (amount > s.stock) throw new Fail(g.name + " 库存不足");
        return makeItem(g, s, amount);
    }

    private static Item makeItem(Goods g, Sku s, int amount) {
        Item it = new Item();
        it.goodsId = g.id;
        it.skuId = s.id;
        it.goodsTitle = g.name;
        it.goodsPicture = g.thumb();
        it.skuName = s.name;
        it.price = s.price;
        it.amount = amount;
        it.totalPrice = r2(s.price * amount);
        return it;
    }

    private static double fee(List<Item> items) {
        return r2(items.stream().mapToDouble(it -> it.totalPrice).sum());
    }

    /** Order preview, also the booking preview (a service: no delivery address). ticketCode = the chosen coupon. */
    private Object prepare(Req r) {
        User u = r.user();
        List<Item> items = items(r, u);
        double fee = fee(items), off = off(coupon(u, r.s("ticketCode"), items), fee);
        List<Object> rows = each(items, it -> map("goodsId", it.goodsId, "name", it.goodsTitle, "thumbPicture", r.img(it.goodsPicture),
                "skuId", it.skuId, "skuName", it.skuName, "price", it.price, "amount", it.amount, "totalPrice", it.totalPrice));
        boolean service = goods.get(items.get(0).goodsId).isService();
        return map("deliveryAddress", service ? null : deliveryAddress(u, r.l("delivery", 0)), "goodsVOList", rows,
                "totalGoodsFee", fee, "couponFee", off, "totalFee", r2(fee - off), "canUseCouponNum", usable(u, items).size());
    }

    /** Creates an unpaid order: takes the stock, removes the ordered cart rows, uses the coupon. */
    private Object orderCreate(Req r) {
        User u = r.user();
        List<Item> items = items(r, u);
        if (r.l("delivery", 0) <= 0) throw new Fail("请选择收货地址");
        Address a = address(u, r.i("delivery", 0));
        Coupon c = coupon(u, r.s("couponCode"), items);
        Order o = newBill(new Order(), r, c);
        o.items = items;
        o.totalPrice = fee(items);
        o.integralFee = off(c, o.totalPrice);
        receiver(o, a);
        for (Item it : items) {
            Goods g = goods.get(it.goodsId);
            g.skuMap.get(it.skuId).stock -= it.amount;
            g.saleVolume += it.amount;
        }
        if ("cart".equals(r.s("comeFrom"))) {
            List<String> ids = split(r.s("cartId"));
            u.cart.removeIf(row -> ids.contains(String.valueOf(row.cartId)));
        }
        u.orders.add(0, o);
        return payJson(o, r2(o.totalPrice - o.integralFee), items.get(0).goodsTitle);
    }

    private static void receiver(Order o, Address a) {
        if (a == null) return;
        o.receiverName = a.name;
        o.receiverMobile = a.mobileNo;
        o.receiverAddress = a.provinceName + a.cityName + a.districtName + a.detail;
    }

    private Map<String, Object> orderJson(Req r, Order o, boolean withRecommend) {
        List<Object> pack = each(o.items, it -> map("goodsId", it.goodsId, "goodsTitle", it.goodsTitle, "goodsPicture",
                r.img(it.goodsPicture), "skuId", it.skuId, "skuName", it.skuName, "price", it.price, "totalPrice", it.totalPrice,
                "amount", it.amount));
        return map("orderSn", o.orderSn, "payTransactionSn", o.payTransactionSn, "payType", o.payType, "state", o.state,
                "totalPrice", o.totalPrice, "integralFee", o.integralFee, "payFee", r2(o.totalPrice - o.integralFee),
                "createTime", o.createTime, "receiverName", o.receiverName, "receiverMobile", o.receiverMobile,
                "receiverAddress", o.receiverAddress, "remark", o.remark, "couponCode", o.couponCode,
                "orderGoodsMap", map("商城自营", pack), "goodsList", withRecommend ? recommend(r, new ArrayList<Goods>()) : null);
    }

    private Object orderCancel(Req r) {
        User u = r.user();
        Order o = bill(u.orders, r.s("orderSn"));
        if (!"unpaid".equals(o.state)) throw new Fail("只有待付款的订单可以取消");
        o.state = "cancelled";
        for (Item it : o.items) {
            Goods g = goods.get(it.goodsId);
            g.skuMap.get(it.skuId).stock += it.amount;
            g.saleVolume -= it.amount;
        }
        releaseCoupon(u, o.couponCode);
        return null;
    }

    // ---------------------------------------------------------------- orders and bookings alike

    private <B extends Bill> B newBill(B b, Req r, Coupon c) {
        String payType = r.s("payType");
        if (!"alipay".equals(payType) && !"wechatpay".equals(payType)) throw new Fail("请选择支付方式");
        b.createTime = now();
        b.orderSn = newSn(b.createTime);
        b.payTransactionSn = "P" + b.orderSn;
        b.payType = payType;
        b.state = "unpaid";
        b.remark = r.s("remark", "");
        if (c != null) {
            c.used = true;
            b.couponCode = c.couponCode;
        }
        return b;
    }

    /** The bill with this order number or pay number. */
    private static <B extends Bill> B bill(List<B> list, String sn) {
        for (B b : list) if (b.orderSn.equals(sn) || b.payTransactionSn.equals(sn)) return b;
        throw new Fail("订单不存在");
    }

    /** The page asked for of the bills in the given state ("" = all), newest first. */
    private static <B extends Bill> List<B> bills(Req r, List<B> all) {
        List<B> list = where(all, b -> r.s("state") == null || r.s("state").equals(b.state));
        list.sort(Comparator.comparingLong((B b) -> -b.createTime));
        return page(list, r);
    }

    /** Pay parameters for an unpaid bill; nobody pays, so the bill stays unpaid. */
    private Object pay(Req r, Bill b, double amount, String subject) {
        if (!"unpaid".equals(b.state)) throw new Fail("订单当前状态不能支付");
        String payType = r.s("payType");
        if (!"alipay".equals(payType) && !"wechatpay".equals(payType)) throw new Fail("请选择支付方式");
        b.payType = payType;
        return payJson(b, amount, subject);
    }

    private Map<String, Object> payJson(Bill b, double amount, String subject) {
        String ts = String.valueOf(now() / 1000);
        Map<String, Object> pay = map("alipayInfo", "app_id=2021000123456789&biz_content={\"out_trade_no\":\"" + b.payTransactionSn
                + "\",\"total_amount\":\"" + String.format(Locale.ROOT, "%.2f", amount) + "\",\"subject\":\"" + subject
                + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                + "&timestamp=" + ts + "&version=1.0&sign=" + hex(64),
                "appid", "wx5f3c2a1b0d9e8f7a", "partnerid", "1600012345", "prepayid", "wx" + ts + hex(10),
                "package", "Sign=WXPay", "noncestr", hex(16), "timestamp", ts, "sign", hex(32).toUpperCase(Locale.ROOT));
        return map("orderSn", b.orderSn, "payTransactionSn", b.payTransactionSn, "payType", b.payType, "totalFee", amount,
                "payModel", pay);
    }

    // ---------------------------------------------------------------- bookings

    /** The next 7 days from today, each with the seed's slots; a slot is available when it is still ahead and not taken. */
    private Object bookingDates(Req r) {
        Store s = store(r.s("storeId"));
        Goods g = service(r.l("serviceId", 0));
        if (!g.inStore(s.id)) throw new Fail("该门店暂不提供此服务");
        long artificer = r.l("artificerId", 0), now = now();
        if (artificer > 0) servant(s, g, artificer);
        List<Object> days = new ArrayList<>();
        for (int d = 0; d < 7; d++) {
            long day = dayStart(now, d);
            List<Object> times = new ArrayList<>();
            boolean any = false;
            for (String slot : seed.slots) {
                long t = day + slotOffset(slot);
                boolean free = t > now && !taken(s.id, g, artificer, t);
                any |= free;
                times.add(map("dateTime", slot, "time", t, "state", free ? "available" : "unavailable"));
            }
            days.add(map("date", day, "state", any ? "available" : "full", "times", times));
        }
        return days;
    }

    /** Taken: an unpaid or reserved booking at the same store and time, of the same service or the same servant. */
    private boolean taken(String storeId, Goods g, long artificer, long t) {
        for (User u : users.values()) {
            for (Booking b : u.bookings) {
                if (("unpaid".equals(b.state) || "reserved".equals(b.state)) && b.storeId.equals(storeId) && b.bookingTime == t
                        && (b.goodsId == g.id || (artificer > 0 && b.artificerId == artificer))) return true;
            }
        }
        return false;
    }

    private Object bookingCreate(Req r) {
        User u = r.user();
        Store s = store(r.s("storeId"));
        Goods g = service(r.l("serviceId", 0));
        if (!g.inStore(s.id)) throw new Fail("该门店暂不提供此服务");
        Sku sku = sku(g, r.s("skuId"));
        long artificer = r.l("artificerId", 0);
        if (artificer > 0) servant(s, g, artificer);
        long t = bookingTime(r.s("bookingTime"));
        if (taken(s.id, g, artificer, t)) throw new Fail("该时段已被预约，请选择其他时间");
        if (r.s("contactName") == null) throw new Fail("请输入联系人姓名");
        if (r.s("contactMobile") == null) throw new Fail("请输入联系人手机号");
        Coupon c = coupon(u, r.s("couponCode"), Collections.singletonList(makeItem(g, sku, 1)));
        Booking b = newBill(new Booking(), r, c);
        b.goodsId = g.id;
        b.skuId = sku.id;
        b.storeId = s.id;
        b.artificerId = artificer;
        b.bookingTime = t;
        b.contactName = r.s("contactName");
        b.contactMobile = r.s("contactMobile");
        b.totalPrice = r2(sku.price - off(c, sku.price));
        g.bookingNumer++;
        u.bookings.add(0, b);
        return payJson(b, b.totalPrice, g.name);
    }

    /** "yyyy-MM-dd HH:mm[:ss]" → epoch ms; it must be one of the slots, still ahead, within the next 7 days. */
    private long bookingTime(String text) {
        if (text == null) throw new Fail("请选择到店时间");
        try {
            LocalDateTime time = LocalDateTime.parse(text.trim(), DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]"));
            long t = time.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), now = now();
            if (seed.slots.contains(time.toLocalTime().toString()) && t > now && t < dayStart(now, 7)) return t;
        } catch (DateTimeParseException ignored) {
            // refused below
        }
        throw new Fail("预约时间不可用，请重新选择");
    }

    private Map<String, Object> bookingJson(Req r, Booking b) {
        Goods g = goods.get(b.goodsId);
        String artificer = "";
        for (Servant v : seed.servants) if (v.id == b.artificerId) artificer = v.nickname;
        Map<String, Object> m = map("orderSn", b.orderSn, "payTransactionSn", b.payTransactionSn, "payType", b.payType,
                "state", b.state, "serviceId", g.serviceId, "goodsId", g.id, "serviceThumb", r.img(g.thumb()),
                "serviceName", g.name, "skuName", g.skuMap.get(b.skuId).name, "totalPrice", b.totalPrice,
                "bookingTime", b.bookingTime, "createTime", b.createTime, "serviceTime", g.serviceTime,
                "artificerId", b.artificerId, "artificerName", artificer, "contactName", b.contactName,
                "contactMobile", b.contactMobile, "remark", b.remark, "reason", b.reason, "couponCode", b.couponCode,
                "storeId", b.storeId);
        Map<String, Object> store = storeJson(r, store(b.storeId));
        store.remove("id");
        m.putAll(store);
        return m;
    }

    private Object bookingCancel(Req r) {
        User u = r.user();
        Booking b = bill(u.bookings, r.s("orderSn"));
        if (!"unpaid".equals(b.state) && !"reserved".equals(b.state)) throw new Fail("当前预约不能取消");
        if (r.s("reason") == null) throw new Fail("请选择取消原因");
        b.state = "cancelled";
        b.reason = r.s("reason");
        releaseCoupon(u, b.couponCode);
        return null;
    }

    // ---------------------------------------------------------------- feedback

    private Object feedback(Req r) {
        if (r.s("content", "").trim().isEmpty()) throw new Fail("请输入反馈内容");
        feedback.add(map("content", r.s("content").trim(), "mobile", r.s("mobile"), "user", r.user == null ? null : r.user.mobile,
                "createTime", now()));
        return null;
    }

    // ---------------------------------------------------------------- dashboard

    private Object dashList(Req r, String type) {
        List<Dash> list = new ArrayList<>(dashRows(r.user(), type));
        list.sort(Comparator.comparingLong((Dash d) -> -d.createTime));
        return each(page(list, r), d -> dashJson(r, d, false));
    }

    private static List<Dash> dashRows(User u, String type) {
        return u.dashboard.computeIfAbsent(type, k -> new ArrayList<>());
    }

    private static Dash dash(User u, String type, String orderSn) {
        for (Dash d : dashRows(u, type)) if (d.orderSn.equals(orderSn)) return d;
        throw new Fail("单据不存在");
    }

    /** A dashboard row; the detail also lists it under "items" (one goods a row). */
    private static Map<String, Object> dashJson(Req r, Dash d, boolean detail) {
        Map<String, Object> m = map("orderSn", d.orderSn, "type", d.type, "state", d.state, "createTime", d.createTime,
                "goodsId", d.goodsId, "name", d.name, "thumbPicture", r.img(d.thumbPicture), "skuName", d.skuName,
                "price", d.price, "num", d.num, "totalPrice", d.totalPrice);
        if (detail) m.put("items", Collections.singletonList(new LinkedHashMap<>(m)));
        return m;
    }

    private static void fillDash(Dash d, Goods g) {
        d.name = g.name;
        d.thumbPicture = g.thumb();
        d.totalPrice = r2(d.price * d.num);
    }

    /**
     * The posted "param" (a JSON array of rows: orderSn, num, and goodsId/price for a row the user
     * does not have) priced at the unit price of the user's row with that orderSn; create adds
     * one buy-back row (state "待审核") per item with a num.
     */
    private double buyBack(Req r, boolean create) {
        User u = r.user();
        List<Dash> rows;
        try {
            rows = new Gson().fromJson(r.s("param", "[]"), new TypeToken<List<Dash>>() { }.getType());
        } catch (JsonParseException | NumberFormatException e) {
            throw new Fail("回购商品数据有误");
        }
        double total = 0;
        List<Dash> made = new ArrayList<>();
        for (Dash d : rows == null ? new ArrayList<Dash>() : rows) {
            if (d.num < 0) throw new Fail("回购数量不能小于0");
            for (List<Dash> list : u.dashboard.values()) {
                for (Dash src : list) {
                    if (!src.orderSn.equals(d.orderSn)) continue;
                    if (d.num > src.num) throw new Fail("回购数量超出可回购数量");
                    d.goodsId = src.goodsId;
                    d.price = src.price;
                    d.skuName = src.skuName;
                }
            }
            if (d.num == 0) continue;
            fillDash(d, goods(d.goodsId));
            total += d.totalPrice;
            made.add(d);
        }
        if (made.isEmpty()) throw new Fail("请选择回购商品");
        if (create) {
            for (Dash d : made) {
                d.type = "buyback";
                d.state = "待审核";
                d.createTime = now();
                d.orderSn = "B" + newSn(d.createTime);
                dashRows(u, "buyback").add(d);
            }
        }
        return r2(total);
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static <T> List<Object> each(Collection<T> list, Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        for (T t : list) out.add(f.apply(t));
        return out;
    }

    private static <T> List<T> where(Collection<T> list, Predicate<T> test) {
        List<T> out = new ArrayList<>();
        for (T t : list) if (test.test(t)) out.add(t);
        return out;
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int from = Math.max(0, r.i("pageIndex", 0)) * PAGE;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static List<String> split(String ids) {
        List<String> out = new ArrayList<>();
        if (ids != null) for (String s : ids.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    static double r2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    /** Local midnight of the day {@code days} after the one holding {@code time}. */
    private static long dayStart(long time, int days) {
        ZoneId zone = ZoneId.systemDefault();
        return Instant.ofEpochMilli(time).atZone(zone).toLocalDate().plusDays(days).atStartOfDay(zone).toInstant().toEpochMilli();
    }

    private static long slotOffset(String hhmm) {
        String[] p = hhmm.split(":");
        return (Integer.parseInt(p[0]) * 60L + Integer.parseInt(p[1])) * 60_000L;
    }

    private String newSn(long time) {
        return String.format(Locale.ROOT, "%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", time, seq++ % 10000);
    }

    private String hex(int n) {
        StringBuilder b = new StringBuilder();
        while (b.length() < n) b.append(Integer.toHexString(random.nextInt(16)));
        return b.toString();
    }
}
