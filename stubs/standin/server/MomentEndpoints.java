/*
 * Part of the backend stand-in (see StandInServer): the endpoints of the moments feed, the short
 * videos, the user profile, the notices (interactions, new videos, system notices) and the file
 * uploads. Every answer is computed from the Store: moments (rows in the shape of the app's
 * VideoItem: id, mId, msg, contentType, src, images, location ...), moment_likes, moment_comments,
 * moment_favorites, moment_browses, follows, users (written by the account endpoints; the circle
 * background goes to users.shop_image), friends and point_records (the contact endpoints), supply,
 * demand and quick_keywords (the trading endpoints, read for the matching notices). Uploaded files
 * are kept with Store.saveFile and served back under /files/.
 */
package standin.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static standin.server.Store.same;
import static standin.server.TradingEndpoints.blank;
import static standin.server.TradingEndpoints.blankToEmpty;
import static standin.server.TradingEndpoints.format;
import static standin.server.TradingEndpoints.now;

/**
 * Serves the moment, short-video, profile, notice and upload routes from Store tables. List routes
 * filter rows, order them with newest (created, then id, both descending), cut a page with
 * Request.page and pass it through shape, which adds the author's name and avatar, the like,
 * comment and browse counts, and the viewer's like, favourite and follow flags. Likes, favourites
 * and follows toggle through flip: an existing mark with the same user and target is deleted,
 * otherwise the new one is inserted. A reply to a reply is stored under its top comment, and
 * deleting a moment also clears its likes, comments, favourites and browses.
 */
final class MomentEndpoints {
    static final String MOMENTS = "moments";
    static final String LIKES = "moment_likes";
    static final String COMMENTS = "moment_comments";
    static final String FAVORITES = "moment_favorites";
    static final String BROWSES = "moment_browses";
    static final String FOLLOWS = "follows";
    static final int VIDEO = 1;
    static final int IMAGES = 2;
    static final String NO_USER = "用户不存在，请重新登录";

    private MomentEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/wechat/Circle/publishMoment", r -> publish(store, r));
        // The moments feed: page from 1, 10 a page; type 1 shows the authors I follow.
        server.route("/wechat/Circle/momentsList", r -> page(store, feed(store, r, m -> true), r, 1, 10));
        server.route("/wechat/Circle/searchMoments", r -> page(store, feed(store, r, m -> matches(store, m, r.str("keyword"))
                && (blank(r.str("m_id")) || same(m.get("mId"), r.str("m_id")))), r, 1, 50));
        server.route("/wechat/Circle/viewDetail", r -> {
            JSONObject moment = store.find(MOMENTS, r.require("viewId", "动态不存在"));
            return moment == null ? new JSONArray() : shape(store, List.of(moment), r.str("userId"));
        });
        server.route("/wechat/look/myView", r -> page(store, newest(store.where(MOMENTS,
                m -> same(m.get("mId"), r.require("m_id", "用户不存在")))), r, 1, 20));
        server.route("/wechat/user/myView", r -> shape(store, newest(store.where(MOMENTS,
                m -> same(m.get("mId"), r.require("userId", "请先登录")))), r.str("userId")));
        server.route("/wechat/Circle/myViewLike", r -> shape(store, marked(store, LIKES, r.require("userId", "请先登录")), r.str("userId")));
        server.route("/wechat/Circle/collectList", r -> shape(store, marked(store, FAVORITES, r.require("userId", "请先登录")), r.str("userId")));
        server.route("/wechat/Circle/addLike", r -> toggle(store, LIKES, r));
        server.route("/wechat/Circle/collect", r -> toggle(store, FAVORITES, r));
        server.route("/wechat/Circle/focus", r -> follow(store, r));
        server.route("/wechat/Circle/leaveList", r -> comments(store, r.require("id", "动态不存在")));
        server.route("/wechat/Circle/leave_v_content_review", r -> comment(store, r));
        server.route("/wechat/Circle/deleteMoment", r -> delete(store, r));
        server.route("/wechat/circle/delCircle", r -> delete(store, r));
        server.route("/wechat/Circle/addBrowse", r -> {
            JSONObject browse = new JSONObject();
            browse.put("userId", r.require("userId", "请先登录"));
            browse.put("momentId", moment(store, r.str("id")).get("id"));
            browse.put("created", System.currentTimeMillis());
            return store.insert(BROWSES, browse).get("id");
        });
        server.route("/wechat/Circle/circleLikeList", r -> people(store, LIKES, r.str("v_id"), r, 20));
        server.route("/wechat/Circle/circleCollectList", r -> people(store, FAVORITES, r.str("v_id"), r, 20));
        server.route("/wechat/Circle/circleBrowseList", r -> people(store, BROWSES, r.str("v_id"), r, 20));
        server.route("/wechat/Circle/circleLikeCount", r -> count(store, LIKES, r.str("v_id")));
        server.route("/wechat/Circle/circleCollectCount", r -> count(store, FAVORITES, r.str("v_id")));
        server.route("/wechat/Circle/circleBrowseCount", r -> count(store, BROWSES, r.str("v_id")));
        // The short-video tab pages from 0; type 1 shows the authors I follow, 2 everybody.
        server.route("/wechat/Circle/index", r -> page(store, moments(store, r, MomentEndpoints::isVideo), r, 0, 10));
        server.route("/wechat/Circle/indexByCity", r -> page(store, moments(store, r, m -> isVideo(m) && inCity(m, r.str("city"))), r, 0, 10));
        server.route("/wechat/Circle/userShortVideo", r -> page(store, newest(store.where(MOMENTS,
                m -> isVideo(m) && same(m.get("mId"), r.require("userId", "用户不存在")))), r, 1, 10));
        server.route("/wechat/Circle/search", r -> page(store, newest(store.where(MOMENTS,
                m -> isVideo(m) && matches(store, m, r.str("keyword")))), r, 1, 5));
        // /wechat/Circle/likeRank (the users ranked by their videos' likes) is in DirectoryEndpoints.
        server.route("/wechat/Circle/updateBackground", r -> {
            JSONObject user = store.user(r.require("userId", "请先登录"), NO_USER);
            user.put("shop_image", r.require("shopImage", "请选择背景图"));
            store.save();
            return null;
        });
        server.route("/wechat/user/user", r -> profile(store, r.str("m_id", "userId")));
        server.route("/wechat/Look/user", r -> profile(store, r.require("m_id", "用户不存在")));
        server.route("/wechat/user/userInteractMsg", r -> interactions(store, r));
        server.route("/wechat/user/userNewCirlceMsg", r -> TradingEndpoints.wrap("newViews", newVideos(store, r)));
        server.route("/wechat/user/userNewUsersMsg", r -> TradingEndpoints.wrap("newMembers", notices(store, r)));
        server.route("/wechat/user/upFile", r -> upload(store, r));
        server.route("/wechat/File/upFile", r -> upload(store, r));
    }

    // ---- publishing and the lists ----

    static Object publish(Store store, Request r) {
        JSONObject author = store.user(r.require("userId", "请先登录"), NO_USER);
        int type = r.integer("contentType", 3);
        JSONObject m = new JSONObject();
        m.put("mId", author.getIntValue("id"));
        m.put("msg", blankToEmpty(r.str("title")));
        m.put("contentType", type);
        JSONArray images = new JSONArray();
        if (type == VIDEO) {
            m.put("src", r.require("link", "请上传视频"));
            m.put("videoImg", m.get("src"));
        } else if (type == IMAGES) {
            for (String url : blankToEmpty(r.str("images")).split(",")) {
                if (!url.trim().isEmpty()) {
                    images.add(url.trim());
                }
            }
            if (images.isEmpty()) {
                throw new StandInServer.ApiException("请上传图片");
            }
            m.put("image", String.join(",", images.toJavaList(String.class)));
        } else if (blank(r.str("title"))) {
            throw new StandInServer.ApiException("请输入内容");
        }
        m.put("images", images);
        if (!blank(r.str("locationType")) || !blank(r.str("address"))) {
            m.put("currentAddress", blankToEmpty(r.str("address")));
            m.put("locationDisplayName", blankToEmpty(r.str("locationDisplayName")));
            m.put("ms_map_x", r.decimal("ms_map_x", 0));
            m.put("ms_map_y", r.decimal("ms_map_y", 0));
            JSONObject location = new JSONObject();
            location.put("type", r.str("locationType"));
            location.put("merchantId", r.integer("locationMerchantId", 0));
            location.put("displayName", m.get("locationDisplayName"));
            location.put("geographicAddress", m.get("currentAddress"));
            location.put("longitude", m.get("ms_map_x"));
            location.put("latitude", m.get("ms_map_y"));
            for (String key : new String[]{"province", "city", "district"}) {
                location.put(key, blankToEmpty(r.str(key)));
                m.put(key, blankToEmpty(r.str(key)));
            }
            m.put("selectedLocation", location);
        }
        if (r.integer("merchantId", 0) > 0) {
            m.put("merchantId", r.integer("merchantId", 0));
        }
        m.put("state", "1");
        m.put("created", System.currentTimeMillis());
        m.put("createTime", now());
        m.put("updateTime", m.get("createTime"));
        return store.insert(MOMENTS, m).get("id");
    }

    /** The moments of the feed: type 1 only the authors the viewer follows; region filtered. */
    static List<JSONObject> feed(Store store, Request r, Predicate<JSONObject> where) {
        return moments(store, r, m -> where.test(m)
                && region(m.getString("province"), r.str("province")) && region(m.getString("city"), r.str("city")));
    }

    /** The moments that pass where, the newest first; type 1 only those of the authors the viewer follows. */
    static List<JSONObject> moments(Store store, Request r, Predicate<JSONObject> where) {
        boolean followed = r.integer("type", 2) == 1;
        return newest(store.where(MOMENTS, m -> where.test(m) && (!followed || follows(store, r.str("userId"), m.get("mId")))));
    }

    static boolean isVideo(JSONObject m) {
        return m.getIntValue("contentType") == VIDEO && !blank(m.getString("src"));
    }

    static boolean matches(Store store, JSONObject m, String keyword) {
        return blank(keyword) || TradingEndpoints.contains(m.getString("msg"), keyword.trim())
                || TradingEndpoints.contains(store.user(m.get("mId")).getString("name"), keyword.trim());
    }

    static boolean region(String value, String filter) {
        return blank(filter) || "全国".equals(filter) || (!blank(value) && (value.contains(filter) || filter.contains(value)));
    }

    /** The city filter of the video tab: the province and city joined, e.g. "河北省石家庄市" or "河北省". */
    static boolean inCity(JSONObject m, String city) {
        if (blank(city) || "全国".equals(city)) {
            return true;
        }
        String place = blankToEmpty(m.getString("province")) + blankToEmpty(m.getString("city"));
        return !place.isEmpty() && (place.contains(city) || (!blank(m.getString("city")) && city.endsWith(m.getString("city"))));
    }

    /** The moments a user liked or favourited, the latest first. */
    static List<JSONObject> marked(Store store, String table, String userId) {
        List<JSONObject> marks = store.where(table, x -> same(x.get("userId"), userId));
        marks.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("created")).reversed());
        List<JSONObject> moments = new ArrayList<>();
        for (JSONObject mark : marks) {
            JSONObject m = store.find(MOMENTS, mark.get("momentId"));
            if (m != null) {
                moments.add(m);
            }
        }
        return moments;
    }

    static List<JSONObject> newest(List<JSONObject> rows) {
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("created")).reversed()
                .thenComparing(Comparator.comparingInt((JSONObject x) -> x.getIntValue("id")).reversed()));
        return rows;
    }

    /** The page the request asks for (numbered from firstPage), as the viewer sees it. */
    static JSONArray page(Store store, List<JSONObject> rows, Request r, int firstPage, int size) {
        return shape(store, Request.page(rows, r.integer("page", firstPage) - firstPage + 1, size), r.str("userId"));
    }

    /** The moments as the viewer sees them: author, counts, and whether the viewer liked, follows, kept. */
    static JSONArray shape(Store store, List<JSONObject> rows, String viewer) {
        JSONArray items = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject m = new JSONObject(row);
            JSONObject author = store.user(row.get("mId"));
            m.put("title", blankToEmpty(author.getString("name")));
            m.put("avatar", blankToEmpty(author.getString("avatar")));
            m.put("likeN", count(store, LIKES, row.get("id")));
            m.put("reviewNum", count(store, COMMENTS, row.get("id")));
            m.put("browseNum", count(store, BROWSES, row.get("id")));
            m.put("like", marks(store, LIKES, viewer, row.get("id")) ? 1 : 0);
            m.put("favorited", marks(store, FAVORITES, viewer, row.get("id")));
            m.put("focus", follows(store, viewer, row.get("mId")) ? 1 : 0);
            items.add(m);
        }
        return items;
    }

    // ---- likes, favourites, follows, comments, browses ----

    static JSONObject moment(Store store, Object id) {
        JSONObject m = id == null ? null : store.find(MOMENTS, id);
        if (m == null) {
            throw new StandInServer.ApiException("动态不存在或已删除");
        }
        return m;
    }

    static int count(Store store, String table, Object momentId) {
        return store.where(table, x -> same(x.get("momentId"), momentId)).size();
    }

    static boolean marks(Store store, String table, String userId, Object momentId) {
        return !blank(userId) && store.first(table, x -> same(x.get("userId"), userId) && same(x.get("momentId"), momentId)) != null;
    }

    static boolean follows(Store store, String userId, Object toId) {
        return !blank(userId) && store.first(FOLLOWS, x -> same(x.get("userId"), userId) && same(x.get("toId"), toId)) != null;
    }

    /** Like and favourite flip: a second call takes the mark back. Answers the new state (1 or 0). */
    static synchronized Object toggle(Store store, String table, Request r) {
        JSONObject mark = new JSONObject();
        mark.put("userId", r.require("userId", "请先登录"));
        mark.put("momentId", moment(store, r.str("id")).get("id"));
        mark.put("created", System.currentTimeMillis());
        mark.put("createTime", now());
        return flip(store, table, mark, "momentId");
    }

    /** Takes back the user's mark on the same target (0), or keeps the new one (1). */
    static int flip(Store store, String table, JSONObject mark, String target) {
        if (store.delete(table, x -> same(x.get("userId"), mark.get("userId")) && same(x.get(target), mark.get(target))) > 0) {
            return 0;
        }
        store.insert(table, mark);
        return 1;
    }

    static synchronized Object follow(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        String toId = r.require("to_id", "用户不存在");
        if (same(userId, toId)) {
            throw new StandInServer.ApiException("不能关注自己");
        }
        store.user(toId, NO_USER);
        JSONObject follow = new JSONObject();
        follow.put("userId", userId);
        follow.put("toId", toId);
        follow.put("created", System.currentTimeMillis());
        return flip(store, FOLLOWS, follow, "toId");
    }

    /** The comments of a moment, oldest first, each with its replies in repay. */
    static Object comments(Store store, String momentId) {
        List<JSONObject> rows = store.where(COMMENTS, c -> same(c.get("momentId"), momentId));
        rows.sort(Comparator.comparingInt(c -> c.getIntValue("id")));
        Map<Object, JSONObject> top = new LinkedHashMap<>();
        for (JSONObject c : rows) {
            if (blank(c.getString("parentId"))) {
                JSONObject item = comment(store, c);
                item.put("repay", new JSONArray());
                top.put(String.valueOf(c.get("id")), item);
            }
        }
        for (JSONObject c : rows) {
            JSONObject parent = top.get(c.getString("parentId"));
            if (parent != null) {
                parent.getJSONArray("repay").add(comment(store, c));
            }
        }
        return new JSONArray(new ArrayList<>(top.values()));
    }

    static JSONObject comment(Store store, JSONObject c) {
        JSONObject author = store.user(c.get("userId"));
        JSONObject item = new JSONObject();
        item.put("id", c.get("id"));
        item.put("userId", c.getString("userId"));
        item.put("userName", blankToEmpty(author.getString("name")));
        item.put("avatar", blankToEmpty(author.getString("avatar")));
        item.put("leave", c.getString("leave"));
        item.put("createTime", c.getString("createTime"));
        return item;
    }

    /** A comment, or a reply when leave_id names a comment (a reply to a reply joins its thread). */
    static synchronized Object comment(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        store.user(userId, NO_USER);
        Object momentId = moment(store, r.str("id")).get("id");
        String text = r.require("leave", "请输入评论内容");
        String parentId = "";
        if (!blank(r.str("leave_id"))) {
            JSONObject parent = store.first(COMMENTS, c -> same(c.get("id"), r.str("leave_id").trim()) && same(c.get("momentId"), momentId));
            if (parent == null) {
                throw new StandInServer.ApiException("回复的评论不存在");
            }
            parentId = blank(parent.getString("parentId")) ? parent.getString("id") : parent.getString("parentId");
        }
        JSONObject c = new JSONObject();
        c.put("userId", userId);
        c.put("momentId", momentId);
        c.put("parentId", parentId);
        c.put("leave", text);
        c.put("created", System.currentTimeMillis());
        c.put("createTime", now());
        return store.insert(COMMENTS, c).get("id");
    }

    static synchronized Object delete(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        JSONObject m = moment(store, r.str("id"));
        if (!same(m.get("mId"), userId)) {
            throw new StandInServer.ApiException("只能删除自己的动态");
        }
        Object id = m.get("id");
        store.table(MOMENTS).remove(m);
        for (String table : new String[]{LIKES, COMMENTS, FAVORITES, BROWSES}) {
            store.table(table).removeIf(x -> same(((JSONObject) x).get("momentId"), id));
        }
        store.save();
        return null;
    }

    /** Who liked, kept or viewed a moment (each user once, the latest first), paged from 1. */
    static Object people(Store store, String table, String momentId, Request r, int size) {
        List<JSONObject> marks = store.where(table, x -> same(x.get("momentId"), momentId));
        marks.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("created")).reversed());
        Map<String, JSONObject> byUser = new LinkedHashMap<>();
        for (JSONObject mark : marks) {
            JSONObject u = store.user(mark.get("userId"));
            if (u.isEmpty() || byUser.containsKey(mark.getString("userId"))) {
                continue;
            }
            JSONObject person = new JSONObject();
            person.put("id", u.getString("id"));
            person.put("m_id", u.getString("id"));
            person.put("title", blankToEmpty(u.getString("name")));
            person.put("avatar", blankToEmpty(u.getString("avatar")));
            person.put("phone", blankToEmpty(u.getString("phone")));
            person.put("breed", blankToEmpty(u.getString("breed")));
            person.put("browse_time", format(mark.getLongValue("created")));
            byUser.put(mark.getString("userId"), person);
        }
        return r.page(new ArrayList<>(byUser.values()), size);
    }

    // ---- the profile ----

    /** UserInfo: the user's row with the counts of the moments and the follows worked out. */
    static Object profile(Store store, String id) {
        JSONObject u = store.user(id, NO_USER);
        JSONObject info = new JSONObject();
        for (String key : new String[]{"name", "avatar", "phone", "firm", "address", "breed", "shop_image", "im_id"}) {
            info.put(key, blankToEmpty(u.getString(key)));
        }
        info.put("id", u.getString("id"));
        for (String key : new String[]{"firm_status", "look_status", "real_status", "assure_status", "president_status",
                "site_status", "supply_goods", "demand_like_num", "contact", "deal"}) {
            info.put(key, u.getIntValue(key));
        }
        List<JSONObject> mine = store.where(MOMENTS, m -> same(m.get("mId"), u.get("id")));
        int likes = 0, comments = 0, browses = 0;
        for (JSONObject m : mine) {
            likes += count(store, LIKES, m.get("id"));
            comments += count(store, COMMENTS, m.get("id"));
            browses += count(store, BROWSES, m.get("id"));
        }
        info.put("view_like_num", likes);
        info.put("review_num", comments);
        info.put("browse_num", browses + u.getIntValue("browse_num"));
        info.put("focus_num", store.where(FOLLOWS, f -> same(f.get("userId"), u.get("id"))).size());
        info.put("fans_num", store.where(FOLLOWS, f -> same(f.get("toId"), u.get("id"))).size());
        info.put("money", (double) ContactEndpoints.balance(store, u.getString("id")));
        long created = u.getLongValue("created");
        info.put("day", created == 0 ? 0 : (int) ((System.currentTimeMillis() - created) / 86_400_000L) + 1);
        return info;
    }

    // ---- the notices ----

    /** Likes and comments that others left on my moments, the latest first, 10 of each a page. */
    static Object interactions(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        JSONObject result = new JSONObject();
        result.put("newViewLikes", onMine(store, LIKES, userId, r));
        result.put("newViewComments", onMine(store, COMMENTS, userId, r));
        return result;
    }

    static JSONArray onMine(Store store, String table, String userId, Request r) {
        Set<String> mine = new HashSet<>();
        store.where(MOMENTS, m -> same(m.get("mId"), userId)).forEach(m -> mine.add(m.getString("id")));
        List<JSONObject> rows = store.where(table, x -> !same(x.get("userId"), userId) && mine.contains(x.getString("momentId")));
        rows.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("created")).reversed());
        JSONArray items = new JSONArray();
        for (JSONObject x : r.page(rows, 10)) {
            JSONObject m = store.find(MOMENTS, x.get("momentId"));
            JSONObject source = store.user(x.get("userId"));
            JSONObject item = new JSONObject();
            item.put("sourceId", x.getString("id"));
            item.put("sourceUserId", source.getString("id"));
            item.put("sourceUserName", blankToEmpty(source.getString("name")));
            item.put("sourceAvatar", blankToEmpty(source.getString("avatar")));
            item.put("sendTime", format(x.getLongValue("created")));
            item.put("data", x.getString("leave"));
            JSONArray images = m.getJSONArray("images");
            item.put("cover", !blank(m.getString("videoImg")) ? m.getString("videoImg")
                    : images != null && !images.isEmpty() ? images.getString(0) : "");
            JSONObject video = new JSONObject();
            video.put("id", m.get("id"));
            video.put("mId", m.getString("mId"));
            item.put("videoData", video);
            items.add(item);
        }
        return items;
    }

    /** The video assistant: videos others published, the latest first, paged from 1. */
    static JSONArray newVideos(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        List<JSONObject> rows = newest(store.where(MOMENTS, m -> isVideo(m) && !same(m.get("mId"), userId)));
        JSONArray items = new JSONArray();
        for (JSONObject m : r.page(rows, 10)) {
            JSONObject author = store.user(m.get("mId"));
            JSONObject item = new JSONObject();
            item.put("id", m.get("id"));
            item.put("mId", m.getString("mId"));
            item.put("link", m.getString("src"));
            item.put("title", m.getString("msg"));
            item.put("msg", m.getString("msg"));
            item.put("image", m.getString("videoImg"));
            item.put("avatar", blankToEmpty(author.getString("avatar")));
            item.put("address", m.getString("currentAddress"));
            item.put("userName", blankToEmpty(author.getString("name")));
            item.put("userRealName", blankToEmpty(author.getString("realName")));
            item.put("likeNum", String.valueOf(count(store, LIKES, m.get("id"))));
            item.put("reviewNum", String.valueOf(count(store, COMMENTS, m.get("id"))));
            item.put("createTime", m.getString("createTime"));
            item.put("updateTime", m.getString("updateTime"));
            item.put("state", m.getString("state"));
            items.add(item);
        }
        return items;
    }

    /**
     * System notices: for each of my quick-message keywords the buy requests (matchingBuy) and the
     * supplies (matchingSell) of others that match it, then the users who joined and are not yet my
     * friends, the latest first; 20 a page from 1.
     */
    static JSONArray notices(Store store, Request r) {
        String userId = r.require("userId", "请先登录");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject keyword : store.where("quick_keywords", k -> same(k.get("userId"), userId))) {
            String word = keyword.getString("keyword");
            matching(store, rows, "demand", "matchingBuy", word, userId);
            matching(store, rows, "supply", "matchingSell", word, userId);
        }
        List<String> friends = ContactEndpoints.friendIds(store, userId, false);
        List<JSONObject> members = store.where("users", u -> !same(u.get("id"), userId) && !friends.contains(u.getString("id")));
        members.sort(Comparator.comparingLong((JSONObject u) -> u.getLongValue("created")).reversed());
        for (JSONObject u : members) {
            JSONObject item = new JSONObject();
            item.put("id", u.getIntValue("id"));
            item.put("name", blankToEmpty(u.getString("name")));
            item.put("phone", blankToEmpty(u.getString("phone")));
            item.put("avatar", blankToEmpty(u.getString("avatar")));
            item.put("address", blankToEmpty(u.getString("address")));
            item.put("createTime", format(u.getLongValue("created")));
            rows.add(item);
        }
        return new JSONArray(r.page(rows, 20));
    }

    static void matching(Store store, List<JSONObject> rows, String table, String type, String word, String userId) {
        List<JSONObject> found = newest(store.where(table, x -> TradingEndpoints.listed(x) && !same(x.get("m_id"), userId)
                && TradingEndpoints.contains(x.getString("breed"), word)));
        if (blank(word) || found.isEmpty()) {
            return;
        }
        JSONObject latest = found.get(0);
        JSONObject item = new JSONObject();
        item.put("type", type);
        item.put("keyword", word);
        item.put("name", word);
        item.put("msg", "为您匹配 " + word + " " + found.size() + "条");
        item.put("content", blankToEmpty(latest.getString("breed")) + " " + blankToEmpty(latest.getString("address")));
        List<String> images = TradingEndpoints.images(latest);
        item.put("showImg", images.isEmpty() ? "" : images.get(0));
        item.put("createTime", format(latest.getLongValue("created")));
        rows.add(item);
    }

    // ---- uploads ----

    /** GenericResponse {code, message, data = the file's URL}; Uploader reads data only. */
    static Object upload(Store store, Request r) throws Exception {
        Request.Upload file = r.files.get("file");
        JSONObject reply = new JSONObject();
        if (file == null || file.bytes.length == 0) {
            reply.put("code", 0);
            reply.put("message", "请选择文件");
            return StandInServer.Reply.json(reply);
        }
        reply.put("code", 200);
        reply.put("message", "上传成功");
        reply.put("data", r.server.absolute(store.saveFile(file.bytes, file.fileName)));
        return StandInServer.Reply.json(reply);
    }
}
