/*
 * Part of the backend stand-in (see StandInServer): the home tab's endpoints, computed from the
 * Store: the supply grid and the counts from "supply" and "demand" (published by the trading
 * endpoints), the notice strip from the newest buy requests, the shop ranking from the likes that
 * each member's supplies and buy requests received, and the video carousel from the short videos
 * in "moments" (written by the moments part) that carry a video.
 */
package standin.server;

import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HomeEndpoints {
    private static final int CAROUSEL_SIZE = 10;
    private static final int NOTICE_COUNT = 10;

    private HomeEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        server.route("/wechat/index/supply", r -> TradingEndpoints.page(
                TradingEndpoints.sorted(store.where("supply", TradingEndpoints::listed), null),
                r, row -> TradingEndpoints.item(store, row, r)));
        // The counts of the trading halls, with the city of the position the home tab sends.
        server.route("/wechat/index/indexCount", r -> {
            JSONObject counts = (JSONObject) TradingEndpoints.counts(store);
            if (r.decimal("lat", 0) != 0 || r.decimal("lon", 0) != 0) {
                counts.put("city", TradingEndpoints.place(r.decimal("lat", 0), r.decimal("lon", 0)).getString("city"));
            }
            return counts;
        });
        server.route("/wechat/index/tenders", r -> notices(store));
        server.route("/wechat/index/ranking", r -> r.page(ranking(store), Math.max(1, r.integer("size", 10))));
        server.route("/wechat/index/rankNum", r -> ranking(store).size());
        server.route("/wechat/index/homeVideoList", r -> videos(store));
    }

    /** The newest listed buy requests: who asks (mId, name) and what for. */
    private static List<JSONObject> notices(Store store) {
        List<JSONObject> demands = TradingEndpoints.sorted(store.where("demand", TradingEndpoints::listed), "3");
        List<JSONObject> notices = new ArrayList<>();
        for (JSONObject d : demands.subList(0, Math.min(NOTICE_COUNT, demands.size()))) {
            String name = TradingEndpoints.realName(TradingEndpoints.user(store, d));
            JSONObject notice = new JSONObject();
            notice.put("mId", String.valueOf(d.get("m_id")));
            notice.put("name", name);
            notice.put("title", name + " 求购 " + d.getString("breed") + " " + d.getIntValue("num")
                    + TradingEndpoints.blankToEmpty(d.getString("unit")));
            notice.put("titleA", TradingEndpoints.blankToEmpty(d.getString("address")));
            notices.add(notice);
        }
        return notices;
    }

    /**
     * Members who list supplies or buy requests, by the likes those received (most first; ties by
     * the number of listings, then the earlier member). Main business: their most listed breed.
     */
    static List<JSONObject> ranking(Store store) {
        Map<String, int[]> scores = new LinkedHashMap<>();
        Map<String, Map<String, Integer>> breeds = new HashMap<>();
        for (String table : new String[]{"supply", "demand"}) {
            for (JSONObject row : store.where(table, TradingEndpoints::listed)) {
                String member = String.valueOf(row.get("m_id"));
                int[] score = scores.computeIfAbsent(member, m -> new int[2]);
                score[0] += TradingEndpoints.list(row, "likes").size();
                score[1]++;
                breeds.computeIfAbsent(member, m -> new HashMap<>()).merge(row.getString("breed"), 1, Integer::sum);
            }
        }
        List<String> members = new ArrayList<>(scores.keySet());
        members.sort(Comparator.comparingInt((String m) -> scores.get(m)[0]).reversed()
                .thenComparing(Comparator.comparingInt((String m) -> scores.get(m)[1]).reversed())
                .thenComparingInt(m -> Integer.parseInt(m)));
        List<JSONObject> ranking = new ArrayList<>();
        for (String member : members) {
            JSONObject user = store.find("users", member);
            if (user == null) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("id", member);
            item.put("firm", TradingEndpoints.blank(user.getString("firm")) ? TradingEndpoints.blankToEmpty(user.getString("name")) : user.getString("firm"));
            item.put("avatar", user.getString("avatar"));
            item.put("phone", user.getString("phone"));
            item.put("breed", breeds.get(member).entrySet().stream()
                    .max(Map.Entry.comparingByValue()).map(Map.Entry::getKey).orElse(""));
            item.put("demandLikeNum", scores.get(member)[0]);
            item.put("rank", ranking.size() + 1);
            ranking.add(item);
        }
        return ranking;
    }

    /** The newest short videos, as the carousel reads them (VideoItem). */
    private static List<JSONObject> videos(Store store) {
        List<JSONObject> rows = MomentEndpoints.newest(store.where(MomentEndpoints.MOMENTS, m -> !TradingEndpoints.blank(first(m, "src", "video"))));
        List<JSONObject> videos = new ArrayList<>();
        for (JSONObject m : rows.subList(0, Math.min(CAROUSEL_SIZE, rows.size()))) {
            String author = first(m, "m_id", "mId", "userId");
            JSONObject user = author == null ? null : store.find("users", author);
            JSONObject video = new JSONObject();
            video.put("id", m.getIntValue("id"));
            video.put("mId", author == null ? 0 : Integer.parseInt(author));
            video.put("title", first(m, "title", "msg"));
            video.put("src", first(m, "src", "video"));
            video.put("videoImg", first(m, "videoImg", "cover", "image"));
            video.put("avatar", user == null ? "" : user.getString("avatar"));
            video.put("contentType", m.getIntValue("contentType"));
            video.put("createTime", first(m, "createTime", "create_time"));
            videos.add(video);
        }
        return videos;
    }

    private static String first(JSONObject row, String... keys) {
        for (String key : keys) {
            String value = row.getString(key);
            if (!TradingEndpoints.blank(value)) {
                return value;
            }
        }
        return null;
    }
}
