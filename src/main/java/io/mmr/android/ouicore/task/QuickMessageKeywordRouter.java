package io.mmr.android.ouicore.task;

import io.mmr.android.ouicore.entity.KeywordItem;
import io.mmr.android.ouicore.im.QuickMessagePayloadParser;

import java.util.List;

/**
 * Chooses the sender id and nickname for a quick message. It extracts the content from the raw
 * payload and takes the first keyword that matches. A match gives the login id plus the keyword
 * id, with the keyword appended to the fixed nickname prefix. Otherwise the sender is the login id
 * plus "00" under the plain nickname; for login "12" and keyword id "5", the sender becomes "125".
 */
public final class QuickMessageKeywordRouter {
    private QuickMessageKeywordRouter() {
    }

    public static RouteResult resolve(String rawData, String loginUserId, List<KeywordItem> keywords) {
        String content = QuickMessagePayloadParser.extractContent(rawData);
        KeywordItem keyword = VoiceBroadcastKeywordMatcher.firstMatchedKeyword(content, keywords);
        // A matched keyword with a null id falls through to the common route.
        if (keyword != null && keyword.getId() != null) {
            return new RouteResult(loginUserId + keyword.getId(), "青禾汇求购:" + keyword.getKeyword());
        }
        return new RouteResult(loginUserId + "00", "青禾汇求购");
    }

    public static final class RouteResult {
        public final String senderId;
        public final String senderNickname;

        public RouteResult(String senderId, String senderNickname) {
            this.senderId = senderId;
            this.senderNickname = senderNickname;
        }
    }
}
