/*
 * Converts a chat Message into an MmrMessage for a given channel. toMmrMessage copies the ids,
 * sender, receiver, timestamp and read flag, and sets fixed direction and send-status values. It
 * then passes the content to toContent, which switches on the raw numeric content type and copies
 * fields from the matching element. Card content is serialized to a small JSON string by
 * toCardJson using Gson. All methods are static and share no state.
 */
package io.mmr.android.ouiconversation.vm;

import com.google.gson.JsonObject;

import io.mmr.android.ouicore.im.model.CardElem;
import io.mmr.android.ouicore.im.model.CustomElem;
import io.mmr.android.ouicore.im.model.FileElem;
import io.mmr.android.ouicore.im.model.LocationElem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.PictureElem;
import io.mmr.android.ouicore.im.model.PictureInfo;
import io.mmr.android.ouicore.im.model.SoundElem;
import io.mmr.android.ouicore.im.model.TextElem;
import io.mmr.android.ouicore.im.model.VideoElem;
import io.mmr.android.ouicore.im.provider.model.MmrChannel;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.im.provider.model.MmrMessageContent;

public final class MmrOutgoingMessageMapper {
    /**
     * Private constructor so the class is only used through its static methods.
     */
    private MmrOutgoingMessageMapper() {
    }

    public static MmrMessage toMmrMessage(Message message, MmrChannel channel) {
        MmrMessage result = new MmrMessage();
        // A null message returns early, so every field keeps its default, including a null content
        // and an unset channel.
        if (message == null) return result;
        result.clientMsgNo = message.getClientMsgID();
        result.messageId = message.getServerMsgID();
        result.channel = channel;
        result.senderId = message.getSendID();
        // When a channel is given, its channelId replaces the message's recvID as the receiver.
        result.receiverId = channel == null ? message.getRecvID() : channel.channelId;
        result.direction = 1;
        // A non-positive send time falls back to the create time, e.g. sendTime 0 and createTime
        // 500 gives 500.
        result.timestamp = message.getSendTime() > 0 ? message.getSendTime() : message.getCreateTime();
        result.sendStatus = 1;
        result.read = message.isRead();
        result.content = toContent(message);
        // Must run after toContent. It stores the mapped code (1 to 7 or 1000), not the message's
        // raw content type.
        result.contentType = result.content.type;
        return result;
    }

    private static MmrMessageContent toContent(Message message) {
        MmrMessageContent result = new MmrMessageContent();
        // Several raw types collapse into one mapped type. Any raw type not listed falls to the
        // default branch and becomes 1000.
        switch (message.getContentType()) {
            case 101:
            case 106:
            case 114:
                result.type = 1;
                // @-messages keep their text in atTextElem and quotes in quoteElem.
                TextElem textElem = message.getAtTextElem() != null ? message.getAtTextElem() : message.getTextElem();
                result.text = textElem == null ? "" : textElem.getContent();
                // A quote element replaces any at or plain text, even non-empty text. If the quote
                // text is null, the check below sees it as empty.
                if (message.getQuoteElem() != null) {
                    result.text = message.getQuoteElem().getText();
                }
                // With no text, the raw type is kept as a string in extraJson, e.g. raw 114 with
                // empty text gives extraJson "114".
                if (result.text == null || result.text.length() == 0) {
                    result.extraJson = String.valueOf(message.getContentType());
                }
                break;
            case 102:
            case 115:
                result.type = 2;
                PictureElem pictureElem = message.getPictureElem();
                // If the element is missing, the media fields keep their defaults. The same holds
                // in the sound, video, file and location branches.
                if (pictureElem != null) {
                    result.localPath = pictureElem.getSourcePath();
                    PictureInfo picture = pictureElem.getSourcePicture();
                    result.url = picture == null ? "" : picture.getUrl();
                    result.width = picture == null ? 0 : picture.getWidth();
                    result.height = picture == null ? 0 : picture.getHeight();
                    // File size is set to 0 for pictures rather than read from the picture info.
                    result.fileSize = 0;
                }
                break;
            case 103:
                result.type = 3;
                SoundElem soundElem = message.getSoundElem();
                if (soundElem != null) {
                    result.localPath = soundElem.getSoundPath();
                    result.url = soundElem.getSourceUrl();
                    result.fileSize = soundElem.getDataSize();
                    result.duration = soundElem.getDuration();
                }
                break;
            case 104:
                result.type = 4;
                VideoElem videoElem = message.getVideoElem();
                if (videoElem != null) {
                    result.localPath = videoElem.getVideoPath();
                    result.url = videoElem.getVideoUrl();
                    result.fileSize = videoElem.getVideoSize();
                    result.duration = videoElem.getDuration();
                    result.snapshotUrl = videoElem.getSnapshotUrl();
                }
                break;
            case 105:
                result.type = 5;
                FileElem fileElem = message.getFileElem();
                if (fileElem != null) {
                    result.localPath = fileElem.getFilePath();
                    result.url = fileElem.getSourceUrl();
                    result.fileName = fileElem.getFileName();
                    result.fileSize = fileElem.getFileSize();
                }
                break;
            case 109:
                result.type = 6;
                LocationElem locationElem = message.getLocationElem();
                if (locationElem != null) {
                    result.text = locationElem.getDescription();
                    result.latitude = locationElem.getLatitude();
                    result.longitude = locationElem.getLongitude();
                }
                break;
            case 108:
                result.type = 7;
                // Runs even when the card element is null. The JSON then holds three empty
                // strings.
                result.extraJson = toCardJson(message.getCardElem());
                break;
            default:
                result.type = 1000;
                CustomElem customElem = message.getCustomElem();
                // Custom data is passed through unchanged, or becomes "" when there is no custom
                // element.
                result.extraJson = customElem == null ? "" : customElem.getData();
                break;
        }
        return result;
    }

    private static String toCardJson(CardElem cardElem) {
        JsonObject object = new JsonObject();
        // Every key is always present, so a null card gives
        // {"faceURL":"","nickname":"","userID":""}.
        object.addProperty("faceURL", cardElem == null ? "" : nullToEmpty(cardElem.getFaceURL()));
        object.addProperty("nickname", cardElem == null ? "" : nullToEmpty(cardElem.getNickname()));
        object.addProperty("userID", cardElem == null ? "" : nullToEmpty(cardElem.getUserID()));
        return object.toString();
    }

    private static String nullToEmpty(String value) {
        // Lets callers always store a string, so the JSON properties above never hold null.
        return value == null ? "" : value;
    }
}
