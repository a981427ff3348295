/*
 * Converts provider messages into the UI's Message model. Each message gets its ids, time, sender,
 * read flag and send status copied, then session fields from its channel and a content element
 * from its content type. toOpenImMessages maps a list one to one, so a null entry becomes an empty
 * Message instead of being skipped. Missing content is tolerated throughout: each element builder
 * returns an empty or zero-filled element when content is null.
 */
package io.mmr.android.ouiconversation.vm;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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

import java.util.ArrayList;
import java.util.List;

public final class MmrMessageUiMapper {

    private MmrMessageUiMapper() {
    }

    public static List<Message> toOpenImMessages(List<MmrMessage> messages) {
        List<Message> result = new ArrayList<>();
        // A null list gives an empty list, never null.
        if (messages == null) {
            return result;
        }
        for (MmrMessage message : messages) {
            result.add(toOpenImMessage(message));
        }
        return result;
    }

    public static Message toOpenImMessage(MmrMessage mmrMessage) {
        Message message = new Message();
        if (mmrMessage == null) {
            // A null input still gives a new Message, with none of the fields below set.
            return message;
        }
        message.setClientMsgID(mmrMessage.clientMsgNo);
        message.setServerMsgID(mmrMessage.messageId);
        // The provider has a single timestamp, and it is used for both the creation and the send
        // time.
        message.setCreateTime(mmrMessage.timestamp);
        message.setSendTime(mmrMessage.timestamp);
        message.setSendID(mmrMessage.senderId);
        message.setRecvID(mmrMessage.receiverId);
        message.setRead(mmrMessage.read);
        message.setStatus(toOpenImStatus(mmrMessage.sendStatus));
        // The channel is applied after setRecvID, so for a single chat the channel id replaces
        // receiverId; for example, receiverId "u2" with channel ("u3", 1) ends with recvID "u3".
        applyChannel(message, mmrMessage.channel);
        applyContent(message, mmrMessage.content, mmrMessage.contentType);
        return message;
    }

    // Channel type 2 maps to a group session (2), anything else to a single chat (1).
    private static void applyChannel(Message message, MmrChannel channel) {
        // With no channel, the session type falls back to single chat and recvID keeps the
        // receiverId.
        if (channel == null) {
            message.setSessionType(1);
            return;
        }
        if (channel.channelType == 2) {
            message.setSessionType(2);
            message.setGroupID(channel.channelId);
        } else {
            message.setSessionType(1);
            message.setRecvID(channel.channelId);
        }
    }

    // Maps the provider's content type to the UI's message content type; unknown types become custom messages.
    private static void applyContent(Message message, MmrMessageContent content, int contentType) {
        // The content object's own type wins over the message-level contentType, which is used
        // only when content is null; for example, null content with contentType 1 gives a text
        // message with empty text.
        int type = content == null ? contentType : content.type;
        if (type == 1) {
            message.setContentType(101);
            TextElem textElem = new TextElem();
            textElem.setContent(content == null ? "" : content.text);
            message.setTextElem(textElem);
        } else if (type == 2) {
            message.setContentType(102);
            message.setPictureElem(toPictureElem(content));
        } else if (type == 3) {
            message.setContentType(103);
            message.setSoundElem(toSoundElem(content));
        } else if (type == 4) {
            message.setContentType(104);
            message.setVideoElem(toVideoElem(content));
        } else if (type == 5) {
            message.setContentType(105);
            message.setFileElem(toFileElem(content));
        } else if (type == 6) {
            // Provider types 6 and 7 map to 109 and 108, so the UI numbers do not follow the
            // provider's order here.
            message.setContentType(109);
            message.setLocationElem(toLocationElem(content));
        } else if (type == 7) {
            message.setContentType(108);
            message.setCardElem(toCardElem(content));
        } else {
            // Any other type, such as 0 or 9, becomes custom type 110 with extraJson as its data.
            message.setContentType(110);
            CustomElem customElem = new CustomElem();
            customElem.setData(content == null ? "" : content.extraJson);
            message.setCustomElem(customElem);
        }
    }

    private static PictureElem toPictureElem(MmrMessageContent content) {
        PictureElem elem = new PictureElem();
        elem.setSourcePath(content == null ? "" : content.localPath);
        PictureInfo info = new PictureInfo();
        info.setUrl(content == null ? "" : content.url);
        info.setWidth(content == null ? 0 : content.width);
        info.setHeight(content == null ? 0 : content.height);
        // One PictureInfo instance backs all three picture variants, so setting the URL on one of
        // them changes all three.
        elem.setSourcePicture(info);
        elem.setBigPicture(info);
        elem.setSnapshotPicture(info);
        return elem;
    }

    private static SoundElem toSoundElem(MmrMessageContent content) {
        SoundElem elem = new SoundElem();
        if (content == null) {
            return elem;
        }
        elem.setSoundPath(content.localPath);
        elem.setSourceUrl(content.url);
        elem.setDataSize(content.fileSize);
        elem.setDuration(content.duration);
        return elem;
    }

    private static VideoElem toVideoElem(MmrMessageContent content) {
        VideoElem elem = new VideoElem();
        if (content == null) {
            return elem;
        }
        elem.setVideoPath(content.localPath);
        elem.setVideoUrl(content.url);
        elem.setVideoSize(content.fileSize);
        elem.setDuration(content.duration);
        elem.setSnapshotUrl(content.snapshotUrl);
        elem.setSnapshotPath(content.snapshotUrl);
        return elem;
    }

    private static FileElem toFileElem(MmrMessageContent content) {
        FileElem elem = new FileElem();
        if (content == null) {
            return elem;
        }
        elem.setFilePath(content.localPath);
        elem.setSourceUrl(content.url);
        elem.setFileName(content.fileName);
        elem.setFileSize(content.fileSize);
        return elem;
    }

    private static LocationElem toLocationElem(MmrMessageContent content) {
        LocationElem elem = new LocationElem();
        if (content == null) {
            return elem;
        }
        elem.setDescription(content.text);
        elem.setLatitude(content.latitude);
        elem.setLongitude(content.longitude);
        return elem;
    }

    private static CardElem toCardElem(MmrMessageContent content) {
        CardElem elem = new CardElem();
        // Missing or empty JSON gives a card with no fields set.
        if (content == null || content.extraJson == null || content.extraJson.length() == 0) {
            return elem;
        }
        // Malformed JSON, a non-object root or a value that cannot be read as a string is
        // swallowed; fields set before the failure keep their values, so a valid userID followed
        // by an object-valued nickname leaves only userID set.
        try {
            JsonObject object = new JsonParser().parse(content.extraJson).getAsJsonObject();
            elem.setUserID(getString(object, "userID"));
            elem.setNickname(getString(object, "nickname"));
            elem.setFaceURL(getString(object, "faceURL"));
        } catch (Exception ignore) {
        }
        return elem;
    }

    private static String getString(JsonObject object, String key) {
        // Absent keys and JSON null both read as an empty string.
        return object == null || !object.has(key) || object.get(key).isJsonNull()
            ? ""
            : object.get(key).getAsString();
    }

    // Send states 1, 3 and 4 carry over unchanged; every other state counts as sent (2).
    private static int toOpenImStatus(int sendStatus) {
        if (sendStatus == 1) {
            return 1;
        }
        if (sendStatus == 3) {
            return 3;
        }
        if (sendStatus == 4) {
            return 4;
        }
        // For example, status 0 or 5 becomes 2.
        return 2;
    }
}
