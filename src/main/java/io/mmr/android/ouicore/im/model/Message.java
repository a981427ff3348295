/*
 * Mutable bean for one chat message. contentType chooses which element field IMUtil.preview reads,
 * and the other elements are ignored for that message. ext is an untyped slot that
 * IMUtil.buildExpandInfo turns into a MsgExpand. sendID and senderNickname decide the sender
 * prefix in group previews.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A chat message as the app shows and stores it (Gson JSON in the local tables). contentType says
 * which element holds the body: 101 text, 102 picture, 103 voice, 104 video, 105 file, 106 @ text,
 * 108 card, 109 location, 114 quote, 110 and from 1000 up the app's own kinds (customElem).
 */
public class Message {

    private String clientMsgID;
    private String serverMsgID;
    /**
     * IMUtil.getMsgParse passes this to CurrentUser.isSelf to tell the user's own messages from
     * others'.
     */
    private String sendID;
    private String recvID;
    private String groupID;
    /**
     * In a group preview, another sender's non-empty nickname becomes the "name: " prefix.
     */
    private String senderNickname;
    private String senderFaceUrl;
    private long createTime;
    private long sendTime;
    /**
     * seq, msgFrom, platformID and externalExtensions have setters but no getters here; they reach
     * readers only through the stored Gson JSON, which Gson writes from the fields.
     */
    private long seq;
    private int sessionType;
    /**
     * Unknown values fall through in IMUtil.preview to customElem, or to textElem when there is no
     * customElem.
     */
    private int contentType;
    private int status;
    private int msgFrom;
    private int platformID;
    private boolean read;
    private boolean externalExtensions;
    /**
     * Typed as Object so any extra can be stored here, but IMUtil.buildExpandInfo overwrites any
     * value that is not a MsgExpand.
     */
    private Object ext;
    /**
     * For type 114 the preview reads quoteElem first and falls back to atTextElem, so both fields
     * can matter for one message.
     */
    private TextElem textElem;
    private AtTextElem atTextElem;
    private PictureElem pictureElem;
    private SoundElem soundElem;
    private VideoElem videoElem;
    private FileElem fileElem;
    private LocationElem locationElem;
    private CardElem cardElem;
    /**
     * Holds the JSON for type 110 and the app's own kinds; when it is null the preview uses
     * textElem, or "[消息]" if that is null too.
     */
    private CustomElem customElem;
    /**
     * A quote holds a whole Message, so a stored message can nest others.
     */
    private QuoteElem quoteElem;

    public String getClientMsgID() {
        return clientMsgID;
    }

    public void setClientMsgID(String clientMsgID) {
        this.clientMsgID = clientMsgID;
    }

    public String getServerMsgID() {
        return serverMsgID;
    }

    public void setServerMsgID(String serverMsgID) {
        this.serverMsgID = serverMsgID;
    }

    public String getSendID() {
        return sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public String getRecvID() {
        return recvID;
    }

    public void setRecvID(String recvID) {
        this.recvID = recvID;
    }

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public void setSenderNickname(String senderNickname) {
        this.senderNickname = senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }

    public void setSenderFaceUrl(String senderFaceUrl) {
        this.senderFaceUrl = senderFaceUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public void setSeq(long seq) {
        this.seq = seq;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsgFrom(int msgFrom) {
        this.msgFrom = msgFrom;
    }

    public void setPlatformID(int platformID) {
        this.platformID = platformID;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setExternalExtensions(boolean externalExtensions) {
        this.externalExtensions = externalExtensions;
    }

    public Object getExt() {
        return ext;
    }

    /**
     * Replaces ext outright; buildExpandInfo relies on this to install its MsgExpand.
     */
    public void setExt(Object ext) {
        this.ext = ext;
    }

    public TextElem getTextElem() {
        return textElem;
    }

    public void setTextElem(TextElem textElem) {
        this.textElem = textElem;
    }

    public AtTextElem getAtTextElem() {
        return atTextElem;
    }

    public void setAtTextElem(AtTextElem atTextElem) {
        this.atTextElem = atTextElem;
    }

    public PictureElem getPictureElem() {
        return pictureElem;
    }

    public void setPictureElem(PictureElem pictureElem) {
        this.pictureElem = pictureElem;
    }

    public SoundElem getSoundElem() {
        return soundElem;
    }

    public void setSoundElem(SoundElem soundElem) {
        this.soundElem = soundElem;
    }

    public VideoElem getVideoElem() {
        return videoElem;
    }

    public void setVideoElem(VideoElem videoElem) {
        this.videoElem = videoElem;
    }

    public FileElem getFileElem() {
        return fileElem;
    }

    public void setFileElem(FileElem fileElem) {
        this.fileElem = fileElem;
    }

    public LocationElem getLocationElem() {
        return locationElem;
    }

    public void setLocationElem(LocationElem locationElem) {
        this.locationElem = locationElem;
    }

    public CardElem getCardElem() {
        return cardElem;
    }

    public void setCardElem(CardElem cardElem) {
        this.cardElem = cardElem;
    }

    public CustomElem getCustomElem() {
        return customElem;
    }

    public void setCustomElem(CustomElem customElem) {
        this.customElem = customElem;
    }

    public QuoteElem getQuoteElem() {
        return quoteElem;
    }

    public void setQuoteElem(QuoteElem quoteElem) {
        this.quoteElem = quoteElem;
    }
}
