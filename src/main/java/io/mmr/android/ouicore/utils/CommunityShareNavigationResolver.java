/*
 * Turns a share item from the share popup into a navigation target for an association or market
 * list or member screen. resolve picks a Destination from shareType. List types use only the
 * trimmed ext text as a keyword. Member types need info, converted to a JSON object by
 * toJsonObject, to carry a positive numeric id. Missing, unparsable or unknown input gives an
 * invalid Result instead of throwing, so callers should check isValid before reading the fields.
 */
package io.mmr.android.ouicore.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.mmr.android.ouicore.widget.SharePopupView;

public final class CommunityShareNavigationResolver {

    private CommunityShareNavigationResolver() {
    }

    public enum Destination {
        INVALID,
        ASSOCIATION_LIST,
        ASSOCIATION_MEMBERS,
        MARKET_LIST,
        MARKET_MEMBERS
    }

    /**
     * Immutable; each string field is either a safe() value or "", so it is never null.
     */
    public static final class Result {
        public final Destination destination;
        public final int id;
        public final String name;
        public final String logo;
        public final String location;
        public final String keyword;
        /**
         * Kept separate from destination; invalid() pairs it with INVALID, and valid() always sets
         * it to true.
         */
        private final boolean valid;

        private Result(Destination destination, int id, String name, String logo, String location, String keyword, boolean valid) {
            this.destination = destination;
            this.id = id;
            this.name = name;
            this.logo = logo;
            this.location = location;
            this.keyword = keyword;
            this.valid = valid;
        }

        private static Result valid(Destination destination, int id, String name, String logo, String location, String keyword) {
            return new Result(destination, id, name, logo, location, keyword, true);
        }

        private static Result invalid() {
            return new Result(Destination.INVALID, 0, "", "", "", "", false);
        }

        public boolean isValid() {
            return valid;
        }
    }

    public static Result resolve(SharePopupView.ShareItem shareItem) {
        if (shareItem == null || shareItem.shareType == null) {
            return Result.invalid();
        }
        // List destinations never read info, so id stays 0, and ext " food " becomes keyword
        // "food".
        if (shareItem.shareType == ShareType.AssociationList) {
            return Result.valid(Destination.ASSOCIATION_LIST, 0, "", "", "", safe(shareItem.ext).trim());
        }
        if (shareItem.shareType == ShareType.MarketList) {
            return Result.valid(Destination.MARKET_LIST, 0, "", "", "", safe(shareItem.ext).trim());
        }

        Destination destination;
        if (shareItem.shareType == ShareType.AssociationMembers) {
            destination = Destination.ASSOCIATION_MEMBERS;
        } else if (shareItem.shareType == ShareType.MarketMembers) {
            destination = Destination.MARKET_MEMBERS;
        } else {
            return Result.invalid();
        }

        // A null result covers null info, unparsable text and failed conversion, and all of them
        // end in an invalid Result.
        JSONObject source = toJsonObject(shareItem.info);
        if (source == null) {
            return Result.invalid();
        }
        // parseId turns "12" into 12, and null, "abc" or "12.5" into 0; the check below also
        // rejects 0 and negative ids.
        int id = parseId(source.getString("id"));
        if (id <= 0) {
            return Result.invalid();
        }
        // Only keyword is trimmed; name, logo and location keep their surrounding spaces.
        return Result.valid(
                destination,
                id,
                safe(source.getString("name")),
                safe(source.getString("logo")),
                safe(source.getString("location")),
                safe(source.getString("keyword")).trim()
        );
    }

    private static JSONObject toJsonObject(Object value) {
        if (value == null) {
            return null;
        }
        try {
            if (value instanceof JSONObject) {
                return (JSONObject) value;
            }
            if (value instanceof String) {
                return JSONObject.parseObject((String) value);
            }
            // Other objects are serialized with fastjson and parsed back, so their bean properties
            // become keys; any exception is caught and gives null.
            return JSONObject.parseObject(JSON.toJSONString(value));
        } catch (Exception ignored) {
            return null;
        }
    }

    private static int parseId(String rawId) {
        try {
            // Integer.parseInt does not trim, so " 12" fails here and yields 0.
            return Integer.parseInt(safe(rawId));
        } catch (Exception ignored) {
            return 0;
        }
    }

    private static String safe(String value) {
        return value == null ? "" : value;
    }
}
