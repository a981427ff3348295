/*
 * Turns a contact-sync response into a list of users plus paging values. It accepts a JSON object,
 * a bare JSON array, or anything else, and the constructor clamps every field to a valid range.
 */
package io.mmr.android.ouicore.vm;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.entity.UserItem;

import java.util.ArrayList;
import java.util.List;

final class ContactSyncPageResult {
    final List<UserItem> users;
    final int pageIndex;
    final int pageSize;
    final int totalCount;
    final boolean hasMore;

    /**
     * Clamps to safe ranges: a null list becomes empty, pageIndex and pageSize are at least 1, and
     * totalCount is at least 0.
     */
    private ContactSyncPageResult(List<UserItem> users, int pageIndex, int pageSize, int totalCount, boolean hasMore) {
        this.users = users == null ? new ArrayList<>() : users;
        this.pageIndex = Math.max(1, pageIndex);
        this.pageSize = Math.max(1, pageSize);
        this.totalCount = Math.max(0, totalCount);
        this.hasMore = hasMore;
    }

    static ContactSyncPageResult fromResponse(Object response, int requestedPageIndex) {
        if (response instanceof JSONObject) {
            JSONObject json = (JSONObject) response;
            // The user list is read from the first of "list", "items" or "users" that holds an
            // array. If none does, the list is empty.
            JSONArray listArray = firstArray(json, "list", "items", "users");
            List<UserItem> items = listArray == null ? new ArrayList<>() : listArray.toJavaList(UserItem.class);
            int responsePageIndex = json.getIntValue("page_index");
            int responsePageSize = json.getIntValue("page_size");
            int responseTotalCount = json.getIntValue("total_count");
            // Without an explicit has_more, any non-empty page counts as having more, so an empty
            // page ends the sync.
            boolean responseHasMore = json.containsKey("has_more")
                    ? json.getBooleanValue("has_more")
                    : items.size() > 0;

            return new ContactSyncPageResult(
                    items,
                    responsePageIndex > 0 ? responsePageIndex : requestedPageIndex,
                    responsePageSize > 0 ? responsePageSize : Math.max(1, items.size()),
                    responseTotalCount,
                    responseHasMore
            );
        }

        // A bare array carries no paging fields, so its own size is used as both page size and
        // total count.
        if (response instanceof JSONArray) {
            List<UserItem> items = ((JSONArray) response).toJavaList(UserItem.class);
            return new ContactSyncPageResult(
                    items,
                    requestedPageIndex,
                    Math.max(1, items.size()),
                    items.size(),
                    items.size() > 0
            );
        }

        // Any other response type, including null, gives an empty last page with a page size of
        // 20.
        return new ContactSyncPageResult(new ArrayList<>(), requestedPageIndex, 20, 0, false);
    }

    /**
     * Based on pageIndex, which is the server's page_index when one was sent and the requested
     * page otherwise.
     */
    int nextPageIndex() {
        return pageIndex + 1;
    }

    private static JSONArray firstArray(JSONObject json, String... keys) {
        if (json == null || keys == null) {
            return null;
        }
        for (String key : keys) {
            Object value = json.get(key);
            if (value instanceof JSONArray) {
                return (JSONArray) value;
            }
        }
        return null;
    }
}
