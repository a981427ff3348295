/*
 * Turns a custom group system message payload into one line of chat text to show. format reads the
 * numeric type and pulls the operator and invited users from the payload's JSON body through
 * opUser and invitedUsers. It builds a sentence for type 1002 (someone invited members), 1001
 * (someone created the group and invited members) and 10104 (someone renamed the group). If none
 * of these apply, it falls back to the envelope's content, then to plain raw data, then to a fixed
 * "you joined the group chat" text. Each user object goes through UserRef.fromJson, so a name or
 * id is never null.
 */
package io.mmr.android.ouicore.im;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class WukongGroupSystemMessageFormatter {

    private WukongGroupSystemMessageFormatter() {
    }

    /**
     * A null payload returns the fixed joined text. The type-specific sentences are checked first,
     * so they take priority over any envelope content or raw data.
     */
    public static String format(CustomMessagePayload payload) {
        if (payload == null) {
            return "你已加入群聊";
        }
        int type = payload.type();
        UserRef op = opUser(payload);
        List<UserRef> invitedUsers = invitedUsers(payload);
        String invitedText = joinNames(invitedUsers);
        // An invite sentence is built only if at least one invited user has a name. For example,
        // operator realName "A" with invited "B" and "C" gives "A 邀请了 B、C 加入群聊". If no invited
        // user has a name, the code falls through to the fallbacks.
        if (type == 1002 && !isEmpty(invitedText)) {
            return displayNameOrDefault(op, "群成员") + " 邀请了 " + invitedText + " 加入群聊";
        }
        if (type == 1001 && !isEmpty(invitedText)) {
            String opName = displayNameOrDefault(op, "群成员");
            return opName + " 创建群聊，邀请了 " + invitedText + " 加入群聊";
        }
        // If the rename payload has no groupName or name, no sentence is built and the envelope
        // content is used instead.
        if (type == 10104) {
            String groupName = groupName(payload);
            if (!isEmpty(groupName)) {
                return displayNameOrDefault(op, "群成员") + " 将群名称修改为 \"" + groupName + "\"";
            }
        }
        // A missing envelope or a missing content key both end up empty here.
        String envelopeContent = payload.envelope() == null ? "" : payload.envelope().getString("content");
        if (!isEmpty(envelopeContent)) {
            return envelopeContent;
        }
        String rawData = payload.dataString();
        // Raw data that starts with "{" is taken to be JSON and is not shown. Plain text data is
        // returned as it is.
        if (!isEmpty(rawData) && !rawData.startsWith("{")) {
            return rawData;
        }
        return "你已加入群聊";
    }

    /**
     * Always returns a UserRef, never null. If the payload, the body or opUser is missing, its id
     * and name are both empty, and callers then fall back to a default name.
     */
    public static UserRef opUser(CustomMessagePayload payload) {
        JSONObject body = payload == null ? null : payload.body();
        return UserRef.fromJson(body == null ? null : body.getJSONObject("opUser"));
    }

    public static List<UserRef> invitedUsers(CustomMessagePayload payload) {
        JSONObject body = payload == null ? null : payload.body();
        List<UserRef> result = new ArrayList<>();
        if (body == null) {
            return result;
        }
        // The simple list is used first. The full invitedUserList is read only when the simple
        // list is missing or empty.
        JSONArray array = body.getJSONArray("simpleInvitedUserList");
        if (array == null || array.isEmpty()) {
            array = body.getJSONArray("invitedUserList");
        }
        if (array == null || array.isEmpty()) {
            return result;
        }
        for (int i = 0; i < array.size(); i++) {
            UserRef user = UserRef.fromJson(array.getJSONObject(i));
            // Users with an empty name are dropped. fromJson falls back to the user id, so only
            // entries with no name fields and no id, or entries that are not JSON objects, are
            // removed.
            if (!isEmpty(user.displayName)) {
                result.add(user);
            }
        }
        return result;
    }

    private static String groupName(CustomMessagePayload payload) {
        JSONObject body = payload == null ? null : payload.body();
        if (body == null) {
            return "";
        }
        // groupName takes priority over name, and the result is "" when both are empty.
        return firstNonEmpty(body.getString("groupName"), body.getString("name"));
    }

    private static String joinNames(List<UserRef> users) {
        StringBuilder builder = new StringBuilder();
        for (UserRef user : users) {
            // Null or unnamed users are skipped. The separator goes only between names, so the
            // result has no leading or trailing "、".
            if (user == null || isEmpty(user.displayName)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(user.displayName);
        }
        return builder.toString();
    }

    private static String displayNameOrDefault(UserRef user, String fallback) {
        return user == null || isEmpty(user.displayName) ? fallback : user.displayName;
    }

    public static final class UserRef {
        public final String userId;
        public final String displayName;

        private UserRef(String userId, String displayName) {
            this.userId = userId == null ? "" : userId;
            this.displayName = displayName == null ? "" : displayName;
        }

        private static UserRef fromJson(JSONObject object) {
            if (object == null) {
                return new UserRef("", "");
            }
            // The display name is the first non-empty value among realName, name, nickname,
            // nickName and phone, then the resolved user id.
            String userId = firstNonEmpty(object.getString("userID"), object.getString("id"));
            String displayName = firstNonEmpty(
                    object.getString("realName"),
                    object.getString("name"),
                    object.getString("nickname"),
                    object.getString("nickName"),
                    object.getString("phone"),
                    userId);
            return new UserRef(userId, displayName);
        }
    }

    /**
     * Returns the first value that is not null or empty, or "" if there is none, so callers never
     * get null.
     */
    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }
}
