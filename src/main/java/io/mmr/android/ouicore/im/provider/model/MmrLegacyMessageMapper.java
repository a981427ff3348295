/*
 * Converts MmrMessage objects into the legacy Message model. It copies ids, times, sender and
 * status, sets the session fields from the channel, then picks a legacy content code and element
 * from the content type. A missing channel, content or card JSON produces defaults instead of
 * failing, so every input yields a Message.
 */
package io.mmr.android.ouicore.im.provider.model;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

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

import java.util.ArrayList;
import java.util.List;

public final class MmrLegacyMessageMapper {
    private MmrLegacyMessageMapper() {
    }

    /**
     * A null list gives an empty list, and null elements become blank Messages, so the output has
     * the same size as the input.
     */
    public static List<Message> toLegacyMessages(List<MmrMessage> messages) {
        List<Message> result = new ArrayList<>();
        if (messages == null) {
            return result;
        }
        for (MmrMessage message : messages) {
            result.add(toLegacyMessage(message));
        }
        return result;
    }

    /**
     * A null source returns a new Message with nothing set. Create time and send time both come
     * from the single timestamp.
     */
    public static Message toLegacyMessage(MmrMessage source) {
        Message message = new Message();
        if (source == null) {
            return message;
        }

        message.setClientMsgID(source.clientMsgNo);
        message.setServerMsgID(source.messageId);
        message.setCreateTime(source.timestamp);
        message.setSendTime(source.timestamp);
        message.setSendID(source.senderId);
        message.setRecvID(source.receiverId);
        message.setRead(source.read);
        message.setStatus(toLegacyStatus(source.sendStatus));
        applyChannel(message, source);
        applyContent(message, source);
        return message;
    }

    /**
     * Only TYPE_GROUP produces session type 2 with a group id. A personal channel, any other type
     * and a null channel all produce 1.
     */
    private static void applyChannel(Message message, MmrMessage source) {
        MmrChannel channel = source.channel;
        if (channel == null) {
            message.setSessionType(1);
            return;
        }
        if (channel.channelType == MmrChannel.TYPE_GROUP) {
            message.setSessionType(2);
            message.setGroupID(channel.channelId);
            return;
        }
        message.setSessionType(1);
        // A personal channel keeps a non-empty receiverId and otherwise uses the channel id as the
        // receiver.
        message.setRecvID(source.receiverId != null && source.receiverId.length() != 0
                ? source.receiverId
                : channel.channelId);
    }

    private static void applyContent(Message message, MmrMessage source) {
        MmrMessageContent content = source.content;
        // When content is present, its own type wins over the message's contentType. The message
        // field is used only when content is null.
        int type = source.contentType;
        if (content != null) {
            type = content.type;
        }

        // Legacy codes used: text 101, image 102, voice 103, video 104, file 105, card 108,
        // location 109.
        if (type == MmrMessageContent.TYPE_TEXT) {
            message.setContentType(101);
            TextElem textElem = new TextElem();
            // Null content gives empty text instead of a null field.
            textElem.setContent(content != null ? content.text : "");
            message.setTextElem(textElem);
        } else if (type == MmrMessageContent.TYPE_IMAGE) {
            message.setContentType(102);
            message.setPictureElem(toPictureElem(content));
        } else if (type == MmrMessageContent.TYPE_VOICE) {
            message.setContentType(103);
            message.setSoundElem(toSoundElem(content));
        } else if (type == MmrMessageContent.TYPE_VIDEO) {
            message.setContentType(104);
            message.setVideoElem(toVideoElem(content));
        } else if (type == MmrMessageContent.TYPE_FILE) {
            message.setContentType(105);
            message.setFileElem(toFileElem(content));
        } else if (type == MmrMessageContent.TYPE_LOCATION) {
            message.setContentType(109);
            message.setLocationElem(toLocationElem(content));
        } else if (type == MmrMessageContent.TYPE_CARD) {
            message.setContentType(108);
            message.setCardElem(toCardElem(content, source.bodyJson));
        } else {
            // Unknown types below the custom range fall back to the legacy custom type
            message.setContentType(type < MmrMessageContent.TYPE_CUSTOM ? 110 : type);
            CustomElem customElem = new CustomElem();
            // extraJson is preferred. When it is null or empty, the raw bodyJson is used instead,
            // and a final null becomes "".
            String data = content != null ? content.extraJson : "";
            if ((data == null || data.length() == 0) && source.bodyJson != null) {
                data = source.bodyJson;
            }
            customElem.setData(data != null ? data : "");
            message.setCustomElem(customElem);
        }
    }

    /**
     * One PictureInfo instance serves as source, big and snapshot picture, so a change to one
     * changes all three. Width and height are not copied.
     */
    private static PictureElem toPictureElem(MmrMessageContent content) {
        PictureElem elem = new PictureElem();
        elem.setSourcePath(content != null ? content.localPath : "");
        PictureInfo picture = new PictureInfo();
        picture.setUrl(content != null ? content.url : "");
        elem.setSourcePicture(picture);
        elem.setBigPicture(picture);
        elem.setSnapshotPicture(picture);
        return elem;
    }

    /**
     * Null content returns an element with nothing set. The video, file and location helpers below
     * do the same.
     */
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
        elem.setFileName(content.fileName);
        elem.setFilePath(content.localPath);
        elem.setSourceUrl(content.url);
        elem.setFileSize(content.fileSize);
        return elem;
    }

    private static LocationElem toLocationElem(MmrMessageContent content) {
        LocationElem elem = new LocationElem();
        if (content == null) {
            return elem;
        }
        elem.setLatitude(content.latitude);
        elem.setLongitude(content.longitude);
        // The location description is taken from the content's text field.
        elem.setDescription(content.text);
        return elem;
    }

    /**
     * Reads the card from extraJson, falling back to bodyJson when extraJson is empty. If both are
     * empty, the element is returned unset.
     */
    private static CardElem toCardElem(MmrMessageContent content, String bodyJson) {
        CardElem elem = new CardElem();
        String cardJson = content != null ? content.extraJson : "";
        if ((cardJson == null || cardJson.length() == 0) && bodyJson != null) {
            cardJson = bodyJson;
        }
        if (cardJson == null || cardJson.length() == 0) {
            return elem;
        }
        try {
            JSONObject object = JSON.parseObject(cardJson);
            // The card may be wrapped as a JSON string under "content"
            if (object != null && object.containsKey("content")) {
                String nested = object.getString("content");
                if (nested != null && nested.length() > 0) {
                    JSONObject nestedObject = JSON.parseObject(nested);
                    if (nestedObject != null) {
                        object = nestedObject;
                    }
                }
            }
            if (object != null) {
                elem.setUserID(object.getString("userID"));
                elem.setNickname(object.getString("nickname"));
                elem.setFaceURL(object.getString("faceURL"));
            }
        } catch (Exception ignored) {
        }
        return elem;
    }

    /**
     * Maps FAILED to 3 and SUCCESS to 2. SENDING, REVOKED and any other value all map to 1.
     */
    private static int toLegacyStatus(int sendStatus) {
        if (sendStatus == MmrMessage.STATUS_FAILED) {
            return 3;
        }
        if (sendStatus == MmrMessage.STATUS_SUCCESS) {
            return 2;
        }
        return 1;
    }
}
