/*
 * Builds outgoing text messages locally, stamping each one with sender identity taken from the
 * login certificate.
 */
package io.openim.android.ouicore.message;

import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.sdk.models.AtTextElem;
import io.openim.android.sdk.models.Message;
import io.openim.android.sdk.models.TextElem;

import java.util.ArrayList;

public class MessageManager {
    /**
     * Platform code stamped on every message built here.
     */
    private static int platformID = 2;
    /**
     * Rejects null or empty text. The message is typed AtText (106), carries the text in both its
     * text element and an at-text element with an empty mention list, and has no quoted message
     * attached.
     */
    public static Message createTextMessage(String text) {
        if (null == text || text.isEmpty()) {
            throw new IllegalArgumentException("text cannot be empty");
        }

        Message m = new Message();
        initBasicInfo(m, MsgFrom.UserMsgType.getValue(), MessageContentType.AtText.getValue());

        Message quoteMessage = null;
        if (null != quoteMessage && quoteMessage.getContentType() == MessageContentType.Quote.getValue()) {
            quoteMessage.setContentType(MessageContentType.Text.getValue());

            TextElem textElem = new TextElem();
            textElem.setContent(quoteMessage.getQuoteElem().getText());
            quoteMessage.setTextElem(textElem);
        } else {
            TextElem textElem = new TextElem();
            textElem.setContent(text);
            m.setTextElem(textElem);
        }
        AtTextElem atTextElem = new AtTextElem();
        atTextElem.setAtUserList(new ArrayList<>());
        atTextElem.setText(text);
        atTextElem.setQuoteMessage(quoteMessage);
        m.setAtTextElem(atTextElem);
        return m;
    }

    /**
     * Needs a logged-in state because it reads BaseApp.inst().loginCertificate; send time copies
     * create time, status starts at MsgStatusSending (1), and the client message ID is derived
     * from the sender ID.
     */
    private static void initBasicInfo(Message message, int msgFrom, int contentType) {
        message.setCreateTime(MessageManagerUtils.getCurrentTimestampByMill());
        message.setSendTime(message.getCreateTime());
        message.setRead(false);
        message.setStatus(MsgStatus.MsgStatusSending.getValue());
        message.setSendID(BaseApp.inst().loginCertificate.userID);
        message.setSenderFaceUrl(BaseApp.inst().loginCertificate.faceURL);
        message.setSenderNickname(BaseApp.inst().loginCertificate.nickname);
        message.setClientMsgID(MessageManagerUtils.getMsgID(message.getSendID()));
        message.setMsgFrom(msgFrom);
        message.setContentType(contentType);
        message.setPlatformID(platformID);
        message.setExternalExtensions(false);
    }
}
