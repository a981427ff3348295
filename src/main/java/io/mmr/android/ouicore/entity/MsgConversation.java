/*
 * Wraps one conversation for the conversation list, built from one of three sources. The sources
 * are an SDK ConversationInfo with its latest Message, an MmrConversation, or a bare id, name,
 * text and avatar for a local single chat. Each constructor fills lastMsg with the preview text,
 * and the MmrConversation path builds it through buildMmrPreview, which hands custom messages to
 * buildCustomPreview and its JSON helpers. equals, hashCode and the key and channel getters prefer
 * conversationInfo when present and fall back to mmrConversation, so list code can treat both
 * sources alike.
 */
package io.mmr.android.ouicore.entity;

import android.text.SpannableStringBuilder;
import android.util.Log;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.im.CustomMessagePayload;
import io.mmr.android.ouicore.im.IMUtil;
import io.mmr.android.ouicore.im.model.ConversationInfo;
import io.mmr.android.ouicore.im.model.ConversationType;
import io.mmr.android.ouicore.im.model.GroupAtType;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.Opt;
import io.mmr.android.ouicore.im.provider.model.MmrConversation;
import io.mmr.android.ouicore.im.provider.model.MmrMessage;
import io.mmr.android.ouicore.im.provider.model.MmrMessageContent;

import java.util.Objects;

// 客户端使用的数据结构，是SDK的会话结构和UI展示需要信息的结合体，这是拓展需要的model
public class MsgConversation {
    public ConversationInfo conversationInfo;
    public NotificationMsg notificationMsg;
    public CharSequence lastMsg;
    public MmrConversation mmrConversation;
    public String lastCheckTime;

    public MsgConversation(Message message, ConversationInfo conversationInfo) {
        // Exceptions are caught and logged at debug level, so construction never throws, and
        // fields set before the failure keep their values.
        try {
            lastMsg = "";
            if (null != message) {
                // buildExpandInfo runs on the message before the preview is parsed, and the flag
                // passed to getMsgParse is true only for super group chats.
                IMUtil.buildExpandInfo(message);
                lastMsg = IMUtil.getMsgParse(message, conversationInfo.getConversationType() == ConversationType.SUPER_GROUP_CHAT);
            }
            this.conversationInfo = conversationInfo;
            // Any @ state other than normal adds a prefix tag in front of the preview.
            if (conversationInfo.getGroupAtType() != GroupAtType.AT_NORMAL) {
                lastMsg = IMUtil.getPrefixTag(lastMsg, conversationInfo);
            }
            if (message != null) {
                if (message.getContentType() == 1501) {
                    notificationMsg = null;
                }
            }
            if (conversationInfo.getRecvMsgOpt() != Opt.NORMAL) {
                if (conversationInfo.getUnreadCount() > 0L) {
                    // With a receive option other than normal and, say, 3 unread, the preview
                    // becomes "[3", then the R.string.count text, then "] ", then the earlier
                    // preview. A SpannableStringBuilder is used so that spans already in lastMsg
                    // are kept when it is appended.
                    lastMsg = new SpannableStringBuilder("[" + conversationInfo.getUnreadCount() + BaseApp.inst().getString(R.string.count) + "] ").append(lastMsg);
                }
            }
        } catch (Exception e) {
            Log.d("MsgConversation", e.getMessage());
        }

    }

    public MsgConversation(MmrConversation conversation) {
        mmrConversation = conversation;
        // A null conversation gives an empty preview and an empty lastCheckTime; otherwise
        // lastCheckTime is the last message timestamp as decimal text. conversationInfo stays null
        // here, so the fallback branches of the methods below apply.
        lastMsg = buildMmrPreview(conversation == null ? null : conversation.latestMessage);
        lastCheckTime = conversation == null ? "" : String.valueOf(conversation.lastMessageTimestamp);
    }

    public MsgConversation(String convId, String name, String lastMsg1, String faceURL) {
        // Builds a local single-chat entry with zero unread, the normal receive option, not
        // pinned, and the current time as the latest send time.
        ConversationInfo conversationInfo1 = new ConversationInfo();
        conversationInfo1.setConversationID(convId);
        conversationInfo1.setShowName(name);
        conversationInfo1.setFaceURL(faceURL);
        conversationInfo1.setConversationType(ConversationType.SINGLE_CHAT);
        conversationInfo1.setUnreadCount(0L);
        conversationInfo1.setLatestMsgSendTime(System.currentTimeMillis());
        conversationInfo1.setRecvMsgOpt(Opt.NORMAL);
        conversationInfo1.setPinned(false);
        conversationInfo = conversationInfo1;
        lastMsg = lastMsg1;
        notificationMsg = null;
        lastCheckTime = "";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MsgConversation)) return false;
        MsgConversation that = (MsgConversation) o;
        // Two SDK-backed items compare by ConversationInfo.equals. Otherwise, if either side has
        // an MmrConversation, they compare by that. The last line is reached only when neither
        // side has one, and it is true only when both conversationInfo values are null.
        if (conversationInfo != null && that.conversationInfo != null) {
            return conversationInfo.equals(that.conversationInfo);
        }
        if (mmrConversation != null || that.mmrConversation != null) {
            return Objects.equals(mmrConversation, that.mmrConversation);
        }
        return Objects.equals(conversationInfo, that.conversationInfo);
    }

    @Override
    public int hashCode() {
        if (conversationInfo != null) {
            // Hashes only the conversation ID when conversationInfo is present, and the whole
            // MmrConversation otherwise.
            return Objects.hash(conversationInfo.getConversationID());
        }
        return Objects.hash(mmrConversation);
    }

    public String getConversationKey() {
        // Returns the SDK conversation ID, else the MmrConversation key, else null when the object
        // has neither.
        if (conversationInfo != null) return conversationInfo.getConversationID();
        return mmrConversation == null ? null : mmrConversation.getKey();
    }

    public String getChannelId() {
        if (conversationInfo != null) {
            // A non-empty group ID wins over the user ID, so a group conversation uses its group
            // as the channel.
            if (conversationInfo.getGroupID() != null && conversationInfo.getGroupID().length() > 0) {
                return conversationInfo.getGroupID();
            }
            return conversationInfo.getUserID();
        }
        return mmrConversation != null && mmrConversation.channel != null ? mmrConversation.channel.channelId : null;
    }

    public int getChannelType() {
        if (conversationInfo != null) {
            int type = conversationInfo.getConversationType();
            // SDK conversation types 2 and 3 map to channel type 2, and every other type maps to
            // 1; for example type 3 gives 2 and type 4 gives 1.
            return type == 2 || type == 3 ? 2 : 1;
        }
        // With no channel data the default channel type is 1.
        return mmrConversation != null && mmrConversation.channel != null ? mmrConversation.channel.channelType : 1;
    }

    private CharSequence buildMmrPreview(MmrMessage message) {
        if (message == null) return "";
        MmrMessageContent content = message.content;
        // The content's own type wins when content exists; a message without content falls back to
        // its contentType.
        int type = content == null ? message.contentType : content.type;
        // The derived type is checked in a fixed order: 1201 gives the friend-added notice, 1
        // gives the raw text or empty, and 2 to 6 give fixed labels for image, voice, video, file
        // and location.
        if (type == 1201) return "您已添加对方为好友";
        if (type == 1) return content != null && content.text != null ? content.text : "";
        if (type == 2) return "[图片]";
        if (type == 3) return "[语音]";
        if (type == 4) return "[视频]";
        if (type == 5) return "[文件]";
        if (type == 6) return "[位置]";
        // Types 7 and 1000 go through buildCustomPreview. An empty result there falls through to
        // the generic [消息] label, which also covers every type not listed.
        if (type == 7 || type == 1000) {
            CharSequence customPreview = buildCustomPreview(message);
            if (customPreview.length() > 0) return customPreview;
        }
        return "[消息]";
    }

    private CharSequence buildCustomPreview(MmrMessage message) {
        MmrMessageContent content = message.content;
        String data = content == null ? "" : content.extraJson;
        CustomMessagePayload payload = CustomMessagePayload.parse(data);
        // The custom payload is parsed from extraJson first, and again from the customElem data in
        // bodyJson only when that first parse yields type 0 and bodyJson is non-empty.
        if (payload.type() == 0 && message.bodyJson != null && message.bodyJson.length() > 0) {
            payload = CustomMessagePayload.parse(customDataFromBodyJson(message.bodyJson));
        }
        int type = payload.type();
        String customData = payload.dataString();
        // 无自定义类型的名片消息按名片处理
        if (type == 0 && content != null && content.type == 7) {
            type = 7;
            customData = content.extraJson == null ? "" : content.extraJson;
        }
        // Each known type reads one key from customData and puts it into a label, and an empty or
        // missing value leaves the bare label. For example type 900 with breed apple gives
        // 供应:[apple], and type 901 with name Fresh gives 店铺:[Fresh的店铺].
        if (type == 7) {
            String nickname = valueFromJson(customData, "nickname");
            return nickname.length() == 0 ? "[名片]" : "[名片] " + nickname;
        }
        if (type == 900) {
            String breed = valueFromJson(customData, "breed");
            return breed.length() == 0 ? "供应" : "供应:[" + breed + "]";
        }
        if (type == 901) {
            String storeName = valueFromJson(customData, "name");
            return storeName.length() == 0 ? "店铺" : "店铺:[" + storeName + "的店铺]";
        }
        if (type == 902) {
            String message1 = valueFromJson(customData, "redMsg");
            return message1.length() == 0 ? "[红包]" : "[红包] " + message1;
        }
        if (type == 10101) {
            String title = valueFromJson(customData, "title");
            return title.length() == 0 ? "分享" : "分享:[" + title + "]";
        }
        // Unknown types return empty so that buildMmrPreview falls back to its generic label.
        return "";
    }

    private String customDataFromBodyJson(String bodyJson) {
        // Returns the data string of the customElem object; an absent customElem or unparsable
        // JSON gives an empty string.
        try {
            JSONObject object = JSON.parseObject(bodyJson);
            JSONObject custom = object.getJSONObject("customElem");
            return custom == null ? "" : custom.getString("data");
        } catch (Exception ignored) {
            return "";
        }
    }

    private String valueFromJson(String json, String key) {
        // Never throws: unparsable JSON, a null parse result or a missing key all give an empty
        // string, while {"title":"Hi"} with key title gives Hi.
        try {
            JSONObject object = JSON.parseObject(json);
            String value = object == null ? null : object.getString(key);
            return value == null ? "" : value;
        } catch (Exception ignored) {
            return "";
        }
    }
}
