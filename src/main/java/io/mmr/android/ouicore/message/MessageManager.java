/*
 * Builds outgoing user text messages. createTextMessage checks the text first. It then has
 * initBasicInfo fill in the sender, timing, status and identity fields from the current user.
 * Finally it attaches a TextElem and an AtTextElem that both hold the same text.
 */
package io.mmr.android.ouicore.message;

import io.mmr.android.ouicore.im.model.AtTextElem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.TextElem;
import io.mmr.android.ouicore.utils.CurrentUser;

import java.util.ArrayList;

public class MessageManager {
    // Platform identifier
    private static int platformID = 2;

    /**
     * Null or empty text throws IllegalArgumentException. The result is typed AtText, and its
     * AtTextElem gets the text, an empty mention list and no quote message.
     */
    public static Message createTextMessage(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("text cannot be empty");
        }

        Message message = new Message();
        // The content type is AtText even for plain text, and msgFrom is the user type, code 100.
        initBasicInfo(message, MsgFrom.UserMsgType.getValue(), MessageContentType.AtText.getValue());

        // Handle quote message
        Message quoteMessage = null;
        if (quoteMessage != null && quoteMessage.getContentType() == MessageContentType.Quote.getValue()) {
            quoteMessage.setContentType(MessageContentType.Text.getValue());
            TextElem textElem = new TextElem();
            textElem.setContent(quoteMessage.getQuoteElem().getText());
            quoteMessage.setTextElem(textElem);
        } else {
            // This TextElem carries the same string as the AtTextElem set below, so code that
            // reads either element sees the input text.
            TextElem textElem = new TextElem();
            textElem.setContent(text);
            message.setTextElem(textElem);
        }

        // Set @ text element
        AtTextElem atTextElem = new AtTextElem();
        atTextElem.setAtUserList(new ArrayList<>());
        atTextElem.setText(text);
        atTextElem.setQuoteMessage(quoteMessage);
        message.setAtTextElem(atTextElem);

        return message;
    }

    private static void initBasicInfo(Message message,int msgFrom, int contentType) {
        message.setCreateTime(MessageManagerUtils.getCurrentTimestampByMill());
        // The send time copies the create time, so both hold the same millisecond timestamp on a
        // fresh message.
        message.setSendTime(message.getCreateTime());
        // A new message starts unread and has the sending status, code 1.
        message.setRead(false);
        message.setStatus(MsgStatus.MsgStatusSending.getValue());
        message.setSendID(CurrentUser.id());
        message.setSenderFaceUrl(CurrentUser.avatar());
        message.setSenderNickname(CurrentUser.name());
        // This must come after setSendID, because the client message ID is derived from the sender
        // ID read back here. Moved earlier, it would read whatever sendID the new Message held
        // before.
        message.setClientMsgID(MessageManagerUtils.getMsgID(message.getSendID()));
        message.setMsgFrom(msgFrom);
        message.setContentType(contentType);
        message.setPlatformID(platformID);
        message.setExternalExtensions(false);

    }
}
