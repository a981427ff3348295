/*
 * Converts chat messages into flat Snapshot records for favorites, and turns stored favorites back
 * into snapshots. map reads a Message by content type into one of four snapshot types, and throws
 * for anything isSupported rejects. toJson and fromJson move snapshots to and from JSON through
 * GsonHel. fromFavorite prefers JSON stored in a favorite's chat data and falls back to copying
 * the favorite's own fields.
 */
package io.mmr.android.ouiconversation.task;

import com.alibaba.fastjson2.JSON;

import io.mmr.android.ouicore.entity.FavoriteItem;
import io.mmr.android.ouicore.im.CustomMessagePayload;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.PictureElem;
import io.mmr.android.ouicore.im.model.PictureInfo;
import io.mmr.android.ouicore.im.model.VideoElem;
import io.mmr.android.ouicore.net.bage.GsonHel;
import io.mmr.android.ouicore.widget.SharePopupView;

public final class ChatMessageFavoriteMapper {
    private ChatMessageFavoriteMapper() {
    }

    /**
     * Has no setters, so it is filled only inside this class: directly by map and fromFavorite, or
     * through GsonHel in fromJson.
     */
    public static final class Snapshot {
        /**
         * fromFavorite's fallback takes the type from the favorite's type after the chat_ prefix,
         * so a favorite typed chat_text yields TYPE_TEXT.
         */
        public static final String TYPE_TEXT = "text";
        public static final String TYPE_PICTURE = "picture";
        public static final String TYPE_VIDEO = "video";
        public static final String TYPE_SHARE = "share";

        private String messageId;
        private String type;
        private String title;
        private String text;
        private String mediaUrl;
        private String thumbnailUrl;
        private String linkUrl;
        private String summary;
        private String customData;
        /**
         * Copied from VideoElem.getDuration or from the favorite; zero when a video message has no
         * video element.
         */
        private long duration;

        public String getMessageId() {
            return messageId;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getText() {
            return text;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getThumbnailUrl() {
            return thumbnailUrl;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getSummary() {
            return summary;
        }

        public String getCustomData() {
            return customData;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * Null-safe gate for map. Returns true for content types 101, 106, 102 and 104, or for a
     * message whose custom element carries a payload of type 10101. The share check runs only when
     * none of the four content types matched.
     */
    public static boolean isSupported(Message message) {
        if (message == null) {
            return false;
        }
        int contentType = message.getContentType();
        return contentType == 101
                || contentType == 106
                || contentType == 102
                || contentType == 104
                || isShareCommon(message);
    }

    /**
     * Throws IllegalArgumentException for anything isSupported rejects, so callers check first.
     * messageId is the client message id, copied without replacing null.
     */
    public static Snapshot map(Message message) {
        if (!isSupported(message)) {
            throw new IllegalArgumentException("Unsupported message type");
        }
        Snapshot snapshot = new Snapshot();
        snapshot.messageId = message.getClientMsgID();
        int contentType = message.getContentType();
        if (contentType == 101
                || contentType == 106) {
            snapshot.type = Snapshot.TYPE_TEXT;
            // For 106, the at-text content is used when that element exists. Otherwise, and always
            // for 101, the plain text element is read, and a missing text element gives "". The
            // text also serves as the title.
            snapshot.text = contentType == 106
                    && message.getAtTextElem() != null
                    ? value(message.getAtTextElem().getContent())
                    : message.getTextElem() == null ? "" : value(message.getTextElem().getContent());
            snapshot.title = snapshot.text;
            return snapshot;
        }
        if (contentType == 102) {
            snapshot.type = Snapshot.TYPE_PICTURE;
            // The thumbnail reuses the same URL; pictureUrl decides the fallback order.
            snapshot.mediaUrl = pictureUrl(message.getPictureElem());
            snapshot.thumbnailUrl = snapshot.mediaUrl;
            snapshot.title = "图片";
            return snapshot;
        }
        if (contentType == 104) {
            snapshot.type = Snapshot.TYPE_VIDEO;
            VideoElem video = message.getVideoElem();
            // The URL comes first, with the local path used when the URL is empty: a video with an
            // empty videoUrl and path p gives mediaUrl p. The thumbnail uses the same fallback
            // between snapshot URL and snapshot path.
            snapshot.mediaUrl = video == null ? "" : value(video.getVideoUrl());
            if (isEmpty(snapshot.mediaUrl) && video != null) {
                snapshot.mediaUrl = value(video.getVideoPath());
            }
            snapshot.thumbnailUrl = video == null ? "" : value(video.getSnapshotUrl());
            if (isEmpty(snapshot.thumbnailUrl) && video != null) {
                snapshot.thumbnailUrl = value(video.getSnapshotPath());
            }
            snapshot.duration = video == null ? 0 : video.getDuration();
            snapshot.title = "视频";
            return snapshot;
        }
        // Only share messages get here. isSupported passed and the four content types have already
        // returned, so isShareCommon held: the custom element exists and its data is non-empty.
        snapshot.type = Snapshot.TYPE_SHARE;
        snapshot.customData = message.getCustomElem().getData();
        // Parses the payload's data string into a ShareItem. If that yields null, title, summary,
        // link and thumbnail stay null and only customData is set.
        SharePopupView.ShareItem item = JSON.parseObject(CustomMessagePayload.parse(snapshot.customData).dataString(), SharePopupView.ShareItem.class);
        if (item != null) {
            snapshot.title = value(item.title);
            snapshot.summary = value(item.summary);
            snapshot.linkUrl = value(item.href);
            snapshot.thumbnailUrl = value(item.imageUrl);
        }
        return snapshot;
    }

    /**
     * Returns null for a null or non-chat favorite. Stored chat data that parses as a snapshot
     * wins. Otherwise a snapshot is rebuilt from the favorite's fields, with customData holding
     * the raw chat data.
     */
    public static Snapshot fromFavorite(FavoriteItem item) {
        if (item == null || !isChatFavorite(item.getType())) {
            return null;
        }
        Snapshot snapshot = fromJson(item.getChatData());
        if (snapshot != null) {
            return snapshot;
        }
        snapshot = new Snapshot();
        snapshot.messageId = value(item.getId());
        // isChatFavorite has already confirmed the chat_ prefix, so substring removes exactly that
        // prefix: chat_video gives video.
        snapshot.type = item.getType().substring("chat_".length());
        snapshot.title = value(item.getTitle());
        snapshot.text = value(item.getText());
        snapshot.mediaUrl = value(item.getMediaUrl());
        snapshot.thumbnailUrl = value(item.getThumbnailUrl());
        snapshot.linkUrl = value(item.getLinkUrl());
        snapshot.summary = value(item.getSummary());
        snapshot.customData = value(item.getChatData());
        snapshot.duration = item.getDuration();
        return snapshot;
    }

    public static boolean isChatFavorite(String type) {
        return type != null && type.startsWith("chat_");
    }

    /**
     * fromJson reads this form back, and fromFavorite applies it to a favorite's chat data.
     */
    public static String toJson(Snapshot snapshot) {
        return GsonHel.toJson(snapshot);
    }

    /**
     * Null or empty input gives null, and so does any RuntimeException thrown while parsing, which
     * lets fromFavorite fall back to the favorite's fields. Entities are undone before parsing, so
     * &quot; reaches the parser as a real quote.
     */
    public static Snapshot fromJson(String chatData) {
        if (isEmpty(chatData)) {
            return null;
        }
        try {
            return GsonHel.fromJson(unescapeHtmlEntities(chatData), Snapshot.class);
        } catch (RuntimeException ignore) {
            return null;
        }
    }

    /**
     * "&amp;" is replaced last. That way "&amp;quot;" becomes "&quot;" rather than being unescaped
     * twice into a quote.
     */
    private static String unescapeHtmlEntities(String text) {
        return text.replace("&quot;", "\"")
                .replace("&#34;", "\"")
                .replace("&apos;", "'")
                .replace("&#39;", "'")
                .replace("&#039;", "'")
                .replace("&lt;", "<")
                .replace("&gt;", ">")
                .replace("&amp;", "&");
    }

    /**
     * Checks that the custom element is non-null and its data non-empty before parsing, so parse
     * never receives null or empty data.
     */
    private static boolean isShareCommon(Message message) {
        return message.getCustomElem() != null
                && !isEmpty(message.getCustomElem().getData())
                && CustomMessagePayload.parse(message.getCustomElem().getData()).type() == 10101;
    }

    /**
     * Fallback order is source picture URL, then snapshot picture URL, then local source path,
     * then "". An empty URL counts as missing.
     */
    private static String pictureUrl(PictureElem pictureElem) {
        if (pictureElem == null) {
            return "";
        }
        PictureInfo source = pictureElem.getSourcePicture();
        if (source != null && !isEmpty(source.getUrl())) {
            return source.getUrl();
        }
        PictureInfo snapshot = pictureElem.getSnapshotPicture();
        if (snapshot != null && !isEmpty(snapshot.getUrl())) {
            return snapshot.getUrl();
        }
        return value(pictureElem.getSourcePath());
    }

    /**
     * Null and zero-length strings both count as empty; a string of spaces does not.
     */
    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }
}
