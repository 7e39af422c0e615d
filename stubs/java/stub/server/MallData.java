package stub.server;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the mall's backend server: the in-memory records, filled from
 * stub/server/seed.json (field names here are the seed's keys; fields marked "runtime" are filled
 * on load or by requests).
 */
final class MallData {

    static final long DAY = 24L * 60 * 60 * 1000;

    /** A named list of values: a SKU attribute group ("颜色") or a parameter ("材质"). */
    static class Group {
        String name;
        List<String> values = new ArrayList<>();
        List<Integer> ids = new ArrayList<>(); // runtime: attribute id of each value
    }

    static class Sku {
        List<String> spec = new ArrayList<>(); // seed: one value per attribute group
        int stock;
        double price;
        String id;                              // runtime: sorted attribute ids, comma-joined
        List<String> specIds = new ArrayList<>();
        String name;                            // runtime: values joined by a space
    }

    static class Goods {
        int id, categoryId, saleVolume, daysAgo, serviceTime, bookingNumer;
        long serviceId;                         // > 0 for a service
        String name, state = "onSale", detail, storeIds, subtitle;
        double tagPrice;
        List<Group> params = new ArrayList<>(), specs = new ArrayList<>();
        List<Sku> skus = new ArrayList<>();
        long updateTime;                        // runtime
        Map<String, Sku> skuMap = new LinkedHashMap<>();

        boolean isService() {
            return serviceId > 0;
        }

        boolean onSale() {
            return "onSale".equals(state);
        }

        String thumb() {
            return "img/g" + id + ".png";
        }

        int inventory() {
            return skus.stream().mapToInt(s -> s.stock).sum();
        }

        /** The lowest SKU price. */
        double price() {
            return skus.stream().mapToDouble(s -> s.price).min().orElse(tagPrice);
        }

        boolean inStore(String storeId) {
            for (String s : (storeIds == null ? "" : storeIds).split(",")) {
                if (s.trim().equals(storeId)) return true;
            }
            return false;
        }
    }

    static class Category {
        int id;
        String name, type, icon;
    }

    static class Store {
        String id, storeName, contact, address, detail, openingHours, thumb;
        double latitude, longitude;
        float score;
    }

    static class Servant {
        long id;
        String storeId, nickname, title, avatar;
        List<Long> serviceIds = new ArrayList<>();
    }

    static class Address {
        int id;
        String name, mobileNo, province, city, district, provinceName, cityName, districtName, detail;
        boolean preferred;
    }

    static class CartRow {
        long cartId;
        int goodsId, amount;
        List<String> spec = new ArrayList<>();
        String skuId;
    }

    static class Coupon {
        String couponCode, name, description, type;
        double discount, price, minAmount;
        int categoryId, endDays;
        long endTime;
        boolean used;

        String state(long now) {
            return used ? "used" : endTime < now ? "expired" : "normal";
        }
    }

    static class Item {
        int goodsId, amount;
        List<String> spec = new ArrayList<>();
        String skuId, goodsTitle, goodsPicture, skuName;
        double price, totalPrice;
    }

    /** What orders and bookings share: numbers, pay type, state. */
    static class Bill {
        String orderSn, payTransactionSn, payType, state, remark = "", couponCode;
        long createTime;
        int daysAgo;
        double totalPrice;
    }

    static class Order extends Bill {
        String receiverName, receiverMobile, receiverAddress;
        double integralFee;
        List<Item> items = new ArrayList<>();
    }

    static class Booking extends Bill {
        String skuId, storeId, time, contactName, contactMobile, reason;
        int goodsId, dayOffset;
        long artificerId, bookingTime;
        List<String> spec = new ArrayList<>();
    }

    /** A dashboard row (trade / buyback / purchase): one goods (name), a count (num) and a unit price. */
    static class Dash {
        String orderSn, type, state, name, thumbPicture, skuName = "";
        int goodsId, num, daysAgo;
        double price, totalPrice;
        long createTime;
    }

    static class User {
        String mobile, password, nickname, avatar;
        int score;
        List<Address> addresses = new ArrayList<>();
        List<CartRow> cart = new ArrayList<>();
        List<Coupon> coupons = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Booking> bookings = new ArrayList<>();
        Map<String, List<Dash>> dashboard = new HashMap<>();
        List<String> searches = new ArrayList<>();
    }

    static class Help {
        int id;
        String title, content;
    }

    static class VipFee {
        int type;
        String name, price, day;
    }

    static class Seed {
        List<User> users = new ArrayList<>();
        List<String> hotWords = new ArrayList<>(), banners = new ArrayList<>(), serviceList = new ArrayList<>(),
                slots = new ArrayList<>();
        String iconBooking, iconRecommend;
        List<Category> categories = new ArrayList<>();
        List<Goods> goods = new ArrayList<>();
        List<Store> stores = new ArrayList<>();
        List<Servant> servants = new ArrayList<>();
        List<Help> help = new ArrayList<>();
        List<VipFee> vipFees = new ArrayList<>();
        Map<String, String> regions = new HashMap<>(); // region code -> name, as the app's city picker uses them
    }

    static Seed readSeed() {
        try (InputStream in = MallServer.class.getClassLoader().getResourceAsStream("stub/server/seed.json")) {
            if (in == null) throw new IllegalStateException("stub/server/seed.json not on the class path");
            return new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The SKU key the app builds: attribute ids as strings, sorted as strings, comma-joined. */
    static String skuKey(List<String> specIds) {
        List<String> ids = new ArrayList<>(specIds);
        Collections.sort(ids);
        return String.join(",", ids);
    }

    private MallData() {
    }
}
