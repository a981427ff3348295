/*
 * Converts between WuKongIM SDK message objects and the provider model, in both directions.
 * Incoming WKMsg objects are first flattened into MessageValues. toMmrMessage then derives
 * direction, receiver, content type, content, timestamp and send status from those values.
 * Outgoing content goes through toWuKongContent, which picks an SDK content class by provider
 * type; uploaded media and unrecognised types use this module's own content classes. Small integer
 * tables for content type, channel type and status serve both directions, and the class is static
 * with no state.
 */
package io.mmr.android.ouicore.im.wukong;

import com.xinbida.wukongim.entity.WKMsg;
import com.xinbida.wukongim.msgmodel.WKImageContent;
import com.xinbida.wukongim.msgmodel.WKMediaMessageContent;
import com.xinbida.wukongim.msgmodel.WKMessageContent;
import com.xinbida.wukongim.msgmodel.WKTextContent;
import com.xinbida.wukongim.msgmodel.WKVideoContent;
import com.xinbida.wukongim.msgmodel.WKVoiceContent;

import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.im.provider.model.MmrMessageContent;

public final class WuKongModelMapper {

    private WuKongModelMapper() {
    }

    /**
     * Copy of the WKMsg fields the mapper needs, so the client and gateway can pass messages
     * around without WKMsg; read is true only when the SDK flag equals 1.
     */
    static class MessageValues {
        String messageId;
        String clientMsgNo;
        String fromUid;
        String channelId;
        byte channelType;
        int contentType;
        String bodyJson;
        long timestamp;
        int status;
        boolean read;
        WKMessageContent content;
    }

    /**
     * A null SDK message gives an empty MmrMessage, not null.
     */
    public static MmrMessage toMmrMessage(WKMsg msg, String currentUid) {
        if (msg == null) {
            return new MmrMessage();
        }
        return toMmrMessage(toMessageValues(msg), currentUid);
    }

    /**
     * A null message yields values with default fields (null strings, zero numbers, false), which
     * toMmrMessage still turns into a message with a personal channel.
     */
    public static MessageValues toMessageValues(WKMsg msg) {
        MessageValues values = new MessageValues();
        if (msg == null) {
            return values;
        }
        values.messageId = msg.messageID;
        values.clientMsgNo = msg.clientMsgNO;
        values.fromUid = msg.fromUID;
        values.channelId = msg.channelID;
        values.channelType = msg.channelType;
        values.contentType = msg.type;
        values.bodyJson = msg.content;
        values.timestamp = msg.timestamp;
        values.status = msg.status;
        values.read = msg.readed == 1;
        values.content = msg.baseContentMsgModel;
        return values;
    }

    static MmrMessage toMmrMessage(MessageValues values, String currentUid) {
        MmrMessage message = new MmrMessage();
        if (values == null) {
            return message;
        }
        message.messageId = values.messageId;
        message.clientMsgNo = values.clientMsgNo;
        // A new channel is created even when channelId is null.
        message.channel = new MmrChannel(values.channelId, toMmrChannelType(values.channelType));
        message.senderId = values.fromUid;
        // Direction compares sender with currentUid; two nulls count as equal, so a null sender
        // with a null uid is marked as sent.
        message.direction = equals(values.fromUid, currentUid) ? MmrMessage.DIRECTION_SEND : MmrMessage.DIRECTION_RECEIVE;
        message.receiverId = receiverId(values, currentUid, message.direction);
        // contentType comes from the raw SDK number, whereas content.type may be set by the
        // content's class in toMmrContent, so the two can differ.
        message.contentType = toMmrContentType(values.contentType);
        message.content = toMmrContent(values.content, values.contentType);
        message.bodyJson = values.bodyJson;
        message.timestamp = normalizeTimestampMillis(values.timestamp);
        message.sendStatus = toMmrSendStatus(values.status);
        message.read = values.read;
        return message;
    }

    /**
     * Only an incoming message on channel type 1 gets the current user as receiver; an outgoing
     * one on type 1 keeps the channel id (the peer), and any other channel type always uses the
     * channel id.
     */
    private static String receiverId(MessageValues values, String currentUid, int direction) {
        if (values.channelType != 1) {
            return values.channelId;
        }
        if (direction == MmrMessage.DIRECTION_RECEIVE) {
            return currentUid;
        }
        return values.channelId;
    }

    public static MmrMessageContent toMmrContent(WKMessageContent content, int wkType) {
        MmrMessageContent mmrContent = new MmrMessageContent();
        // The starting type comes from the content object when present, otherwise from wkType; the
        // class checks below may overwrite it.
        mmrContent.type = toMmrContentType(content == null ? wkType : content.type);
        if (content == null) {
            return mmrContent;
        }
        // The concrete SDK class is tested before the type number, so a class match decides the
        // type whatever its type field holds.
        if (content instanceof WKTextContent) {
            mmrContent.type = MmrMessageContent.TYPE_TEXT;
            mmrContent.text = content.content;
            // extraJson holds the encoded body, or "" when encoding throws.
            mmrContent.extraJson = safeEncode(content);
            return mmrContent;
        }
        if (content instanceof WKImageContent) {
            mmrContent.type = MmrMessageContent.TYPE_IMAGE;
            mapMedia((WKMediaMessageContent) content, mmrContent);
            mmrContent.extraJson = safeEncode(content);
            return mmrContent;
        }
        if (content instanceof WKVoiceContent) {
            mmrContent.type = MmrMessageContent.TYPE_VOICE;
            mapMedia((WKMediaMessageContent) content, mmrContent);
            // The voice length field timeTrad is copied into duration.
            mmrContent.duration = ((WKVoiceContent) content).timeTrad;
            mmrContent.extraJson = safeEncode(content);
            return mmrContent;
        }
        if (content instanceof WKVideoContent) {
            WKVideoContent video = (WKVideoContent) content;
            mmrContent.type = MmrMessageContent.TYPE_VIDEO;
            mapMedia(video, mmrContent);
            mmrContent.snapshotUrl = video.cover;
            mmrContent.duration = video.second;
            mmrContent.fileSize = video.size;
            mmrContent.extraJson = safeEncode(content);
            return mmrContent;
        }
        // The location's description is carried in text, the same field toWuKongContent reads it
        // back from.
        if (content instanceof WuKongLocationContent) {
            WuKongLocationContent location = (WuKongLocationContent) content;
            mmrContent.type = MmrMessageContent.TYPE_LOCATION;
            mmrContent.latitude = location.latitude;
            mmrContent.longitude = location.longitude;
            mmrContent.text = location.description;
            mmrContent.extraJson = safeEncode(content);
            return mmrContent;
        }
        // Types 7 and 1000 keep the raw content string as extraJson instead of re-encoding it.
        // toWuKongContent reads extraJson first, so these payloads round-trip unchanged. Other
        // types above 1000, such as the 1001/1002 group notices, are re-encoded below.
        if (mmrContent.type == MmrMessageContent.TYPE_CUSTOM
                || mmrContent.type == MmrMessageContent.TYPE_CARD) {
            mmrContent.text = content.content;
            mmrContent.extraJson = nullToEmpty(content.content);
            return mmrContent;
        }
        // Other types keep the raw content string as text and the encoded body as extraJson.
        mmrContent.text = content.content;
        mmrContent.extraJson = safeEncode(content);
        if (mmrContent.type == MmrMessageContent.TYPE_FILE) {
            // A file's body carries what WuKongUploadedMediaContent wrote for it.
            org.json.JSONObject body = content.encodeMsg();
            // Missing keys give "" for the strings and 0 for size, as optString and optLong
            // default.
            mmrContent.url = body.optString("url");
            mmrContent.fileName = body.optString("fileName");
            mmrContent.fileSize = body.optLong("size");
        }
        return mmrContent;
    }

    public static WKMessageContent toWuKongContent(MmrMessageContent content) {
        // Null content is sent as an empty text message.
        if (content == null) {
            return new WKTextContent("");
        }
        if (content.type == MmrMessageContent.TYPE_TEXT) {
            return new WKTextContent(nullToEmpty(content.text));
        }
        if (content.type == MmrMessageContent.TYPE_IMAGE) {
            // An image with a remote URL is sent as already-uploaded media of type 2; without a
            // URL an SDK image is built from the local path, with "" when that path is null.
            if (!isEmpty(content.url)) {
                WuKongUploadedMediaContent media = new WuKongUploadedMediaContent(2);
                media.url = content.url;
                media.localPath = content.localPath;
                media.width = content.width;
                media.height = content.height;
                return media;
            }
            WKImageContent image = new WKImageContent(nullToEmpty(content.localPath));
            image.url = content.url;
            return image;
        }
        if (content.type == MmrMessageContent.TYPE_VOICE) {
            // Duration is cast to int here, so any fractional part is dropped.
            WKVoiceContent voice = new WKVoiceContent(nullToEmpty(content.localPath), (int) content.duration);
            voice.url = content.url;
            return voice;
        }
        if (content.type == MmrMessageContent.TYPE_VIDEO) {
            // Same split as images: with a URL the video goes as uploaded media of type 5,
            // otherwise as an SDK video object.
            if (!isEmpty(content.url)) {
                WuKongUploadedMediaContent media = new WuKongUploadedMediaContent(5);
                media.localPath = content.localPath;
                media.url = content.url;
                media.cover = content.snapshotUrl;
                media.second = content.duration;
                media.size = content.fileSize;
                return media;
            }
            WKVideoContent video = new WKVideoContent();
            video.localPath = content.localPath;
            video.url = content.url;
            video.cover = content.snapshotUrl;
            video.second = content.duration;
            video.size = content.fileSize;
            return video;
        }
        if (content.type == MmrMessageContent.TYPE_FILE) {
            // A file travels as SDK type 8, which toMmrContentType maps back to 5.
            WuKongUploadedMediaContent file = new WuKongUploadedMediaContent(8);
            file.url = content.url;
            file.localPath = content.localPath;
            file.fileName = content.fileName;
            file.size = content.fileSize;
            return file;
        }
        if (content.type == MmrMessageContent.TYPE_LOCATION) {
            // A null text becomes an empty description.
            WuKongLocationContent location = new WuKongLocationContent();
            location.latitude = content.latitude;
            location.longitude = content.longitude;
            location.description = nullToEmpty(content.text);
            return location;
        }
        // Every other type, including 7 and 1000 and up, is sent as custom content. extraJson
        // is preferred and text is the fallback, with "" when both are empty.
        WuKongCustomContent custom = new WuKongCustomContent(content.type);
        custom.content = firstNonEmpty(content.extraJson, content.text);
        return custom;
    }

    /**
     * Only 2 maps to group; every other byte, including the 0 of a defaulted MessageValues, maps
     * to personal.
     */
    public static int toMmrChannelType(byte wkChannelType) {
        return wkChannelType == 2 ? MmrChannel.TYPE_GROUP : MmrChannel.TYPE_PERSONAL;
    }

    /**
     * Inverse of toMmrChannelType: group gives 2 and everything else 1, so group and personal both
     * round-trip unchanged.
     */
    public static int toWuKongChannelType(int mmrChannelType) {
        return mmrChannelType == MmrChannel.TYPE_GROUP ? 2 : 1;
    }

    /**
     * Examples: 3 maps to image just as 2 does, 42 becomes TYPE_CUSTOM, and 1001 passes through as
     * 1001, like every value from 1000 up.
     */
    public static int toMmrContentType(int wkContentType) {
        if (wkContentType == 1) {
            return MmrMessageContent.TYPE_TEXT;
        }
        if (wkContentType == 2 || wkContentType == 3) {
            return MmrMessageContent.TYPE_IMAGE;
        }
        if (wkContentType == 4) {
            return MmrMessageContent.TYPE_VOICE;
        }
        if (wkContentType == 5) {
            return MmrMessageContent.TYPE_VIDEO;
        }
        if (wkContentType == 8) {
            return MmrMessageContent.TYPE_FILE;
        }
        if (wkContentType == 6) {
            return MmrMessageContent.TYPE_LOCATION;
        }
        if (wkContentType == 7) {
            return MmrMessageContent.TYPE_CARD;
        }
        return wkContentType < 1000 ? MmrMessageContent.TYPE_CUSTOM : wkContentType;
    }

    /**
     * 0 means sending and 1 success; any other value, negatives included, counts as failed.
     */
    public static int toMmrSendStatus(int wkStatus) {
        if (wkStatus == 0) {
            return MmrMessage.STATUS_SENDING;
        }
        if (wkStatus == 1) {
            return MmrMessage.STATUS_SUCCESS;
        }
        return MmrMessage.STATUS_FAILED;
    }

    private static void mapMedia(WKMediaMessageContent content, MmrMessageContent target) {
        target.localPath = content.localPath;
        target.url = content.url;
    }

    /**
     * Every exception from encoding is caught and turned into "", so extraJson set through this
     * helper is never null.
     */
    private static String safeEncode(WKMessageContent content) {
        try {
            return content.encodeMsg().toString();
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Null-safe equality in which two nulls are equal.
     */
    private static boolean equals(String left, String right) {
        if (left == null) {
            return right == null;
        }
        return left.equals(right);
    }

    private static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * A null or empty first value falls through to the second one, and then to "".
     */
    private static String firstNonEmpty(String first, String second) {
        if (first != null && first.length() > 0) {
            return first;
        }
        return nullToEmpty(second);
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }

    private static long normalizeTimestampMillis(long timestamp) {
        // Values in the Unix-seconds range (1e9 up to 1e10) are converted to milliseconds.
        final long SECS_MIN = 1000000000L;
        final long SECS_MAX = 10000000000L;
        // Example: 1234567890 becomes 1234567890000, while 1234567890123 and 0 are returned
        // unchanged.
        if (timestamp >= SECS_MIN && timestamp < SECS_MAX) {
            return timestamp * 1000L;
        }
        return timestamp;
    }
}
