/*
 * Part of the backend stand-in (see StandInServer): the directory endpoints of the trading side.
 * Like and shop rankings, vote rankings, the company directory with each user's search history and
 * the city statistics, company join, the nursery league, service stations, regional presidents and
 * the applications that make a user one of them, the task centre (tasks, check-in, points
 * history), identity labels, the pay password (set, change, and reset with an SMS code), the user
 * search of the add-friend screen, and associations and markets with their members. Every answer
 * is computed from the Store: users; supply (written by the trading endpoints; the "likes" of the
 * supplies rank the shops); moments and moment_likes (written by the moment endpoints; the likes
 * of the video moments rank the users); votes, vote_members, vote_history; companies,
 * company_search_history; league, sites, presidents; check_ins, point_records and pay_password
 * (shared with the contact endpoints); sms_codes (sent by the account endpoints); associations,
 * markets and their members.
 * The point values of the tasks and the terms shown before an application are fixed settings. A
 * vote activity of a type is opened on first request; its contestants (vote_members rows: v_id,
 * name, price, thumbnail, address, ms_map_x, ms_map_y) are entered outside the app.
 */
package standin.server;

import com.alibaba.fastjson2.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import static standin.server.Store.same;
import static standin.server.TradingEndpoints.blank;
import static standin.server.TradingEndpoints.contains;
import static standin.server.TradingEndpoints.format;
import static standin.server.TradingEndpoints.realName;
import static standin.server.TradingEndpoints.today;
import static standin.server.TradingEndpoints.wrap;

final class DirectoryEndpoints {
    private static final int PAGE_SIZE = 20;
    private static final long DAY = 86_400_000L;
    /** Points each task gives (the backend's point settings). */
    static final String[][] POINTS = {{"INVITE_FRIEND", "1000"}, {"SHARE", "10"}, {"PUBLISH_SUPPLY", "20"},
            {"PUBLISH_DEMAND", "20"}, {"PUBLISH_VIEW", "20"}, {"ADD_FRIEND", "5"}, {"SET_USER_LABEL", "50"},
            {"CHECK_IN", "10"}, {"INVITE_FRIEND_CODE", "1000"}, {"USER_VERIFY", "200"}, {"COMPANY_VERIFY", "300"},
            {"SERVICE_VERIFY", "500"}, {"STATION_VERIFY", "500"}, {"MESSAGE_BATCH", "10"}, {"REGISTER", "100"}};
    /** Tasks counted from the point records, by the comment their points carry. */
    static final String[] COUNTED = {"邀请好友", "分享", "发布供应", "发布求购", "发布视频", "新增好友", "设置标签", "填写邀请码"};
    /** The terms shown before applying: id, title, text. */
    static final String[][] TERMS = {
            {"29", "申请服务站", "<p>线下服务站为本地苗木人提供看苗、验苗、发货与信息发布服务。</p><p>申请人需实名认证，有固定经营场所。</p>"},
            {"32", "申请地区会长", "<p>地区会长负责组织本地苗木人交流、发布求购与供应信息。</p><p>申请人需在本地从事苗木经营。</p>"},
            {"37", "申请苗圃联盟", "<p>苗圃联盟成员的店铺在联盟列表中优先展示。</p><p>申请人需完成实名认证与企业认证。</p>"}};
    static final String[] ASSOCIATION_ROLES = {"president", "vice_president", "director", "secretary_general", "member"};
    static final String[] MARKET_ROLES = {"manager", "administrator", "merchant"};

    private DirectoryEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        // Rankings.
        server.route("/wechat/Circle/likeRank", r -> likeRank(store));
        server.route("/wechat/demand/firm", r -> shopRank(store, r.str("keyword")));
        server.route("/wechat/vote/voteInfo", r -> voteInfo(store, r.integer("type", 2)));
        server.route("/wechat/vote/memberVoteUsers", r -> voteMembers(store, r));
        server.route("/wechat/vote/addVoteHistory", r -> vote(store, r));
        // Company directory.
        server.route("/wechat/company/getCompanyList", r -> companies(store, r));
        server.route("/wechat/company/searchHistory", r -> page(sortedByTime(store.where("company_search_history",
                h -> same(h.get("m_id"), r.str("m_id")))), 1, h -> wrap("name", h.getString("name"))));
        server.route("/wechat/company/join", r -> joinCompany(store, r));
        server.route("/wechat/index/statistics", r -> statistics(store, r));
        // League, service stations, regional presidents and the applications.
        server.route("/wechat/index/leagueList", r -> league(store, r));
        server.route("/wechat/index/siteList", r -> members(store, "sites", r.str("keyword"), 1, Integer.MAX_VALUE));
        server.route("/wechat/index/member", r -> members(store, "presidents", r.str("keyword"), r.integer("page", 1), PAGE_SIZE));
        server.route("/wechat/Write/server", r -> {
            for (String[] terms : TERMS) {
                if (terms[0].equals(r.str("id"))) {
                    JSONObject d = wrap("title", terms[1]);
                    d.put("content", terms[2]);
                    return d;
                }
            }
            throw new StandInServer.ApiException("内容不存在");
        });
        server.route("/wechat/index/site", r -> apply(store, "sites", r));
        server.route("/wechat/index/apply", r -> apply(store, "presidents", r));
        server.route("/wechat/index/league", r -> apply(store, "league", r));
        // Task centre.
        server.route("/wechat/point/pointConfig", r -> {
            Map<String, Integer> config = new LinkedHashMap<>();
            for (String[] point : POINTS) {
                config.put(point[0], Integer.parseInt(point[1]));
            }
            return config;
        });
        server.route("/wechat/point/pointTask", r -> tasks(store, r.require("m_id", "请先登录")));
        server.route("/wechat/point/points", r -> page(sortedByTime(store.where("point_records",
                p -> same(p.get("m_id"), r.str("m_id")))), r.integer("page", 1), p -> {
                    JSONObject d = new JSONObject(p);
                    d.put("create_time", format(p.getLongValue("create_time")));
                    return d;
                }));
        server.route("/wechat/point/checkInContinuous", r -> checkIns(store, r.require("m_id", "请先登录")));
        server.route("/wechat/point/checkIn", r -> checkIn(store, r.require("m_id", "请先登录")));
        // Labels.
        server.route("/wechat/user/getUserLabel", r -> wrap("label", user(store, r.str("userId")).getString("label")));
        server.route("/wechat/user/updateUserLabel", r -> {
            user(store, r.str("userId")).put("label", r.str("label"));
            store.save();
            return null;
        });
        // Pay password; the SMS code goes to the server log instead of a phone.
        server.route("/wechat/user/setPayPassword", r -> setPayPassword(store, r));
        server.route("/wechat/user/resetPayPassword", r -> resetPayPassword(store, r));
        server.route("/wechat/user/forgotPayPassword", r -> forgotPayPassword(store, r));
        // User search of the add-friend screen (UserList of SearchUserInfo).
        server.route("/wechat/friend/searchUserV2", r -> {
            String keyword = r.require("keyword", "请输入手机号或昵称").trim();
            List<JSONObject> found = new ArrayList<>();
            for (Object o : store.table("users")) {
                JSONObject user = (JSONObject) o;
                if (contains(user.getString("phone"), keyword) || contains(realName(user), keyword)) {
                    JSONObject d = new JSONObject();
                    d.put("userID", String.valueOf(user.get("id")));
                    d.put("businessUserID", String.valueOf(user.get("id")));
                    d.put("nickname", realName(user));
                    d.put("faceURL", user.getString("avatar"));
                    d.put("phoneNumber", user.getString("phone"));
                    found.add(d);
                }
            }
            JSONObject d = wrap("total", found.size());
            d.put("users", r.page(found, Math.max(1, r.integer("pageSize", PAGE_SIZE))));
            return d;
        });
        // Associations and markets.
        for (String kind : new String[]{"association", "market"}) {
            server.route("/wechat/" + kind + "/index", r -> communities(store, kind, r));
            server.route("/wechat/" + kind + "/create", r -> createCommunity(store, kind, r));
            server.route("/wechat/" + kind + "/members", r -> communityMembers(store, kind, r));
            server.route("/wechat/" + kind + "/join", r -> joinCommunity(store, kind, r));
        }
    }

    // ---- helpers ----

    static <T> List<T> page(List<JSONObject> rows, int page, Function<JSONObject, T> shape) {
        return TradingEndpoints.shaped(Request.page(rows, page, PAGE_SIZE), shape);
    }

    static List<JSONObject> sortedByTime(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject row) -> row.getLongValue("create_time")).reversed()
                .thenComparing(row -> -row.getIntValue("id")));
        return rows;
    }

    /** The logged-in user the request names, or an error the app shows. */
    static JSONObject user(Store store, String userId) {
        return store.user(userId, "请先登录");
    }

    /** A user's main breeds: the stated ones, else those of their supplies. */
    static String breeds(Store store, JSONObject user) {
        if (!blank(user.getString("breed"))) {
            return user.getString("breed");
        }
        Set<String> breeds = new LinkedHashSet<>();
        for (JSONObject s : store.where("supply", s -> same(s.get("m_id"), user.get("id")))) {
            breeds.add(s.getString("breed"));
        }
        return String.join(",", breeds);
    }

    /** The user's latest supply, which gives a place to a user who has none of their own. */
    static JSONObject latestSupply(Store store, Object userId) {
        JSONObject latest = null;
        for (JSONObject s : store.where("supply", s -> same(s.get("m_id"), userId))) {
            if (latest == null || s.getLongValue("updated") > latest.getLongValue("updated")) {
                latest = s;
            }
        }
        return latest;
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }

    /** Region names compared without their 省/市 suffixes ("石家庄" is "石家庄市"). */
    static boolean sameRegion(String a, String b) {
        return a != null && b != null && a.replace("省", "").replace("市", "").trim()
                .equals(b.replace("省", "").replace("市", "").trim());
    }

    static String km(double lat, double lon, JSONObject place) {
        if (place == null || (lat == 0 && lon == 0) || place.getDoubleValue("ms_map_y") == 0) {
            return "";
        }
        return String.valueOf(Math.round(TradingEndpoints.km(lat, lon, place.getDoubleValue("ms_map_y"),
                place.getDoubleValue("ms_map_x"))));
    }

    // ---- rankings ----

    /** Users ranked by the likes their videos (the moment endpoints' video moments) received. */
    static Object likeRank(Store store) {
        Map<String, Integer> likesByAuthor = new HashMap<>();
        for (JSONObject video : store.where(MomentEndpoints.MOMENTS, MomentEndpoints::isVideo)) {
            likesByAuthor.merge(String.valueOf(video.get("mId")), MomentEndpoints.count(store, MomentEndpoints.LIKES, video.get("id")), Integer::sum);
        }
        List<JSONObject> result = new ArrayList<>();
        for (Object o : store.table("users")) {
            JSONObject user = (JSONObject) o;
            int likes = likesByAuthor.getOrDefault(String.valueOf(user.get("id")), 0);
            if (likes > 0) {
                JSONObject d = new JSONObject();
                d.put("id", String.valueOf(user.get("id")));
                d.put("name", realName(user));
                d.put("avatar", user.getString("avatar"));
                d.put("breed", breeds(store, user));
                d.put("firm", user.getString("firm"));
                d.put("viewLikeNum", likes);
                result.add(d);
            }
        }
        result.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("viewLikeNum")).reversed());
        return result;
    }

    /** Shops (users with supplies) ranked by the likes of their supplies; keyword matches firm or breed. */
    static Object shopRank(Store store, String keyword) {
        Map<String, JSONObject> shops = new LinkedHashMap<>();
        for (JSONObject supply : store.where("supply", s -> true)) {
            JSONObject user = store.find("users", supply.get("m_id"));
            if (user == null) {
                continue;
            }
            JSONObject shop = shops.computeIfAbsent(String.valueOf(user.get("id")), id -> {
                JSONObject d = new JSONObject();
                d.put("id", id);
                d.put("firm", blank(user.getString("firm")) ? realName(user) : user.getString("firm"));
                d.put("avatar", user.getString("avatar"));
                d.put("phone", user.getString("phone"));
                d.put("breed", breeds(store, user));
                d.put("demandLikeNum", 0);
                return d;
            });
            shop.put("demandLikeNum", shop.getIntValue("demandLikeNum") + TradingEndpoints.list(supply, "likes").size());
        }
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject shop : shops.values()) {
            if (contains(shop.getString("firm"), keyword) || contains(shop.getString("breed"), keyword)) {
                result.add(shop);
            }
        }
        result.sort(Comparator.comparingInt((JSONObject d) -> d.getIntValue("demandLikeNum")).reversed());
        return result;
    }

    static synchronized JSONObject vote(Store store, int type) {
        JSONObject vote = store.first("votes", v -> v.getIntValue("type") == type);
        if (vote == null) {
            vote = new JSONObject();
            vote.put("type", type);
            vote.put("cover", "");
            vote.put("end_time", System.currentTimeMillis() + 30 * DAY);
            store.insert("votes", vote);
        }
        return vote;
    }

    static Object voteInfo(Store store, int type) {
        JSONObject vote = vote(store, type);
        JSONObject info = new JSONObject();
        info.put("id", vote.get("id"));
        info.put("cover", vote.getString("cover"));
        info.put("expired", vote.getLongValue("end_time") < System.currentTimeMillis());
        JSONObject d = wrap("voteInfo", info.toJSONString());
        d.put("totalVotesCount", store.where("vote_history", h -> same(h.get("v_id"), vote.get("id"))).size());
        d.put("totalVoteUsersCount", store.where("vote_members", m -> same(m.get("v_id"), vote.get("id"))).size());
        return d;
    }

    static Object voteMembers(Store store, Request r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : store.where("vote_members", m -> same(m.get("v_id"), r.str("v_id"))
                && (contains(m.getString("name"), r.str("keyword")) || contains(m.getString("address"), r.str("keyword"))))) {
            JSONObject d = new JSONObject();
            d.put("id", m.get("id"));
            d.put("voteId", m.get("v_id"));
            d.put("memberId", m.get("id"));
            for (String key : new String[]{"name", "price", "thumbnail", "address"}) {
                d.put(key, m.getString(key));
            }
            d.put("distance", km(r.decimal("lat", 0), r.decimal("lon", 0), m));
            d.put("createTime", format(m.getLongValue("create_time")));
            d.put("voteNumber", store.where("vote_history", h -> same(h.get("v_m_id"), m.get("id"))).size());
            rows.add(d);
        }
        String order = r.str("order") == null ? "vote_number desc" : r.str("order");
        Comparator<JSONObject> by = order.startsWith("price")
                ? Comparator.comparingDouble((JSONObject d) -> price(d.getString("price")))
                : Comparator.comparingInt((JSONObject d) -> d.getIntValue("voteNumber"));
        rows.sort(order.endsWith("asc") ? by : by.reversed());
        return page(rows, r.integer("page", 1), d -> d);
    }

    static double price(String text) {
        Double value = TradingEndpoints.number(text);
        return value == null ? 0 : value;
    }

    /** One vote a day for each contestant, while the activity runs. */
    static synchronized Object vote(Store store, Request r) {
        String userId = user(store, r.str("m_id")).getString("id");
        JSONObject vote = store.find("votes", r.require("v_id", "活动不存在"));
        JSONObject member = store.find("vote_members", r.require("v_m_id", "选手不存在"));
        if (vote == null || member == null || !same(member.get("v_id"), vote.get("id"))) {
            throw new StandInServer.ApiException("选手不存在");
        }
        if (vote.getLongValue("end_time") < System.currentTimeMillis()) {
            throw new StandInServer.ApiException("活动已结束");
        }
        if (store.first("vote_history", h -> same(h.get("m_id"), userId) && same(h.get("v_m_id"), member.get("id"))
                && today(h.getLongValue("create_time"))) != null) {
            throw new StandInServer.ApiException("今天已经投过票了");
        }
        JSONObject row = new JSONObject();
        row.put("m_id", userId);
        row.put("v_id", vote.get("id"));
        row.put("v_m_id", member.get("id"));
        row.put("create_time", System.currentTimeMillis());
        store.insert("vote_history", row);
        return null;
    }

    // ---- companies ----

    static Object companies(Store store, Request r) {
        String table = r.str("province_name");
        String city = r.str("city");
        String keyword = r.str("keyword");
        List<JSONObject> rows = store.where("companies", c -> ("all".equals(table) || same(c.get("tableName"), table))
                && (blank(city) || sameRegion(c.getString("所属城市"), city)) && contains(c.getString("企业名称"), keyword));
        if (!blank(keyword) && !blank(r.str("userId"))) {
            remember(store, r.str("userId"), keyword.trim());
        }
        JSONObject d = wrap("count", rows.size());
        d.put("list", page(rows, r.integer("page", 1), c -> {
            JSONObject item = new JSONObject(c);
            // The English names beside the original keys, for a reader that maps bean properties.
            String[][] names = {{"企业名称", "name"}, {"注册资本", "capital"}, {"成立日期", "date"},
                    {"法定代表人", "contact"}, {"电话", "phone"}, {"企业地址", "address"}};
            for (String[] name : names) {
                item.put(name[1], c.getString(name[0]));
            }
            return item;
        }));
        return d;
    }

    /** A user's searches, newest first; a repeated search moves to the top. */
    static synchronized void remember(Store store, String userId, String keyword) {
        store.delete("company_search_history", h -> same(h.get("m_id"), userId) && keyword.equals(h.getString("name")));
        JSONObject row = wrap("m_id", userId);
        row.put("name", keyword);
        row.put("create_time", System.currentTimeMillis());
        store.insert("company_search_history", row);
    }

    static synchronized Object joinCompany(Store store, Request r) {
        String name = r.require("企业名称", "请输入企业名称").trim();
        if (store.first("companies", c -> same(c.get("tableName"), r.str("tableName")) && name.equals(c.getString("企业名称"))) != null) {
            throw new StandInServer.ApiException("该企业已存在");
        }
        JSONObject row = new JSONObject(r.params);
        row.put("企业名称", name);
        row.put("create_time", System.currentTimeMillis());
        return store.insert("companies", row).get("id");
    }

    /** Counts for the city around the point (TipsCount). */
    static Object statistics(Store store, Request r) {
        String city = TradingEndpoints.place(r.decimal("lat", 0), r.decimal("lon", 0)).getString("city");
        JSONObject d = wrap("city", city);
        d.put("supplyCount", store.where("supply", s -> TradingEndpoints.listed(s) && sameRegion(s.getString("city"), city)).size());
        d.put("demandCount", store.where("demand", s -> TradingEndpoints.listed(s) && sameRegion(s.getString("city"), city)).size());
        d.put("todayDemandCount", store.where("demand", s -> TradingEndpoints.listed(s) && today(s.getLongValue("created"))).size());
        d.put("specialOfferCount", store.where("supply", s -> TradingEndpoints.listed(s) && s.getIntValue("for_sale") == 1).size());
        d.put("userCount", store.table("users").size());
        d.put("leagueCount", store.table("league").size());
        d.put("siteCount", store.table("sites").size());
        return d;
    }

    // ---- league, stations, presidents ----

    static synchronized Object apply(Store store, String table, Request r) {
        JSONObject user = user(store, r.str("m_id"));
        if (store.first(table, a -> same(a.get("m_id"), user.get("id"))) != null) {
            throw new StandInServer.ApiException("您已提交过申请");
        }
        JSONObject row = wrap("m_id", user.get("id"));
        row.put("create_time", System.currentTimeMillis());
        store.insert(table, row);
        return new JSONObject();
    }

    static JSONObject member(Store store, JSONObject user, JSONObject joined) {
        JSONObject d = new JSONObject();
        d.put("id", String.valueOf(user.get("id")));
        d.put("name", user.getString("name"));
        d.put("realName", realName(user));
        d.put("avatar", user.getString("avatar"));
        d.put("phone", user.getString("phone"));
        d.put("breed", breeds(store, user));
        d.put("today", today(joined.getLongValue("create_time")));
        return d;
    }

    static Object members(Store store, String table, String keyword, int page, int size) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject joined : sortedByTime(store.where(table, a -> true))) {
            JSONObject user = store.find("users", joined.get("m_id"));
            if (user == null) {
                continue;
            }
            JSONObject d = member(store, user, joined);
            JSONObject supply = latestSupply(store, user.get("id"));
            String area = !blank(user.getString("area")) ? user.getString("area") : supply == null ? "" : supply.getString("city");
            d.put("level", (area == null ? "" : area) + ("presidents".equals(table) ? "会长" : "服务站"));
            if (contains(d.getString("realName"), keyword) || contains(d.getString("breed"), keyword)
                    || contains(d.getString("phone"), keyword) || contains(d.getString("level"), keyword)) {
                result.add(d);
            }
        }
        return Request.page(result, page, size);
    }

    static Object league(Store store, Request r) {
        List<JSONObject> result = new ArrayList<>();
        for (JSONObject joined : store.where("league", a -> true)) {
            JSONObject user = store.find("users", joined.get("m_id"));
            if (user == null) {
                continue;
            }
            JSONObject supply = latestSupply(store, user.get("id"));
            JSONObject d = member(store, user, joined);
            d.put("id", user.get("id"));
            d.put("name", blank(user.getString("firm")) ? realName(user) : user.getString("firm"));
            d.put("firm", user.getString("firm"));
            d.put("address", !blank(user.getString("address")) ? user.getString("address")
                    : supply == null ? "" : TradingEndpoints.displayName(supply));
            d.put("distance", km(r.decimal("lat", 0), r.decimal("lon", 0), supply));
            d.put("browseNum", String.valueOf(user.getIntValue("browse_num")));
            d.put("shop_image", blank(user.getString("shop_image")) ? user.getString("avatar") : user.getString("shop_image"));
            d.put("update_time", format(Math.max(joined.getLongValue("create_time"), supply == null ? 0 : supply.getLongValue("updated"))));
            String keyword = r.str("keyword");
            if (contains(d.getString("name"), keyword) || contains(d.getString("realName"), keyword) || contains(d.getString("breed"), keyword)) {
                result.add(d);
            }
        }
        result.sort(Comparator.comparingDouble(d -> blank(d.getString("distance")) ? Double.MAX_VALUE : Double.parseDouble(d.getString("distance"))));
        return result;
    }

    // ---- task centre ----

    static int points(String key) {
        for (String[] point : POINTS) {
            if (point[0].equals(key)) {
                return Integer.parseInt(point[1]);
            }
        }
        return 0;
    }

    static Object tasks(Store store, String userId) {
        JSONObject user = user(store, userId);
        JSONObject d = new JSONObject();
        List<JSONObject> records = store.where("point_records", p -> same(p.get("m_id"), userId));
        for (String task : COUNTED) {
            d.put(task, (int) records.stream().filter(p -> task.equals(p.getString("comments"))).count());
        }
        d.put("实名认证", user.getIntValue("real_status") == 2 ? 1 : 0);
        d.put("企业认证", user.getIntValue("firm_status") == 2 ? 1 : 0);
        d.put("服务站认证", store.first("sites", s -> same(s.get("m_id"), userId)) != null ? 1 : 0);
        d.put("站长认证", store.first("presidents", s -> same(s.get("m_id"), userId)) != null ? 1 : 0);
        return d;
    }

    /** The last seven days, today first. */
    static Object checkIns(Store store, String userId) {
        Set<String> days = new LinkedHashSet<>();
        for (JSONObject c : store.where("check_ins", c -> same(c.get("m_id"), userId))) {
            days.add(c.getString("date"));
        }
        List<JSONObject> result = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            String date = day(System.currentTimeMillis() - i * DAY);
            JSONObject d = wrap("date", date);
            d.put("status", days.contains(date) ? 1 : 0);
            result.add(d);
        }
        return result;
    }

    static synchronized Object checkIn(Store store, String userId) {
        user(store, userId);
        String date = day(System.currentTimeMillis());
        if (store.first("check_ins", c -> same(c.get("m_id"), userId) && date.equals(c.getString("date"))) != null) {
            throw new StandInServer.ApiException("今天已经签到了");
        }
        JSONObject row = wrap("m_id", userId);
        row.put("date", date);
        store.insert("check_ins", row);
        return ContactEndpoints.addPoint(store, userId, points("CHECK_IN"), "签到");
    }

    // ---- pay password ----

    static JSONObject payPassword(Store store, String userId) {
        return store.first("pay_password", p -> same(p.get("userId"), userId));
    }

    static synchronized Object setPayPassword(Store store, Request r) {
        String userId = user(store, r.str("userId")).getString("id");
        if (payPassword(store, userId) != null) {
            return ContactEndpoints.legacy(0, "已设置支付密码，请修改密码", null);
        }
        JSONObject row = wrap("userId", userId);
        row.put("pay_password", r.require("pay_password", "请输入密码"));
        store.insert("pay_password", row);
        return ContactEndpoints.legacy(1, "设置成功", null);
    }

    static synchronized Object resetPayPassword(Store store, Request r) {
        JSONObject row = payPassword(store, user(store, r.str("userId")).getString("id"));
        if (row == null || !row.getString("pay_password").equals(r.str("pay_password"))) {
            return ContactEndpoints.legacy(0, row == null ? "未设置支付密码" : "原密码不正确", null);
        }
        row.put("pay_password", r.require("new_pay_password", "请输入新密码"));
        store.save();
        return ContactEndpoints.legacy(1, "修改成功", null);
    }

    /** The code is one the account endpoints sent (sendSmsV111) to the user's own phone. */
    static synchronized Object forgotPayPassword(Store store, Request r) {
        JSONObject user = user(store, r.str("userId"));
        if (!same(user.getString("phone"), r.str("phone"))) {
            return ContactEndpoints.legacy(0, "手机号不正确", null);
        }
        AccountEndpoints.checkCode(store, user.getString("phone"), r.str("code"), 0, true);
        JSONObject row = payPassword(store, user.getString("id"));
        if (row == null) {
            row = store.add("pay_password", wrap("userId", user.getString("id")));
        }
        row.put("pay_password", r.require("pay_password", "请输入新密码"));
        store.save();
        return ContactEndpoints.legacy(1, "重置成功", null);
    }

    // ---- associations and markets ----

    static String[] roles(String kind) {
        return "association".equals(kind) ? ASSOCIATION_ROLES : MARKET_ROLES;
    }

    static JSONObject community(Store store, String kind, JSONObject row) {
        JSONObject d = new JSONObject();
        d.put("id", String.valueOf(row.get("id")));
        for (String key : new String[]{"name", "logo", "location", "locationDisplayName"}) {
            d.put(key, row.getString(key));
        }
        List<JSONObject> members = store.where(kind + "_members", m -> same(m.get(kind + "Id"), row.get("id")));
        d.put("memberCount", members.size());
        for (JSONObject m : members) {
            JSONObject user = store.find("users", m.get("userId"));
            if ("president".equals(m.getString("role")) && user != null) {
                d.put("presidentName", realName(user));
            }
        }
        return d;
    }

    static Object communities(Store store, String kind, Request r) {
        String keyword = r.str("keyword");
        List<JSONObject> rows = sortedByTime(store.where(kind + "s", c -> contains(c.getString("name"), keyword)
                || contains(c.getString("location"), keyword)));
        return page(rows, r.integer("page", 1), c -> community(store, kind, c));
    }

    /** The logged-in user the request names, whose session token it carries. */
    static JSONObject caller(Store store, Request r) {
        JSONObject user = user(store, r.str("userId"));
        String token = user.getString("token");
        if (!blank(token) && !token.equals(r.str("userToken"))) {
            throw new StandInServer.ApiException("登录已失效，请重新登录");
        }
        return user;
    }

    static String role(String kind, String role) {
        for (String valid : roles(kind)) {
            if (valid.equals(role)) {
                return role;
            }
        }
        throw new StandInServer.ApiException("请选择身份");
    }

    static synchronized Object createCommunity(Store store, String kind, Request r) {
        JSONObject user = caller(store, r);
        String name = r.require("name", "请输入名称").trim();
        String role = role(kind, r.str("role"));
        if (blank(r.str("location"))) {
            throw new StandInServer.ApiException("请选择位置");
        }
        if (store.first(kind + "s", c -> name.equals(c.getString("name"))) != null) {
            throw new StandInServer.ApiException("名称已存在");
        }
        JSONObject row = new JSONObject();
        for (String key : new String[]{"logo", "location", "address", "locationDisplayName", "locationType",
                "locationMerchantId", "province", "city", "district", "ms_map_x", "ms_map_y"}) {
            row.put(key, r.params.get(key));
        }
        row.put("name", name);
        row.put("userId", user.get("id"));
        row.put("create_time", System.currentTimeMillis());
        store.insert(kind + "s", row);
        addMember(store, kind, row.get("id"), user.get("id"), role);
        return community(store, kind, row);
    }

    static void addMember(Store store, String kind, Object communityId, Object userId, String role) {
        JSONObject member = new JSONObject();
        member.put(kind + "Id", communityId);
        member.put("userId", userId);
        member.put("role", role);
        member.put("create_time", System.currentTimeMillis());
        store.insert(kind + "_members", member);
    }

    static Object communityMembers(Store store, String kind, Request r) {
        JSONObject row = store.find(kind + "s", r.require(kind + "Id", "不存在"));
        if (row == null) {
            throw new StandInServer.ApiException("不存在");
        }
        JSONObject counts = new JSONObject();
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject m : store.where(kind + "_members", m -> same(m.get(kind + "Id"), row.get("id")))) {
            JSONObject user = store.find("users", m.get("userId"));
            if (user == null) {
                continue;
            }
            JSONObject d = member(store, user, m);
            d.put("role", m.getString("role"));
            String keyword = r.str("keyword");
            if (!(contains(d.getString("realName"), keyword) || contains(d.getString("phone"), keyword)
                    || contains(d.getString("breed"), keyword))) {
                continue;
            }
            counts.put(m.getString("role"), counts.getIntValue(m.getString("role")) + 1);
            if (blank(r.str("role")) || same(r.str("role"), m.getString("role"))) {
                items.add(d);
            }
        }
        JSONObject d = wrap(kind, community(store, kind, row));
        d.put("roleCounts", counts);
        d.put("items", page(items, r.integer("page", 1), m -> m));
        return d;
    }

    static synchronized Object joinCommunity(Store store, String kind, Request r) {
        JSONObject user = caller(store, r);
        String role = role(kind, r.str("role"));
        JSONObject row = store.find(kind + "s", r.require(kind + "Id", "不存在"));
        if (row == null) {
            throw new StandInServer.ApiException("不存在");
        }
        JSONObject member = store.first(kind + "_members", m -> same(m.get(kind + "Id"), row.get("id")) && same(m.get("userId"), user.get("id")));
        if (member != null) {
            member.put("role", role);
            store.save();
            return wrap("action", "updated");
        }
        addMember(store, kind, row.get("id"), user.get("id"), role);
        return wrap("action", "joined");
    }
}
