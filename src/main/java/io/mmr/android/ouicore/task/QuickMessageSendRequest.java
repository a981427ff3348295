/*
 * Immutable request for posting a quick message. The buy and supply factories fix the type to
 * "BUY" or "SUPPLY". toParameters yields m_id, content and type, which QuickMessageSendService
 * copies in that order.
 */
package io.mmr.android.ouicore.task;

import java.util.LinkedHashMap;
import java.util.Map;

public final class QuickMessageSendRequest {
    private final long loginUserId;
    private final String content;
    private final String type;

    private QuickMessageSendRequest(long loginUserId, String content, String type) {
        this.loginUserId = loginUserId;
        this.content = content;
        this.type = type;
    }

    public static QuickMessageSendRequest buy(long loginUserId, String content) {
        return new QuickMessageSendRequest(loginUserId, content, "BUY");
    }

    public static QuickMessageSendRequest supply(long loginUserId, String content) {
        return new QuickMessageSendRequest(loginUserId, content, "SUPPLY");
    }

    public Map<String, Object> toParameters() {
        // A new LinkedHashMap on each call keeps insertion order, and callers may change it
        // without affecting this request.
        Map<String, Object> parameter = new LinkedHashMap<>();
        parameter.put("m_id", loginUserId);
        parameter.put("content", content);
        parameter.put("type", type);
        return parameter;
    }
}
