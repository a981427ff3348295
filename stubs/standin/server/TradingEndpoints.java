/*
 * Part of the backend stand-in (see StandInServer): the trading endpoints that the halls, the
 * publish form, the detail screen, my supplies, my offers, purchase and matching info, the store
 * tab of a profile and the quick-message board call. Every answer is computed from the Store:
 * supply and demand (published supplies and buy requests), offers, supply_comments, breeds,
 * usual_addresses, breed_history, check_times, demand_matches, quick_messages, quick_keywords,
 * quick_reports, labour, machine and material (rows of those three halls; the app publishes none
 * of them), users (written by the account endpoints, read here) and point_records (the coins of
 * the contact endpoints, spent here by bumping supplies). The option lists (specification types,
 * units, price types ...) and the city centres used to name a place from its coordinates are
 * fixed reference data.
 */
package standin.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import static standin.server.Store.same;

/**
 * Registers each trading path on the server with a lambda that reads the Request and works on
 * Store rows, so writes from publish, toggle, addPrice and bump show up in later hall, detail,
 * offer and matching answers. An id is looked up in supply first and then in demand (find), which
 * holds because publish overwrites the per-table id that Store.add gives with one from nextId.
 * Hall lists keep rows whose status is 1, apply the request's filters, sort by the order parameter
 * and cut pages of ten, each row reshaped by item. Rows changed in place are followed by
 * store.save, so the file on disk keeps up.
 */
final class TradingEndpoints {
    private static final int PAGE_SIZE = 10;
    /** Coins one bump of one supply costs. */
    private static final int BUMP_COST = 1;
    private static final int LISTED = 1;

    static final String[][] SPECIFI = {{"1", "胸径"}, {"2", "地径"}, {"3", "高度"}, {"4", "冠幅"}, {"5", "米径"}};
    static final String[][] UNIT = {{"1", "株"}, {"2", "棵"}, {"3", "平方米"}, {"4", "斤"}, {"5", "盆"}};
    static final String[][] QUOTE = {{"1", "上车价"}, {"2", "到货价"}, {"3", "树价"}};
    static final String[][] TRAIT = {{"1", "优"}, {"2", "良"}, {"3", "普通"}};
    static final String[][] TREE = {{"1", "自然型"}, {"2", "造型"}, {"3", "独杆"}, {"4", "丛生"}};
    static final String[][] SEED = {{"1", "地栽"}, {"2", "容器苗"}, {"3", "假植苗"}};
    static final String[][] PLANT = {{"1", "常绿"}, {"2", "落叶"}};
    /** Preset ranges of the specification (centimetres) and quantity filters. */
    static final String[][] SPECIFI_NUM = {{"1", "1-3"}, {"2", "3-5"}, {"3", "5-8"}, {"4", "8-10"},
            {"5", "10-15"}, {"6", "15-20"}, {"7", "20-30"}, {"8", "30以上"}};
    static final String[][] UNIT_NUM = {{"1", "1-50"}, {"2", "50-100"}, {"3", "100-500"},
            {"4", "500-1000"}, {"5", "1000以上"}};
    static final String[] BREEDS = {"香樟", "银杏", "桂花", "红叶石楠", "樱花", "紫薇", "红枫", "国槐",
            "白蜡", "栾树", "法桐", "海棠", "榉树", "朴树", "女贞"};
    /** Province, city, district and the city centre's latitude and longitude. */
    static final Object[][] CITIES = {
            {"北京市", "北京市", "东城区", 39.904, 116.407}, {"天津市", "天津市", "和平区", 39.125, 117.190},
            {"上海市", "上海市", "黄浦区", 31.230, 121.474}, {"重庆市", "重庆市", "渝中区", 29.563, 106.551},
            {"河北省", "石家庄市", "长安区", 38.042, 114.515}, {"山东省", "济南市", "历下区", 36.651, 117.120},
            {"山东省", "青岛市", "市南区", 36.067, 120.383}, {"江苏省", "南京市", "玄武区", 32.060, 118.797},
            {"江苏省", "苏州市", "姑苏区", 31.299, 120.585}, {"浙江省", "杭州市", "上城区", 30.274, 120.155},
            {"浙江省", "宁波市", "海曙区", 29.868, 121.544}, {"安徽省", "合肥市", "蜀山区", 31.820, 117.227},
            {"福建省", "福州市", "鼓楼区", 26.074, 119.296}, {"江西省", "南昌市", "东湖区", 28.682, 115.858},
            {"河南省", "郑州市", "金水区", 34.746, 113.625}, {"湖北省", "武汉市", "江岸区", 30.593, 114.305},
            {"湖南省", "长沙市", "芙蓉区", 28.228, 112.939}, {"广东省", "广州市", "越秀区", 23.129, 113.264},
            {"广东省", "深圳市", "福田区", 22.543, 114.058}, {"四川省", "成都市", "锦江区", 30.573, 104.066},
            {"陕西省", "西安市", "新城区", 34.341, 108.940}, {"山西省", "太原市", "迎泽区", 37.870, 112.549},
            {"辽宁省", "沈阳市", "和平区", 41.806, 123.432}, {"吉林省", "长春市", "朝阳区", 43.817, 125.324},
            {"黑龙江省", "哈尔滨市", "道里区", 45.803, 126.535}, {"云南省", "昆明市", "五华区", 25.040, 102.712},
            {"贵州省", "贵阳市", "南明区", 26.647, 106.630}, {"广西壮族自治区", "南宁市", "青秀区", 22.817, 108.366},
            {"海南省", "海口市", "龙华区", 20.044, 110.199}, {"甘肃省", "兰州市", "城关区", 36.061, 103.834},
    };

    private TradingEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        // Publishing, and the option lists of the publish form and the filters.
        server.route("/wechat/demand/addDemand_v2", r -> publish(store, r));
        server.route("/wechat/demand/specifi", r -> options());
        server.route("/wechat/demand/specifiNum", r -> presets(SPECIFI_NUM));
        server.route("/wechat/demand/unitNum", r -> presets(UNIT_NUM));
        server.route("/wechat/demand/breed", r -> breeds(store, b -> true));
        server.route("/wechat/demand/demandBreed", r -> breeds(store, b -> contains(b.getString("breed"), r.str("keyword"))));
        server.route("/wechat/demand/addBreed", r -> addBreed(store, r.require("breed", "请输入品种")));
        server.route("/wechat/user/usualBreedList", r -> breedHistory(store, r));
        server.route("/wechat/user/addUsualBreedList", r -> addBreedHistory(store, r));
        server.route("/wechat/user/usualAddressList", r -> usualAddresses(store, r.str("userId")));
        server.route("/wechat/user/addUsualAddress", r -> addUsualAddress(store, r));
        server.route("/wechat/user/deleteUsualAddress", r -> store.delete("usual_addresses",
                a -> same(a.get("id"), r.str("id")) && same(a.get("userId"), r.str("userId"))));
        // The halls and the lists built on them.
        server.route("/wechat/demand/supply", r -> page(hall(store, r, "supply"), r, row -> item(store, row, r)));
        server.route("/wechat/demand/demand", r -> page(hall(store, r, "demand"), r, row -> item(store, row, r)));
        server.route("/wechat/demand/latest", r -> page(sorted(store.where(r.integer("type", 2) == 1 ? "supply" : "demand",
                TradingEndpoints::listed), "3"), r, row -> item(store, row, r)));
        server.route("/wechat/look/demand", r -> lookDemand(store, r));
        server.route("/wechat/Look/supply", r -> {
            int status = r.integer("status", 0);
            List<JSONObject> rows = sorted(store.where("supply", s -> same(s.get("m_id"), r.str("m_id"))
                    && (status == 0 || s.getIntValue("status") == status) && contains(s.getString("breed"), r.str("keyword"))), null);
            return wrap("supply", page(rows, r, row -> item(store, row, viewer(r, "viewerUserId"), r)));
        });
        server.route("/wechat/user/supply", r -> {
            int status = r.integer("status", 0);
            List<JSONObject> rows = sorted(store.where("supply", s -> same(s.get("m_id"), r.str("userId"))
                    && (status == 0 || s.getIntValue("status") == status)), null);
            return wrap("supply", shaped(rows, row -> item(store, row, r)));
        });
        server.route("/wechat/point/refreshProduct", r -> bump(store, r));
        server.route("/wechat/demand/delSupply", r -> delete(store, r.str("userId"), r.require("id", "缺少供应")));
        server.route("/wechat/demand/delSupplyBatch", r -> {
            List<String> ids = ContactEndpoints.ids(r.str("ids"));
            return store.delete("supply", s -> ids.contains(String.valueOf(s.get("id")))
                    && (r.str("userId") == null || same(s.get("m_id"), r.str("userId"))));
        });
        // Detail: like, collect, comments, offers.
        server.route("/wechat/demand/supplyMessage", r -> detail(store, "supply", r));
        server.route("/wechat/demand/demandMessage", r -> detail(store, "demand", r));
        server.route("/wechat/demand/like", r -> toggle(store, r, "likes"));
        server.route("/wechat/demand/collect", r -> toggle(store, r, "collects"));
        server.route("/wechat/index/recommandSupply", r -> recommend(store, r));
        server.route("/wechat/demand/collectNum", r -> {
            JSONObject row = find(store, r.str("d_id", "id"));
            return row == null ? 0 : list(row, "collects").size();
        });
        server.route("/wechat/vote/commentList", r -> comments(store, r.str("id")));
        server.route("/wechat/vote/addComment", r -> addComment(store, r));
        server.route("/wechat/demand/addPrice", r -> addPrice(store, r));
        server.route("/wechat/user/upPrice", r -> updatePrice(store, r));
        server.route("/wechat/user/offerMessage", r -> offers(store, r.str("id")));
        server.route("/wechat/user/myOffer", r -> myOffers(store, r));
        // Purchase and matching info.
        server.route("/wechat/user/userNewTendersMsg", r -> wrap("newBuys", newTenders(store, r)));
        server.route("/wechat/user/updateLastCheckTime", r -> checkTime(store, r));
        server.route("/wechat/demand/addDemandMatch", r -> {
            JSONObject match = new JSONObject();
            for (String key : new String[]{"userId", "breed_id", "demand_id", "match_breed_ids"}) {
                match.put(key, r.str(key));
            }
            match.put("created", System.currentTimeMillis());
            return store.insert("demand_matches", match).get("id");
        });
        server.route("/wechat/demand/userMatchDemandMessaging", r -> matching(store, r));
        // Labour, machine and material halls.
        server.route("/wechat/publish/labourList", r -> otherHall(store, "labour", r,
                row -> equalsOrBlank(row.getString("type"), r.str("type")) && equalsOrBlank(row.getString("labor_type"), r.str("labor_type"))));
        server.route("/wechat/publish/machineList", r -> otherHall(store, "machine", r, row -> contains(row.getString("name"), r.str("name"))));
        server.route("/wechat/publish/materialList", r -> otherHall(store, "material", r,
                row -> contains(row.getString("name"), r.str("name")) && contains(row.getString("specification"), r.str("specification"))));
        server.route("/wechat/publish/labourInfo", r -> otherDetail(store, "labour", r));
        server.route("/wechat/publish/machineInfo", r -> otherDetail(store, "machine", r));
        // The quick-message board.
        server.route("/wechat/index/getAddressInfo", r -> place(r.decimal("lat", 0), r.decimal("lon", 0)));
        server.route("/wechat/user/userCount", r -> {
            JSONObject count = new JSONObject();
            count.put("userCount", store.table("users").size());
            return java.util.Collections.singletonList(count);
        });
        server.route("/wechat/quickMsg/getQuickMsgList", r -> quickMessages(store, r));
        server.route("/wechat/quickMsg/getTodayQuickMsgCount", r -> store.where("quick_messages",
                m -> same(m.get("type"), r.str("type")) && today(m.getLongValue("created"))).size());
        server.route("/wechat/quickMsg/addQuickMsgWithContentReviewApp", r -> addQuickMessage(store, r));
        server.route("/wechat/quickMsg/reportQuickMsg", r -> {
            if (store.find("quick_messages", r.require("quickMsgId", "消息不存在")) == null) {
                throw new StandInServer.ApiException("消息不存在");
            }
            JSONObject report = new JSONObject();
            report.put("quickMsgId", r.str("quickMsgId"));
            report.put("userId", r.require("userId", "请先登录"));
            report.put("reason", r.str("reason"));
            return store.insert("quick_reports", report).get("id");
        });
        server.route("/wechat/quickMsg/getKeywords", r -> store.where("quick_keywords", k -> same(k.get("userId"), r.str("userId"))));
        server.route("/wechat/quickMsg/addKeyword", r -> {
            String userId = r.require("userId", "请先登录");
            String keyword = r.require("keyword", "请输入关键词").trim();
            if (store.first("quick_keywords", k -> same(k.get("userId"), userId) && keyword.equals(k.getString("keyword"))
                    && same(k.get("province"), r.str("province")) && same(k.get("city"), r.str("city"))) != null) {
                throw new StandInServer.ApiException("关键词已存在");
            }
            JSONObject row = new JSONObject();
            row.put("userId", userId);
            row.put("keyword", keyword);
            row.put("province", blankToEmpty(r.str("province")));
            row.put("city", blankToEmpty(r.str("city")));
            return store.insert("quick_keywords", row).get("id");
        });
        server.route("/wechat/quickMsg/deleteKeyword", r -> store.delete("quick_keywords",
                k -> same(k.get("id"), r.str("id")) && same(k.get("userId"), r.str("userId"))));
    }

    // ---- publishing ----

    static Object publish(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        boolean supply = r.integer("type", 1) == 1;
        String table = supply ? "supply" : "demand";
        int status = r.integer("status", 0);
        String id = r.str("id");
        JSONObject row = id == null ? null : store.find(table, id);
        if (id != null && (row == null || !same(row.get("m_id"), userId))) {
            throw new StandInServer.ApiException(supply ? "供应不存在" : "求购不存在");
        }
        if (status == 3) {
            store.delete(table, s -> same(s.get("id"), id));
            return null;
        }
        if (status == 1 || status == 2) {
            row.put("status", status);
            store.save();
            return null;
        }
        String breedId = r.require("breed_id", "请选择品种");
        JSONObject breed = breeds(store, b -> same(b.get("id"), breedId)).stream().findFirst().orElse(null);
        if (breed == null) {
            throw new StandInServer.ApiException("请选择品种");
        }
        JSONObject values = row == null ? new JSONObject() : row;
        values.put("m_id", Integer.parseInt(userId));
        values.put("type", supply ? 1 : 2);
        values.put("breed_id", breed.get("id"));
        values.put("breed", breed.getString("breed"));
        values.put("specifiNum", r.str("specifi"));
        values.put("specifi_id", r.str("specifi_id"));
        values.put("specifi", name(SPECIFI, r.str("specifi_id")));
        values.put("unit_id", r.str("unit_id"));
        values.put("unit", name(UNIT, r.str("unit_id")));
        values.put("quote_id", r.str("quote_id"));
        values.put("quoteUnit", name(QUOTE, r.str("quote_id")));
        values.put("num", r.integer("num", 0));
        values.put("quote", r.decimal("quote", 0));
        for (String key : new String[]{"address", "locationDisplayName", "locationType", "locationMerchantId", "province",
                "city", "district", "image", "view", "bifurcation", "height", "crown", "space_one", "space_two",
                "diameter", "thickness", "remarks", "for_sale_end_date"}) {
            values.put(key, blankToEmpty(r.str(key)));
        }
        values.put("trait_id", r.str("trait_id"));
        values.put("trait", name(TRAIT, r.str("trait_id")));
        values.put("tree_id", r.str("tree_id"));
        values.put("tree", name(TREE, r.str("tree_id")));
        values.put("seed_id", r.str("seed_id"));
        values.put("seed", name(SEED, r.str("seed_id")));
        values.put("plant_id", r.str("plant_id"));
        values.put("plant", name(PLANT, r.str("plant_id")));
        values.put("push_status", r.integer("push_status", 0));
        values.put("for_sale", r.integer("for_sale", 0));
        values.put("ms_map_x", r.decimal("ms_map_x", 0));
        values.put("ms_map_y", r.decimal("ms_map_y", 0));
        // A buy request's deadline: the form sends the date followed by a time of day.
        String time = blankToEmpty(r.str("time")).trim();
        values.put("time", time.length() < 10 ? "" : time);
        long now = System.currentTimeMillis();
        values.put("updated", now);
        if (row == null) {
            values.put("status", LISTED);
            values.put("created", now);
            values.put("browse_num", 0);
            int newId = nextId(store);
            store.add(table, values);
            values.put("id", newId);
        }
        store.save();
        return values.get("id");
    }

    /**
     * Supplies and buy requests share one id sequence: like, collect, collectNum and the comments
     * name an item by its id alone.
     */
    static synchronized int nextId(Store store) {
        JSONObject seq = store.first("trading_seq", q -> true);
        if (seq == null) {
            seq = store.add("trading_seq", new JSONObject());
        }
        int id = seq.getIntValue("next", 1);
        seq.put("next", id + 1);
        return id;
    }

    static Object options() {
        JSONObject options = new JSONObject();
        options.put("specifi", options(SPECIFI, "specifi"));
        options.put("unit", options(UNIT, "unit"));
        options.put("quote", options(QUOTE, "quote"));
        options.put("trait", options(TRAIT, "trait"));
        options.put("tree", options(TREE, "tree"));
        options.put("seed", options(SEED, "seed"));
        options.put("plant", options(PLANT, "plant"));
        return options;
    }

    static JSONArray options(String[][] values, String name) {
        JSONArray list = new JSONArray();
        for (String[] value : values) {
            JSONObject option = new JSONObject();
            option.put("id", Integer.parseInt(value[0]));
            option.put(name, value[1]);
            list.add(option);
        }
        return list;
    }

    static JSONArray presets(String[][] values) {
        return options(values, "number");
    }

    /** The breed catalogue, filled with the common breeds the first time it is read. */
    static synchronized List<JSONObject> breeds(Store store, Predicate<JSONObject> where) {
        if (store.table("breeds").isEmpty()) {
            for (String breed : BREEDS) {
                store.add("breeds", wrap("breed", breed));
            }
            store.save();
        }
        return store.where("breeds", where);
    }

    static Object addBreed(Store store, String breed) {
        JSONObject existing = breeds(store, b -> breed.trim().equals(b.getString("breed"))).stream().findFirst().orElse(null);
        if (existing != null) {
            return existing.get("id");
        }
        JSONObject row = new JSONObject();
        row.put("breed", breed.trim());
        return store.insert("breeds", row).get("id");
    }

    static Object breedHistory(Store store, Request r) {
        List<JSONObject> result = new ArrayList<>();
        List<JSONObject> rows = store.where("breed_history", h -> same(h.get("user_id"), r.str("userId"))
                && same(h.get("type"), r.str("type")));
        rows.sort(Comparator.comparingLong((JSONObject h) -> h.getLongValue("created")).reversed());
        for (JSONObject h : rows.subList(0, Math.min(rows.size(), PAGE_SIZE))) {
            JSONObject item = new JSONObject();
            item.put("breed", h.getString("breed"));
            item.put("breedId", h.getString("breed_id"));
            result.add(item);
        }
        return result;
    }

    static Object addBreedHistory(Store store, Request r) {
        String userId = r.require("user_id", "请先登录");
        store.delete("breed_history", h -> same(h.get("user_id"), userId) && same(h.get("breed_id"), r.str("breed_id"))
                && same(h.get("type"), r.str("type")));
        JSONObject row = new JSONObject();
        row.put("user_id", userId);
        row.put("breed_id", r.str("breed_id"));
        row.put("breed", r.str("breed"));
        row.put("type", r.str("type"));
        row.put("created", System.currentTimeMillis());
        return store.insert("breed_history", row).get("id");
    }

    static Object usualAddresses(Store store, String userId) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject a : store.where("usual_addresses", a -> same(a.get("userId"), userId))) {
            JSONObject item = new JSONObject();
            item.put("id", a.get("id"));
            item.put("address", a.getString("address"));
            item.put("mapx", a.getDoubleValue("mapx"));
            item.put("mapy", a.getDoubleValue("mapy"));
            result.add(item);
        }
        return result;
    }

    static Object addUsualAddress(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        String address = r.require("address", "请输入地址");
        JSONObject row = store.first("usual_addresses", a -> same(a.get("userId"), userId) && address.equals(a.getString("address")));
        if (row == null) {
            row = wrap("userId", userId);
            row.put("address", address);
            store.add("usual_addresses", row);
        }
        row.put("mapx", r.decimal("mapx", 0));
        row.put("mapy", r.decimal("mapy", 0));
        store.save();
        return row.get("id");
    }

    // ---- halls ----

    static boolean listed(JSONObject row) {
        return row.getIntValue("status") == LISTED;
    }

    /** The listed rows of a hall that pass every filter the request sets, in the asked order. */
    static List<JSONObject> hall(Store store, Request r, String table) {
        String specifiRange = name(SPECIFI_NUM, r.str("specifi_id"));
        String numRange = name(UNIT_NUM, r.str("unit_id"));
        return sorted(store.where(table, row -> listed(row)
                && equalsOrBlank(row.getString("breed_id"), r.str("breed_id"))
                && inRange(row.getDoubleValue("specifiNum"), specifiRange)
                && inRange(row.getDoubleValue("num"), numRange)
                && (blank(r.str("specifi_num")) || same(number(row.getString("specifiNum")), number(r.str("specifi_num"))))
                && (blank(r.str("number")) || row.getDoubleValue("num") >= r.decimal("number", 0))
                && (contains(row.getString("breed"), r.str("keyword")) || contains(row.getString("remarks"), r.str("keyword")))
                && inPlace(row, r.str("address"))
                && (r.integer("for_sale", 0) == 0 || row.getIntValue("for_sale") == 1)), r.str("order"));
    }

    /** Order 1: price ascending, 2: price descending, 3: newest first; none: pinned, then latest update. */
    static List<JSONObject> sorted(List<JSONObject> rows, String order) {
        Comparator<JSONObject> byCreated = Comparator.comparingLong(row -> row.getLongValue("created"));
        Comparator<JSONObject> byQuote = Comparator.comparingDouble(row -> row.getDoubleValue("quote"));
        if ("1".equals(order)) {
            rows.sort(byQuote);
        } else if ("2".equals(order)) {
            rows.sort(byQuote.reversed());
        } else if ("3".equals(order)) {
            rows.sort(byCreated.reversed());
        } else {
            rows.sort(Comparator.comparingInt((JSONObject row) -> row.getIntValue("push_status")).reversed()
                    .thenComparing(Comparator.comparingLong((JSONObject row) -> row.getLongValue("updated")).reversed()));
        }
        return rows;
    }

    /** The page of rows the request asks for, PAGE_SIZE a page, each in the shape given. */
    static <T> List<T> page(List<JSONObject> rows, Request r, Function<JSONObject, T> shape) {
        return shaped(r.page(rows, PAGE_SIZE), shape);
    }

    static <T> List<T> shaped(List<JSONObject> rows, Function<JSONObject, T> shape) {
        List<T> result = new ArrayList<>();
        rows.forEach(row -> result.add(shape.apply(row)));
        return result;
    }

    /** A hall row as the lists read it (MiaoMuItem). */
    static JSONObject item(Store store, JSONObject row, Request r) {
        return item(store, row, viewer(r, "userId"), r);
    }

    static JSONObject item(Store store, JSONObject row, String viewer, Request r) {
        JSONObject user = user(store, row);
        JSONObject item = new JSONObject();
        item.put("id", row.get("id"));
        item.put("m_id", row.get("m_id"));
        item.put("breed", row.getString("breed"));
        item.put("breedId", row.getIntValue("breed_id"));
        item.put("specifi", row.getString("specifi"));
        item.put("specifiNum", row.getString("specifiNum"));
        item.put("num", row.getIntValue("num"));
        item.put("unit", row.getString("unit"));
        item.put("quote", row.getDoubleValue("quote"));
        item.put("quoteUnit", row.getString("quoteUnit"));
        item.put("quote_id", row.getIntValue("quote_id"));
        item.put("image", firstImage(row));
        item.put("address", row.getString("address"));
        item.put("locationDisplayName", displayName(row));
        item.put("distance", (int) Math.round(distance(row, r)));
        item.put("browse_num", row.getIntValue("browse_num"));
        item.put("browseNum", row.getIntValue("browse_num"));
        item.put("like", list(row, "likes").contains(viewer) ? 1 : 0);
        item.put("like_num", list(row, "likes").size());
        item.put("createTime", format(row.getLongValue("created")));
        item.put("updateTime", format(row.getLongValue("updated")));
        item.put("update_timestamp", String.valueOf(row.getLongValue("updated")));
        item.put("endTime", row.getString("time"));
        item.put("forSaleEndDate", row.getString("for_sale_end_date"));
        item.put("isForSale", row.getIntValue("for_sale"));
        item.put("offerNum", offerRows(store, row.get("id")).size());
        item.put("assureStatus", user.getIntValue("assure_status"));
        item.put("lookStatus", user.getIntValue("look_status"));
        item.put("realStatus", user.getIntValue("real_status"));
        return item;
    }

    static Object counts(Store store) {
        JSONObject counts = new JSONObject();
        counts.put("supplyCount", store.where("supply", s -> listed(s) && today(s.getLongValue("created"))).size());
        counts.put("demandCount", store.where("demand", TradingEndpoints::listed).size());
        counts.put("todayDemandCount", store.where("demand", s -> listed(s) && today(s.getLongValue("created"))).size());
        counts.put("specialOfferCount", store.where("supply", s -> listed(s) && s.getIntValue("for_sale") == 1).size());
        counts.put("labourCount", store.table("labour").size());
        counts.put("machineCount", store.table("machine").size());
        counts.put("materialCount", store.table("material").size());
        counts.put("userCount", store.table("users").size());
        return counts;
    }

    /** One user's buy requests: type 1 those still taking offers, type 2 those closed. */
    static Object lookDemand(Store store, Request r) {
        boolean open = r.integer("type", 1) == 1;
        return shaped(sorted(store.where("demand", d -> same(d.get("m_id"), r.str("m_id"))
                && (listed(d) && !expired(d)) == open), "3"), row -> item(store, row, r));
    }

    /** Moves the chosen supplies to the top of the halls, paying BUMP_COST coins for each. */
    static synchronized Object bump(Store store, Request r) {
        String userId = r.require("m_id", "请先登录");
        List<JSONObject> rows = new ArrayList<>();
        for (String id : ContactEndpoints.ids(r.str("ids"))) {
            JSONObject row = store.find("supply", id);
            if (row == null || !same(row.get("m_id"), userId)) {
                throw new StandInServer.ApiException("供应不存在");
            }
            rows.add(row);
        }
        int cost = rows.size() * BUMP_COST;
        int balance = ContactEndpoints.balance(store, userId);
        if (cost > balance) {
            throw new StandInServer.ApiException("苗币余额不足");
        }
        long now = System.currentTimeMillis();
        rows.forEach(row -> row.put("updated", now));
        JSONObject record = new JSONObject();
        record.put("m_id", userId);
        record.put("point", -cost);
        record.put("total", balance - cost);
        record.put("comments", "刷新产品");
        record.put("create_time", now);
        store.insert("point_records", record);
        return cost;
    }

    static int delete(Store store, String userId, String id) {
        return store.delete("supply", s -> same(s.get("id"), id) && (userId == null || same(s.get("m_id"), userId)));
    }

    // ---- detail ----

    /**
     * The supplies recommended beside the one shown (id): the other listed supplies that have a
     * picture (the card shows the first), those of its breed first, as SupplyItem reads them.
     */
    static Object recommend(Store store, Request r) {
        JSONObject shown = find(store, r.str("id"));
        List<JSONObject> rows = sorted(store.where("supply", s -> listed(s) && !same(s.get("id"), r.str("id"))
                && !images(s).isEmpty()), null);
        rows.sort(Comparator.comparing(s -> shown == null || !same(s.get("breed_id"), shown.get("breed_id"))));
        return page(rows, r, row -> {
            JSONObject item = item(store, row, r);
            item.put("image", images(row));
            return item;
        });
    }

    static JSONObject find(Store store, String id) {
        JSONObject row = store.find("supply", id);
        return row != null ? row : store.find("demand", id);
    }

    /**
     * A supply or buy request with its publisher, as the detail screen (SupplyItem) and the edit
     * form (SupplyDetailEntity) read it. A visitor other than the publisher counts as one view.
     * Supplies and buy requests share their ids, so either route finds either.
     */
    static Object detail(Store store, String table, Request r) {
        // The edit form loads a buy request through the supply detail as well.
        JSONObject row = find(store, r.require("id", "缺少信息"));
        if (row == null) {
            throw new StandInServer.ApiException(table.equals("supply") ? "供应不存在" : "求购不存在");
        }
        String viewer = viewer(r, "userId");
        if (viewer != null && !same(row.get("m_id"), viewer)) {
            row.put("browse_num", row.getIntValue("browse_num") + 1);
            store.save();
        }
        JSONObject user = user(store, row);
        JSONObject d = publisher(user);
        d.put("id", String.valueOf(row.get("id")));
        d.put("m_id", row.get("m_id"));
        d.put("breed", row.getString("breed"));
        d.put("breedId", String.valueOf(row.get("breed_id")));
        d.put("breedName", row.getString("breed"));
        d.put("specifi", row.getString("specifi"));
        d.put("specifiNum", row.getString("specifiNum"));
        d.put("num", String.valueOf(row.getIntValue("num")));
        d.put("unit", row.getString("unit"));
        d.put("unitIndex", index(UNIT, row.getString("unit_id")));
        d.put("quote", plain(row.getDoubleValue("quote")));
        d.put("quoteUnit", row.getString("quoteUnit"));
        d.put("quote_id", row.getIntValue("quote_id"));
        d.put("quoteIndex", index(QUOTE, row.getString("quote_id")));
        d.put("image", images(row));
        d.put("thumbnail", firstImage(row));
        d.put("video", row.getString("view"));
        d.put("address", row.getString("address"));
        d.put("locationDisplayName", displayName(row));
        d.put("locationLatitude", row.getDoubleValue("ms_map_y"));
        d.put("locationLongitude", row.getDoubleValue("ms_map_x"));
        d.put("mapX", row.getDoubleValue("ms_map_x"));
        d.put("mapY", row.getDoubleValue("ms_map_y"));
        if (!blank(row.getString("locationType"))) {
            JSONObject location = new JSONObject();
            location.put("type", row.getString("locationType"));
            location.put("merchantId", row.getIntValue("locationMerchantId"));
            location.put("displayName", row.getString("locationDisplayName"));
            location.put("geographicAddress", row.getString("address"));
            location.put("longitude", row.getDoubleValue("ms_map_x"));
            location.put("latitude", row.getDoubleValue("ms_map_y"));
            for (String key : new String[]{"province", "city", "district"}) {
                location.put(key, row.getString(key));
            }
            d.put("selectedLocation", location);
        }
        d.put("distance", String.valueOf(Math.round(distance(row, r))));
        d.put("browse_num", String.valueOf(row.getIntValue("browse_num")));
        d.put("browseNum", row.getIntValue("browse_num"));
        d.put("like", list(row, "likes").contains(viewer) ? 1 : 0);
        d.put("likeNum", list(row, "likes").size());
        d.put("collect", list(row, "collects").contains(viewer) ? 1 : 0);
        d.put("for_sale", row.getIntValue("for_sale"));
        d.put("forSale", row.getIntValue("for_sale"));
        d.put("forSaleEndDate", row.getString("for_sale_end_date"));
        d.put("pushStatus", row.getIntValue("push_status"));
        for (String key : new String[]{"height", "crown", "diameter", "bifurcation", "space_one", "space_two",
                "thickness", "trait", "tree", "seed", "plant", "remarks", "time"}) {
            d.put(key, row.getString(key));
        }
        d.put("spaceOne", row.getString("space_one"));
        d.put("spaceTwo", row.getString("space_two"));
        d.put("traitId", row.getString("trait_id"));
        d.put("traitName", row.getString("trait"));
        d.put("treeId", row.getString("tree_id"));
        d.put("seedId", row.getString("seed_id"));
        d.put("plantId", row.getString("plant_id"));
        d.put("plantName", row.getString("plant"));
        d.put("update_time", format(row.getLongValue("updated")));
        return d;
    }

    /** The publisher's fields the detail shows. */
    static JSONObject publisher(JSONObject user) {
        JSONObject d = new JSONObject();
        d.put("name", user.getString("name"));
        d.put("realName", realName(user));
        d.put("phone", user.getString("phone"));
        d.put("avatar", user.getString("avatar"));
        d.put("firm", user.getString("firm"));
        long registered = user.getLongValue("created", System.currentTimeMillis());
        d.put("day", String.valueOf(Math.max(1, (System.currentTimeMillis() - registered) / 86_400_000L + 1)));
        d.put("user_type", user.getIntValue("user_type"));
        for (String key : new String[]{"look_status", "real_status", "president_status", "site_status"}) {
            d.put(key, user.getIntValue(key));
        }
        d.put("lookStatus", user.getIntValue("look_status"));
        d.put("realStatus", user.getIntValue("real_status"));
        return d;
    }

    /** The name a user goes by: the real name, else the nickname. */
    static String realName(JSONObject user) {
        return blank(user.getString("realName")) ? user.getString("name") : user.getString("realName");
    }

    /** Adds or removes the caller in one of a row's user lists (likes, collects). */
    static synchronized Object toggle(Store store, Request r, String key) {
        String userId = r.require("userId", "请先登录");
        JSONObject row = find(store, r.require("id", "缺少信息"));
        if (row == null) {
            throw new StandInServer.ApiException("信息不存在");
        }
        JSONArray users = list(row, key);
        if (!users.remove(userId)) {
            users.add(userId);
        }
        row.put(key, users);
        store.save();
        return users.contains(userId) ? 1 : 0;
    }

    static Object comments(Store store, String id) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject c : store.where("supply_comments", c -> same(c.get("d_id"), id))) {
            JSONObject user = store.find("users", c.get("userId"));
            JSONObject item = new JSONObject();
            item.put("id", c.get("id"));
            item.put("userId", c.get("userId"));
            item.put("userName", user == null ? "" : user.getString("name"));
            item.put("avatar", user == null ? "" : user.getString("avatar"));
            item.put("leave", c.getString("leave"));
            item.put("createTime", format(c.getLongValue("created")));
            item.put("repay", new JSONArray());
            result.add(item);
        }
        return result;
    }

    static Object addComment(Store store, Request r) {
        String id = r.require("id", "缺少信息");
        String leave = r.require("leave", "请输入评论");
        if (find(store, id) == null) {
            throw new StandInServer.ApiException("信息不存在");
        }
        JSONObject row = new JSONObject();
        row.put("d_id", id);
        row.put("userId", r.require("userId", "请先登录"));
        row.put("leave", leave);
        row.put("created", System.currentTimeMillis());
        return store.insert("supply_comments", row).get("id");
    }

    static List<JSONObject> offerRows(Store store, Object demandId) {
        return store.where("offers", o -> same(o.get("demand_id"), demandId));
    }

    /** Offers a price on a buy request; a second offer of the same user replaces the first. */
    static synchronized Object addPrice(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        JSONObject demand = store.find("demand", r.require("id", "求购不存在"));
        if (demand == null || !listed(demand) || expired(demand)) {
            throw new StandInServer.ApiException("该求购已截止");
        }
        if (same(demand.get("m_id"), userId)) {
            throw new StandInServer.ApiException("不能给自己的求购报价");
        }
        double price = r.decimal("price", -1);
        if (price <= 0) {
            throw new StandInServer.ApiException("请输入有效价格");
        }
        JSONObject offer = store.first("offers", o -> same(o.get("demand_id"), demand.get("id")) && same(o.get("user_id"), userId));
        if (offer == null) {
            offer = wrap("demand_id", demand.get("id"));
            offer.put("user_id", Integer.parseInt(userId));
            store.add("offers", offer);
        }
        offer.put("price", plain(price));
        offer.put("quote_id", blank(r.str("quote_id")) ? demand.getString("quote_id") : r.str("quote_id"));
        offer.put("created", System.currentTimeMillis());
        store.save();
        return offer.get("id");
    }

    static synchronized Object updatePrice(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        JSONObject offer = store.find("offers", r.require("id", "报价不存在"));
        if (offer == null || !same(offer.get("user_id"), userId)) {
            throw new StandInServer.ApiException("报价不存在");
        }
        double price = r.decimal("price", -1);
        if (price <= 0) {
            throw new StandInServer.ApiException("请输入有效价格");
        }
        offer.put("price", plain(price));
        offer.put("created", System.currentTimeMillis());
        store.save();
        return offer.get("id");
    }

    /** The offers on one buy request, newest first, with who made them (OfferMessage). */
    static Object offers(Store store, String demandId) {
        List<JSONObject> rows = offerRows(store, demandId);
        rows.sort(Comparator.comparingLong((JSONObject o) -> o.getLongValue("created")).reversed());
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject offer : rows) {
            JSONObject user = store.find("users", offer.get("user_id"));
            JSONObject item = new JSONObject();
            item.put("user_id", offer.get("user_id"));
            item.put("name", user == null ? "" : realName(user));
            item.put("avatar", user == null ? "" : user.getString("avatar"));
            item.put("phone", user == null ? "" : user.getString("phone"));
            item.put("firm", user == null ? "" : user.getString("firm"));
            item.put("price", offer.getString("price"));
            item.put("quoteUnit", name(QUOTE, offer.getString("quote_id")));
            item.put("create_time", format(offer.getLongValue("created")));
            result.add(item);
        }
        return result;
    }

    /** Buy requests of others for my offers: type 1 still to offer on, 3 offered, 2 missed. */
    static Object myOffers(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        int type = r.integer("type", 1);
        Map<String, JSONObject> offered = new HashMap<>();
        store.where("offers", o -> same(o.get("user_id"), userId)).forEach(o -> offered.putIfAbsent(o.getString("demand_id"), o));
        List<JSONObject> rows = sorted(store.where("demand", d -> !same(d.get("m_id"), userId)
                && (type == 3 ? offered.containsKey(d.getString("id"))
                        : !offered.containsKey(d.getString("id")) && (type == 1) == (listed(d) && !expired(d)))), "3");
        return page(rows, r, d -> {
            JSONObject item = item(store, d, r);
            JSONObject mine = offered.get(d.getString("id"));
            JSONObject offer = new JSONObject();
            for (String key : new String[]{"breed", "specifi", "specifiNum", "unit", "quoteUnit", "image", "address",
                    "createTime", "browseNum", "offerNum", "assureStatus", "lookStatus", "realStatus"}) {
                offer.put(key, item.get(key));
            }
            offer.put("id", String.valueOf(d.get("id")));
            offer.put("num", String.valueOf(item.get("num")));
            offer.put("distance", String.valueOf(item.get("distance")));
            offer.put("time", d.getString("time"));
            offer.put("offerId", mine == null ? null : String.valueOf(mine.get("id")));
            offer.put("price", mine == null ? "" : mine.getString("price"));
            return offer;
        });
    }

    // ---- purchase and matching info ----

    static long lastCheck(Store store, String userId, String type) {
        JSONObject row = store.first("check_times", c -> same(c.get("userId"), userId) && same(c.get("type"), type));
        return row == null ? 0 : row.getLongValue("time");
    }

    /** Buy requests of others published since the caller last looked (PurchaseInfoItem). */
    static List<JSONObject> newTenders(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        long since = lastCheck(store, userId, "last_check_tender");
        List<JSONObject> rows = sorted(store.where("demand", d -> listed(d) && !same(d.get("m_id"), userId)
                && d.getLongValue("created") > since), "3");
        return page(rows, r, d -> {
            JSONObject user = user(store, d);
            JSONObject item = new JSONObject();
            item.put("id", d.get("id"));
            item.put("mId", String.valueOf(d.get("m_id")));
            item.put("userName", realName(user));
            item.put("userPhone", user.getString("phone"));
            for (String key : new String[]{"breed", "specifi", "specifiNum", "unit", "image", "address"}) {
                item.put(key, d.getString(key));
            }
            item.put("num", String.valueOf(d.getIntValue("num")));
            return item;
        });
    }

    static Object checkTime(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        String type = r.require("check_type", "缺少类型");
        JSONObject row = store.first("check_times", c -> same(c.get("userId"), userId) && same(c.get("type"), type));
        if (row == null) {
            row = wrap("userId", userId);
            row.put("type", type);
            store.add("check_times", row);
        }
        row.put("time", System.currentTimeMillis());
        store.save();
        return null;
    }

    /**
     * Supplies of others that match the breeds of my buy requests, and buy requests of others that
     * match the breeds of my supplies; my quick-message keywords match both (MatchingInfoItem).
     */
    static Object matching(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        List<String> keywords = new ArrayList<>();
        store.where("quick_keywords", k -> same(k.get("userId"), userId)).forEach(k -> keywords.add(k.getString("keyword")));
        List<String> supplyBreeds = new ArrayList<>();
        List<String> demandBreeds = new ArrayList<>();
        store.where("supply", s -> same(s.get("m_id"), userId) && listed(s)).forEach(s -> supplyBreeds.add(s.getString("breed")));
        store.where("demand", s -> same(s.get("m_id"), userId) && listed(s)).forEach(s -> demandBreeds.add(s.getString("breed")));
        List<JSONObject> rows = new ArrayList<>();
        rows.addAll(store.where("supply", s -> listed(s) && !same(s.get("m_id"), userId)
                && (demandBreeds.contains(s.getString("breed")) || matchesAny(s.getString("breed"), keywords))));
        rows.addAll(store.where("demand", s -> listed(s) && !expired(s) && !same(s.get("m_id"), userId)
                && (supplyBreeds.contains(s.getString("breed")) || matchesAny(s.getString("breed"), keywords))));
        return page(sorted(rows, "3"), r, row -> {
            JSONObject item = item(store, row, r);
            JSONObject user = user(store, row);
            item.put("mId", String.valueOf(row.get("m_id")));
            item.put("type", row.getIntValue("type"));
            item.put("phone", user.getString("phone"));
            item.put("wechat", user.getString("wechat"));
            item.put("userName", realName(user));
            item.put("num", String.valueOf(row.getIntValue("num")));
            item.put("distance", String.valueOf(item.get("distance")));
            item.put("time", row.getString("time"));
            return item;
        });
    }

    // ---- labour, machine and material halls ----

    static Object otherHall(Store store, String table, Request r, Predicate<JSONObject> where) {
        List<JSONObject> rows = store.where(table, row -> where.test(row) && inPlace(row, r.str("address")));
        String order = r.str("order");
        if ("1".equals(order) || "2".equals(order)) {
            Comparator<JSONObject> byPrice = Comparator.comparingDouble(row -> row.getDoubleValue("price"));
            rows.sort("1".equals(order) ? byPrice : byPrice.reversed());
        } else {
            rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("created")).reversed());
        }
        return page(rows, r, row -> {
            JSONObject item = new JSONObject();
            for (String key : new String[]{"name", "count", "unit", "picture", "specification", "quantity", "address"}) {
                item.put(key, blankToEmpty(row.getString(key)));
            }
            item.put("id", row.get("id"));
            item.put("price", plain(row.getDoubleValue("price")));
            item.put("package_", String.valueOf(row.getIntValue("package")));
            item.put("image", blankToEmpty(row.getString("picture")).split(",")[0]);
            item.put("locationDisplayName", blankToEmpty(row.getString("address")));
            item.put("distance", (int) Math.round(distance(row, r)));
            item.put("browse_num", row.getIntValue("browse_num"));
            item.put("createTime", format(row.getLongValue("created")));
            item.put("updateTime", format(row.getLongValue("created")));
            return item;
        });
    }

    static Object otherDetail(Store store, String table, Request r) {
        JSONObject row = store.find(table, r.require("id", "缺少信息"));
        if (row == null) {
            throw new StandInServer.ApiException("信息不存在");
        }
        JSONObject d = publisher(user(store, row));
        d.put("id", String.valueOf(row.get("id")));
        d.put("m_id", row.get("m_id"));
        for (String key : new String[]{"name", "count", "unit", "picture", "address"}) {
            d.put(key, blankToEmpty(row.getString(key)));
        }
        d.put("price", plain(row.getDoubleValue("price")));
        d.put("locationDisplayName", blankToEmpty(row.getString("address")));
        d.put("locationLatitude", row.getDoubleValue("ms_map_y"));
        d.put("locationLongitude", row.getDoubleValue("ms_map_x"));
        d.put("distance", String.valueOf(Math.round(distance(row, r))));
        d.put("update_time", format(row.getLongValue("created")));
        return d;
    }

    // ---- quick messages ----

    /** The city whose centre is nearest to the point ({province, city, district}). */
    static JSONObject place(double lat, double lon) {
        Object[] nearest = CITIES[0];
        for (Object[] city : CITIES) {
            if (km(lat, lon, (double) city[3], (double) city[4]) < km(lat, lon, (double) nearest[3], (double) nearest[4])) {
                nearest = city;
            }
        }
        JSONObject place = new JSONObject();
        place.put("province", nearest[0]);
        place.put("city", nearest[1]);
        place.put("district", nearest[2]);
        return place;
    }

    static Object quickMessages(Store store, Request r) {
        Set<String> reported = new HashSet<>();
        store.where("quick_reports", p -> same(p.get("userId"), r.str("userId"))).forEach(p -> reported.add(p.getString("quickMsgId")));
        List<JSONObject> rows = store.where("quick_messages", m -> same(m.get("type"), r.str("type"))
                && contains(m.getString("content"), r.str("keyword"))
                && inRegion(m, r.str("province"), r.str("city"))
                && !reported.contains(m.getString("id")));
        rows.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("created")).reversed());
        return page(rows, r, m -> {
            JSONObject user = store.find("users", m.get("m_id"));
            JSONObject item = new JSONObject();
            item.put("id", String.valueOf(m.get("id")));
            item.put("name", user == null ? "" : realName(user));
            item.put("avatar", user == null ? "" : user.getString("avatar"));
            item.put("phone", user == null ? "" : user.getString("phone"));
            item.put("content", m.getString("content"));
            item.put("createTime", format(m.getLongValue("created")));
            return item;
        });
    }

    /** A message without a region is shown everywhere; "全国" or a blank filter shows all. */
    static boolean inRegion(JSONObject m, String province, String city) {
        boolean anyCity = blank(city) || "全国".equals(city);
        return (blank(province) || blank(m.getString("province")) || m.getString("province").startsWith(province))
                && (anyCity || blank(m.getString("city")) || m.getString("city").startsWith(city));
    }

    static Object addQuickMessage(Store store, Request r) {
        JSONObject user = store.user(r.str("m_id"), "请先登录");
        String type = r.require("type", "缺少类型");
        if (!"BUY".equals(type) && !"SUPPLY".equals(type)) {
            throw new StandInServer.ApiException("类型错误");
        }
        JSONObject row = new JSONObject();
        row.put("m_id", user.get("id"));
        row.put("content", r.require("content", "请输入内容").trim());
        row.put("type", type);
        row.put("province", blankToEmpty(user.getString("province")));
        row.put("city", blankToEmpty(user.getString("city")));
        row.put("created", System.currentTimeMillis());
        return store.insert("quick_messages", row).get("id");
    }

    // ---- helpers ----

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String blankToEmpty(String s) {
        return s == null ? "" : s;
    }

    static boolean contains(String text, String part) {
        return blank(part) || (text != null && text.contains(part.trim()));
    }

    static boolean equalsOrBlank(String value, String filter) {
        return blank(filter) || filter.equals(value);
    }

    static boolean matchesAny(String breed, List<String> keywords) {
        for (String keyword : keywords) {
            if (!blank(keyword) && breed != null && (breed.contains(keyword) || keyword.contains(breed))) {
                return true;
            }
        }
        return false;
    }

    static String viewer(Request r, String key) {
        String id = r.str(key);
        return blank(id) ? null : id;
    }

    /** The publisher of a row (an empty row when there is none). */
    static JSONObject user(Store store, JSONObject row) {
        return store.user(row.get("m_id"));
    }

    static JSONObject wrap(String key, Object value) {
        JSONObject o = new JSONObject();
        o.put(key, value);
        return o;
    }

    static JSONArray list(JSONObject row, String key) {
        JSONArray list = row.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    static List<String> images(JSONObject row) {
        List<String> images = new ArrayList<>();
        for (String url : blankToEmpty(row.getString("image")).split(",")) {
            if (!blank(url)) {
                images.add(url.trim());
            }
        }
        return images;
    }

    static String firstImage(JSONObject row) {
        List<String> images = images(row);
        return images.isEmpty() ? "" : images.get(0);
    }

    static String displayName(JSONObject row) {
        return blank(row.getString("locationDisplayName")) ? row.getString("address") : row.getString("locationDisplayName");
    }

    /** The name of an option by its id, or "" when there is none. */
    static String name(String[][] values, String id) {
        for (String[] value : values) {
            if (value[0].equals(id)) {
                return value[1];
            }
        }
        return "";
    }

    static int index(String[][] values, String id) {
        for (int i = 0; i < values.length; i++) {
            if (values[i][0].equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** Whether the value lies in a preset range such as "3-5" or "30以上"; no range lets all pass. */
    static boolean inRange(double value, String range) {
        if (blank(range)) {
            return true;
        }
        if (range.endsWith("以上")) {
            return value >= Double.parseDouble(range.substring(0, range.length() - 2));
        }
        String[] bounds = range.split("-");
        return value >= Double.parseDouble(bounds[0]) && value <= Double.parseDouble(bounds[1]);
    }

    static Double number(String text) {
        try {
            return text == null ? null : Double.valueOf(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The region text of the filter ("浙江省杭州市", "杭州") against the row's place. */
    static boolean inPlace(JSONObject row, String address) {
        if (blank(address) || "全国".equals(address)) {
            return true;
        }
        String place = blankToEmpty(row.getString("province")) + blankToEmpty(row.getString("city"))
                + blankToEmpty(row.getString("district")) + blankToEmpty(row.getString("address"));
        String wanted = address.replace("省", "").replace("市", "").trim();
        return place.replace("省", "").replace("市", "").contains(wanted);
    }

    static String plain(double value) {
        return java.math.BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    static boolean expired(JSONObject demand) {
        String time = demand.getString("time");
        if (blank(time)) {
            return false;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime() < System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }

    static boolean today(long millis) {
        return format(millis).substring(0, 10).equals(format(System.currentTimeMillis()).substring(0, 10));
    }

    static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new java.util.Date(millis));
    }

    static String now() {
        return format(System.currentTimeMillis());
    }

    /** Kilometres from the request's lat/lon to the row (ms_map_y latitude, ms_map_x longitude). */
    static double distance(JSONObject row, Request r) {
        double lat = r.decimal("lat", 0);
        double lon = r.decimal("lon", 0);
        double rowLat = row.getDoubleValue("ms_map_y");
        double rowLon = row.getDoubleValue("ms_map_x");
        return (lat == 0 && lon == 0) || (rowLat == 0 && rowLon == 0) ? 0 : km(lat, lon, rowLat, rowLon);
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
