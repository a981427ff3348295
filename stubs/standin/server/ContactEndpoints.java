/*
 * Part of the backend stand-in (see StandInServer): the contact, group and red-packet endpoints
 * that the contact, group and chat screens call (friends, starred friends, friend suggestions,
 * groups and their members, points and red packets, and the short-video publish form's video
 * moment, kept as the moment endpoints keep moments). Every answer is computed from the Store:
 * users (written by the account endpoints), friends, groups, group_members, point_records,
 * red_packets, and pay_password (written by the pay-password endpoints, read here). Creating a
 * group and inviting to it also send the group's chat the notice of who joined (ImEndpoints.deliver).
 */
package standin.server;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import static standin.server.Store.same;

/**
 * Registers the contact, group, points and red-packet routes; most of them read and write Store
 * tables and save after a change. The point and red-packet routes answer in the legacy envelope,
 * where code 1 means success.
 */
final class ContactEndpoints {
    private static final int SUGGEST_PAGE_SIZE = 20;
    private static final int OWNER = 100;
    private static final int MEMBER = 20;

    private ContactEndpoints() {
    }

    static void register(StandInServer server) {
        Store store = server.store;
        // Friends and starred friends.
        server.route("/wechat/friend/userFriendsWuKong", r -> friendsPage(store, r));
        server.route("/wechat/friend/starFriends", r -> users(store, friendIds(store, r.str("userId"), true)));
        server.route("/wechat/friend/setStar", r -> setStar(store, r));
        server.route("/wechat/friend/addFriendV2", r -> {
            addFriend(store, r.require("fromUserID", "缺少用户"), r.require("toUserID", "缺少好友"));
            store.save();
            return null;
        });
        server.route("/wechat/friend/addFriendBatch", r -> {
            String from = r.require("fromUserID", "缺少用户");
            int added = 0;
            for (String to : ids(r.str("toUserIDs"))) {
                added += addFriend(store, from, to) ? 1 : 0;
            }
            store.save();
            JSONObject data = new JSONObject();
            data.put("added", added);
            return data;
        });
        // Suggestions: users who are not the caller and not yet friends.
        server.route("/wechat/user/suggestFriendWuKong", r -> r.page(suggestions(store, r), SUGGEST_PAGE_SIZE));
        server.route("/wechat/user/allUsersWuKong", r -> suggestions(store, r));
        server.route("/wechat/user/suggestFriendCountWuKong", r -> {
            JSONObject count = new JSONObject();
            count.put("friendCount", suggestions(store, r).size());
            return Collections.singletonList(count);
        });
        // Groups.
        server.route("/wechat/group/createWuKongGroup", r -> createGroup(store, r));
        server.route("/wechat/group/inviteWuKongGroupMembers", r -> invite(store, r));
        server.route("/wechat/group/updateWuKongGroup", r -> updateGroup(store, r));
        server.route("/wechat/group/wukongGroupInfo", r -> groupInfo(store, group(store, r.require("group_id", "缺少群"))));
        server.route("/wechat/group/get_joined_group_list", r -> {
            List<JSONObject> result = new ArrayList<>();
            for (JSONObject member : store.where("group_members", m -> same(m.get("userID"), r.str("user_id", "userId")))) {
                JSONObject group = store.first("groups", g -> same(g.get("groupID"), member.get("groupID")));
                if (group != null) {
                    result.add(groupInfo(store, group));
                }
            }
            return result;
        });
        // A short video published from the contact module's publish form: a video moment.
        server.route("/wechat/Circle/addVideo", r -> {
            r.params.put("contentType", MomentEndpoints.VIDEO);
            return MomentEndpoints.publish(store, r);
        });
        // Points, pay password and red packets (answered in the shape {code, msg, data} the red
        // packet screens read, with the envelope's errCode beside it).
        server.route("/wechat/point/userPoint", r -> legacy(1, "success", balance(store, r.str("m_id", "userId"))));
        server.route("/wechat/point/addPoint", r -> addPoint(store, r.str("m_id", "userId"), r.integer("point", 0), r.str("comments")));
        server.route("/wechat/user/checkPayPassword", r -> checkPayPassword(store, r));
        server.route("/wechat/point/sendSinglePoint", r -> sendRedPacket(store, r, false));
        server.route("/wechat/point/sendGroupPoint", r -> sendRedPacket(store, r, true));
        server.route("/wechat/point/receiveSinglePoint", r -> receiveSingle(store, r));
        server.route("/wechat/point/receiveGroupPoint", r -> receiveGroup(store, r));
    }

    // ---- users and friends ----

    /** A user id without the "mmr_" that chat ids carry; other ids (groups) as they are. */
    static String plain(String id) {
        // "mmr_42" becomes "42", while "mmr_g7" and "42" stay as they are.
        return id != null && id.matches("mmr_\\d+") ? id.substring(4) : id;
    }

    static List<String> ids(String commaList) {
        Set<String> ids = new LinkedHashSet<>();
        // Entries are trimmed, stripped of "mmr_" and deduplicated in first-seen order, and empty
        // entries are skipped: " mmr_3,3,,5" gives [3, 5].
        for (String id : commaList == null ? new String[0] : commaList.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(plain(id.trim()));
            }
        }
        return new ArrayList<>(ids);
    }

    /** A user as the app's UserItem reads it. */
    static JSONObject userItem(JSONObject user) {
        JSONObject item = new JSONObject();
        item.put("id", String.valueOf(user.get("id")));
        item.put("name", user.getString("name"));
        item.put("realName", user.getString("real_name"));
        item.put("avatar", user.getString("avatar"));
        item.put("phone", user.getString("phone"));
        item.put("address", user.containsKey("address") ? user.getString("address") : user.getString("area"));
        item.put("im_id", user.getString("im_id"));
        return item;
    }

    static List<JSONObject> users(Store store, List<String> ids) {
        List<JSONObject> result = new ArrayList<>();
        for (String id : ids) {
            JSONObject user = store.find("users", id);
            if (user != null) {
                result.add(userItem(user));
            }
        }
        return result;
    }

    static List<String> friendIds(Store store, String userId, boolean starredOnly) {
        List<String> ids = new ArrayList<>();
        for (JSONObject row : store.where("friends", f -> same(f.get("user_id"), userId))) {
            if (!starredOnly || row.getIntValue("star") == 1) {
                ids.add(row.getString("friend_id"));
            }
        }
        return ids;
    }

    /** Makes the two users friends both ways; the caller saves. */
    static boolean addFriend(Store store, String from, String to) {
        from = plain(from);
        to = plain(to);
        if (from.equals(to) || store.find("users", to) == null) {
            return false;
        }
        boolean added = false;
        // Each direction is inserted only when it is missing, so the result is true if either row
        // is new.
        for (String[] pair : new String[][]{{from, to}, {to, from}}) {
            if (store.first("friends", f -> same(f.get("user_id"), pair[0]) && same(f.get("friend_id"), pair[1])) == null) {
                JSONObject row = new JSONObject();
                row.put("user_id", pair[0]);
                row.put("friend_id", pair[1]);
                row.put("star", 0);
                row.put("create_time", System.currentTimeMillis());
                store.add("friends", row);
                added = true;
            }
        }
        return added;
    }

    static Object friendsPage(Store store, Request r) {
        List<JSONObject> all = users(store, friendIds(store, r.require("userId", "缺少用户"), false));
        int pageIndex = Math.max(1, r.integer("page_index", 1));
        int pageSize = Math.max(1, r.integer("page_size", 200));
        // A page_index or page_size below 1 becomes 1. With 45 friends, page 3 of size 20 gives
        // rows 40 to 44 with has_more false; a page past the end gives an empty list.
        int from = Math.min(all.size(), (pageIndex - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JSONObject page = new JSONObject();
        page.put("list", all.subList(from, to));
        page.put("page_index", pageIndex);
        page.put("page_size", pageSize);
        page.put("total_count", all.size());
        page.put("has_more", to < all.size());
        return page;
    }

    /** Sets the star on a friend (star 1 or 0; without it the star flips). */
    static Object setStar(Store store, Request r) {
        String userId = r.require("userId", "缺少用户");
        String friendId = plain(r.require("friendId", "缺少好友"));
        JSONObject row = store.first("friends", f -> same(f.get("user_id"), userId) && same(f.get("friend_id"), friendId));
        if (row == null) {
            throw new StandInServer.ApiException("对方不是你的好友");
        }
        // Without a star parameter the value flips between 0 and 1. Any given value other than 1
        // clears the star.
        row.put("star", r.str("star") == null ? 1 - row.getIntValue("star") : r.integer("star", 0) == 1 ? 1 : 0);
        store.save();
        JSONObject data = new JSONObject();
        data.put("star", row.getIntValue("star"));
        return data;
    }

    static List<JSONObject> suggestions(Store store, Request r) {
        String userId = r.require("userId", "缺少用户");
        String keyword = r.str("keyword") == null ? "" : r.str("keyword");
        String address = r.str("address") == null ? "" : r.str("address");
        Set<String> friends = new LinkedHashSet<>(friendIds(store, userId, false));
        List<JSONObject> result = new ArrayList<>();
        for (Object o : store.table("users")) {
            JSONObject item = userItem((JSONObject) o);
            String id = item.getString("id");
            if (id.equals(userId) || friends.contains(id)) {
                continue;
            }
            // Name and phone are joined into one text, and the keyword and the address match as
            // substrings, so an empty keyword and an empty address keep every non-friend.
            String name = String.valueOf(item.getString("name")) + item.getString("phone");
            String where = String.valueOf(item.getString("address"));
            if (name.contains(keyword) && where.contains(address)) {
                result.add(item);
            }
        }
        return result;
    }

    // ---- groups ----

    static JSONObject group(Store store, String groupId) {
        JSONObject group = store.first("groups", g -> same(g.get("groupID"), groupId));
        if (group == null) {
            throw new StandInServer.ApiException("群不存在");
        }
        return group;
    }

    static List<JSONObject> members(Store store, String groupId) {
        return store.where("group_members", m -> same(m.get("groupID"), groupId));
    }

    static JSONObject member(Store store, String groupId, String userId) {
        return store.first("group_members", m -> same(m.get("groupID"), groupId) && same(m.get("userID"), userId));
    }

    /** The group as the app's GroupInfo reads it, with its members and their count. */
    static JSONObject groupInfo(Store store, JSONObject group) {
        JSONObject info = new JSONObject(group);
        info.remove("id");
        List<JSONObject> members = members(store, group.getString("groupID"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject m : members) {
            JSONObject copy = new JSONObject(m);
            copy.remove("id");
            list.add(copy);
        }
        info.put("members", list);
        info.put("memberCount", list.size());
        return info;
    }

    /** Adds a user to a group unless already in it; the caller saves. */
    static boolean addMember(Store store, String groupId, String userId, int roleLevel) {
        JSONObject user = store.find("users", userId);
        if (user == null || member(store, groupId, userId) != null) {
            return false;
        }
        JSONObject m = new JSONObject();
        m.put("groupID", groupId);
        m.put("userID", userId);
        m.put("nickname", user.getString("name"));
        m.put("faceURL", user.getString("avatar"));
        m.put("roleLevel", roleLevel);
        m.put("joinTime", System.currentTimeMillis());
        m.put("muteEndTime", 0);
        store.add("group_members", m);
        return true;
    }

    static Object createGroup(Store store, Request r) {
        String owner = plain(r.require("owner_id", "缺少群主"));
        store.user(owner, "用户不存在");
        String groupId = r.str("group_id");
        if (groupId == null || store.first("groups", g -> same(g.get("groupID"), groupId)) != null) {
            throw new StandInServer.ApiException("群号无效");
        }
        JSONObject group = new JSONObject();
        group.put("groupID", groupId);
        group.put("groupName", r.require("group_name", "请输入群名称"));
        group.put("faceURL", r.str("face_url"));
        group.put("ownerUserID", owner);
        group.put("creatorUserID", owner);
        group.put("status", 0);
        group.put("needVerification", 0);
        group.put("lookMemberInfo", 0);
        group.put("applyMemberFriend", 0);
        group.put("groupType", 0);
        group.put("createTime", System.currentTimeMillis());
        store.add("groups", group);
        addMember(store, groupId, owner, OWNER);
        // Type 1001 marks the chat notice as a creation. The owner is added first with role 100,
        // so listing the owner again in member_ids adds nothing.
        return addMembers(store, group, r, owner, 1001);
    }

    /**
     * Adds the users of member_ids to the group and answers it. The group's chat is told who added
     * whom, as a custom message of the given type (1001 created, 1002 invited) from that user.
     */
    static JSONObject addMembers(Store store, JSONObject group, Request r, String by, int type) {
        JSONArray invited = new JSONArray();
        for (String id : ids(r.str("member_ids"))) {
            if (addMember(store, group.getString("groupID"), id, MEMBER)) {
                invited.add(userItem(store.user(id)));
            }
        }
        store.save();
        if (!invited.isEmpty()) {
            JSONObject payload = new JSONObject();
            payload.put("type", type);
            payload.put("opUser", userItem(store.user(by)));
            payload.put("invitedUserList", invited);
            ImEndpoints.deliver(store, by, 2, group.getString("groupID"), payload, null);
        }
        return groupInfo(store, group);
    }

    /** Members may invite unless the group asks for verification (2): then only the owner. */
    static Object invite(Store store, Request r) {
        JSONObject group = group(store, r.require("group_id", "缺少群"));
        String groupId = group.getString("groupID");
        JSONObject inviter = member(store, groupId, r.require("user_id", "缺少用户"));
        if (inviter == null) {
            throw new StandInServer.ApiException("你不在该群中");
        }
        if (group.getIntValue("needVerification") == 2 && inviter.getIntValue("roleLevel") < OWNER) {
            throw new StandInServer.ApiException("该群需要群主验证");
        }
        return addMembers(store, group, r, inviter.getString("userID"), 1002);
    }

    /** The owner changes the join verification, mute (status 2), permissions, name or owner. */
    static Object updateGroup(Store store, Request r) {
        JSONObject group = group(store, r.require("group_id", "缺少群"));
        String groupId = group.getString("groupID");
        JSONObject operator = member(store, groupId, r.require("user_id", "缺少用户"));
        if (operator == null || operator.getIntValue("roleLevel") < OWNER) {
            throw new StandInServer.ApiException("只有群主可以操作");
        }
        for (String[] field : new String[][]{{"need_verification", "needVerification"}, {"status", "status"},
                {"look_member_info", "lookMemberInfo"}, {"apply_member_friend", "applyMemberFriend"}}) {
            if (r.str(field[0]) != null) {
                group.put(field[1], r.integer(field[0], 0));
            }
        }
        if (r.str("group_name") != null) {
            group.put("groupName", r.str("group_name"));
        }
        String newOwner = r.str("owner_id");
        if (newOwner != null) {
            JSONObject target = member(store, groupId, plain(newOwner));
            if (target == null) {
                throw new StandInServer.ApiException("新群主不在群中");
            }
            operator.put("roleLevel", MEMBER);
            target.put("roleLevel", OWNER);
            group.put("ownerUserID", target.getString("userID"));
        }
        store.save();
        return groupInfo(store, group);
    }

    // ---- points, pay password, red packets ----

    static StandInServer.Reply legacy(int code, String msg, Object data) {
        JSONObject body = new JSONObject();
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        // Code 1 gives errCode 0 with empty messages. Any other code gives errCode 10001 and
        // repeats msg in errMsg and errDlt.
        body.put("errCode", code == 1 ? 0 : 10001);
        body.put("errMsg", code == 1 ? "" : msg);
        body.put("errDlt", code == 1 ? "" : msg);
        return StandInServer.Reply.json(body);
    }

    static int balance(Store store, String userId) {
        int total = 0;
        for (JSONObject row : store.where("point_records", p -> same(p.get("m_id"), userId))) {
            total += row.getIntValue("point");
        }
        return total;
    }

    static synchronized Object addPoint(Store store, String userId, int point, String comments) {
        if (userId == null || store.find("users", userId) == null) {
            return legacy(0, "用户不存在", null);
        }
        // The balance is the sum of every record's point, so a negative point spends. For example,
        // a balance of 30 with point -50 gives -20, which is refused and leaves no record. The
        // static synchronized methods share one lock, so two spends cannot both pass this check.
        int total = balance(store, userId) + point;
        if (total < 0) {
            return legacy(0, "苗币余额不足", null);
        }
        JSONObject row = new JSONObject();
        row.put("m_id", userId);
        row.put("point", point);
        row.put("total", total);
        row.put("comments", comments);
        row.put("create_time", System.currentTimeMillis());
        store.insert("point_records", row);
        return legacy(1, "success", total);
    }

    static Object checkPayPassword(Store store, Request r) {
        String userId = r.str("userId", "m_id");
        JSONObject row = store.first("pay_password", p -> same(p.get("userId"), userId) || same(p.get("user_id"), userId));
        JSONObject user = store.find("users", userId);
        String stored = row != null ? row.getString("pay_password") : user == null ? null : user.getString("pay_password");
        if (stored == null || stored.isEmpty()) {
            return legacy(0, "未设置密码", null);
        }
        return stored.equals(r.str("pay_password")) ? legacy(1, "验证成功", null) : legacy(0, "密码不正确", null);
    }

    /** Records a packet whose points the sender already paid; a group packet is split now. */
    static Object sendRedPacket(Store store, Request r, boolean toGroup) {
        JSONObject packet = new JSONObject();
        packet.put("sender_id", r.require("sender_id", "缺少发送者"));
        packet.put("create_time", System.currentTimeMillis());
        if (toGroup) {
            String groupId = groupId(store, r.require("group_id", "缺少群"));
            int total = r.integer("total", 0);
            int count = r.integer("count", 0);
            if (count <= 0 || total < count || member(store, groupId, packet.getString("sender_id")) == null) {
                return legacy(0, "红包参数无效", null);
            }
            packet.put("group_id", groupId);
            packet.put("total", total);
            packet.put("comments", r.str("comments"));
            packet.put("shares", split(total, count, new Random()));
        } else {
            int point = r.integer("point", 0);
            if (point <= 0) {
                return legacy(0, "红包参数无效", null);
            }
            packet.put("receiver_id", r.require("receiver_id", "缺少接收者"));
            packet.put("total", point);
        }
        packet.put("received_by", new JSONArray());
        return legacy(1, "success", String.valueOf(store.insert("red_packets", packet).getIntValue("id")));
    }

    /** A group's id as stored: RedPacketActivity sends it without the "mmr_" that group ids carry. */
    static String groupId(Store store, String id) {
        // An id such as "12" that is not found as a group's id becomes "mmr_12".
        return store.first("groups", g -> same(g.get("groupID"), id)) != null ? id : "mmr_" + id;
    }

    /** Splits total into count random shares of at least 1 each. */
    static List<Integer> split(int total, int count, Random random) {
        List<Integer> cuts = new ArrayList<>();
        for (int i = 1; i < total && cuts.size() < count - 1; i++) {
            cuts.add(i);
        }
        Collections.shuffle(cuts, random);
        List<Integer> points = new ArrayList<>(cuts.subList(0, count - 1));
        points.add(0);
        points.add(total);
        Collections.sort(points);
        List<Integer> shares = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            shares.add(points.get(i) - points.get(i - 1));
        }
        return shares;
    }

    /** Marks a friend's packet opened; the app then adds the points itself (addPoint). */
    static synchronized Object receiveSingle(Store store, Request r) {
        JSONObject packet = store.find("red_packets", r.str("id"));
        String receiver = r.str("receiver_id");
        if (packet == null || packet.containsKey("group_id")) {
            return legacy(2, "红包不存在", null);
        }
        if (!same(packet.get("receiver_id"), receiver)) {
            return legacy(2, "这不是发给你的红包", null);
        }
        JSONArray receivedBy = packet.getJSONArray("received_by");
        // A friend's packet opens once, and the receiver's id is kept in received_by.
        if (!receivedBy.isEmpty()) {
            return legacy(0, "红包已领取", null);
        }
        receivedBy.add(receiver);
        store.save();
        return legacy(1, "领取成功", packet.getIntValue("total"));
    }

    /** Hands a group member the next share; the app then adds the points itself (addPoint). */
    static synchronized Object receiveGroup(Store store, Request r) {
        JSONObject packet = store.find("red_packets", r.str("transfer_id"));
        String receiver = r.str("receiver_id");
        if (packet == null || !same(packet.get("group_id"), groupId(store, r.str("group_id")))) {
            return legacy(2, "红包不存在", null);
        }
        if (member(store, packet.getString("group_id"), receiver) == null) {
            return legacy(2, "你不在该群中", null);
        }
        JSONArray receivedBy = packet.getJSONArray("received_by");
        JSONArray shares = packet.getJSONArray("shares");
        // A member gets at most one share, and shares are handed out in stored order: the nth
        // receiver gets shares[n-1]. Once every share is taken, further claims get code 0.
        if (receivedBy.contains(receiver) || receivedBy.size() >= shares.size()) {
            return legacy(0, "红包已领完", null);
        }
        int share = shares.getIntValue(receivedBy.size());
        receivedBy.add(receiver);
        store.save();
        return legacy(1, "领取成功", share);
    }
}
