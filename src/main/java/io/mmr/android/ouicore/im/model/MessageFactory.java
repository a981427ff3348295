/*
 * Builds outgoing messages of each kind on the device. Every builder starts from base, which sets
 * the content type code, a client message ID, SENDING status and matching create and send times.
 * It then attaches exactly one element, or two for at-with-quote. The image and video builders
 * read the local file to fill in size fields, using defaults or zero when the file is absent.
 */
package io.mmr.android.ouicore.im.model;

import android.graphics.BitmapFactory;

import java.io.File;
import java.util.List;

public final class MessageFactory {

    /**
     * The width and height used when the image file is missing or its bounds cannot be read.
     */
    private static final int DEFAULT_IMAGE_SIZE = 720;

    private MessageFactory() {
    }

    public static Message createTextMessage(String text) {
        Message message = base(101);
        TextElem elem = new TextElem();
        elem.setContent(text);
        message.setTextElem(elem);
        return message;
    }

    public static Message createTextAtMessage(String text,
                                              List<String> atUserList,
                                              List<AtUserInfo> atUsersInfo,
                                              Message quoteMessage) {
        // The message starts as content type 106. When a quote is given, it keeps the at element,
        // gains a QuoteElem and becomes type 114, the same type as createQuoteMessage, so code
        // that reads type 114 should also expect at data to be present.
        Message message = base(106);
        AtTextElem elem = new AtTextElem();
        elem.setContent(text);
        elem.setAtUserList(atUserList);
        elem.setAtUsersInfo(atUsersInfo);
        elem.setQuoteMessage(quoteMessage);
        message.setAtTextElem(elem);
        if (quoteMessage != null) {
            QuoteElem quoteElem = new QuoteElem();
            quoteElem.setText(text);
            quoteElem.setQuoteMessage(quoteMessage);
            message.setQuoteElem(quoteElem);
            message.setContentType(114);
        }
        return message;
    }

    public static Message createQuoteMessage(String text, Message quoteMessage) {
        Message message = base(114);
        QuoteElem elem = new QuoteElem();
        elem.setText(text);
        elem.setQuoteMessage(quoteMessage);
        message.setQuoteElem(elem);
        return message;
    }

    /**
     * The same PictureInfo object is used for the source, big and snapshot pictures, so changing
     * one changes all three. Its URL is the local path.
     */
    public static Message createImageMessageFromFullPath(String imagePath) {
        Message message = base(102);
        PictureElem elem = new PictureElem();
        elem.setSourcePath(imagePath);
        PictureInfo info = new PictureInfo();
        info.setUrl(imagePath);
        applyImageSize(imagePath, info);
        elem.setSourcePicture(info);
        elem.setBigPicture(info);
        elem.setSnapshotPicture(info);
        message.setPictureElem(elem);
        return message;
    }

    public static Message createVideoMessageFromFullPath(String videoPath,
                                                         String videoType,
                                                         long duration,
                                                         String snapshotPath) {
        Message message = base(104);
        VideoElem elem = new VideoElem();
        elem.setVideoPath(videoPath);
        elem.setVideoUrl(videoPath);
        elem.setDuration(duration);
        elem.setSnapshotPath(snapshotPath);
        elem.setSnapshotUrl(snapshotPath);
        // A null path is turned into "" because the File constructor throws on null. A missing
        // file gives size 0; otherwise the size is the file length in bytes.
        File file = new File(videoPath == null ? "" : videoPath);
        elem.setVideoSize(file.exists() ? file.length() : 0);
        message.setVideoElem(elem);
        return message;
    }

    public static Message createLocationMessage(double latitude, double longitude, String description) {
        Message message = base(109);
        LocationElem elem = new LocationElem();
        elem.setLatitude(latitude);
        elem.setLongitude(longitude);
        elem.setDescription(description);
        message.setLocationElem(elem);
        return message;
    }

    /**
     * The card is attached exactly as passed in, and only the content type 108 and base fields are
     * added.
     */
    public static Message createCardMessage(CardElem card) {
        Message message = base(108);
        message.setCardElem(card);
        return message;
    }

    public static Message createCustomMessage(String data, String extension, String description) {
        Message message = base(110);
        CustomElem elem = new CustomElem();
        elem.setData(data);
        elem.setExtension(extension);
        elem.setDescription(description);
        message.setCustomElem(elem);
        return message;
    }

    private static Message base(int contentType) {
        Message message = new Message();
        long now = System.currentTimeMillis();
        // The ID has the form "local_<millis>_<n>". Math.random() times Integer.MAX_VALUE, cast to
        // int, is already between 0 and MAX_VALUE-1, so n is never negative.
        message.setClientMsgID("local_" + now + "_" + Math.abs((int) (Math.random() * Integer.MAX_VALUE)));
        message.setContentType(contentType);
        // Every new message starts as SENDING, and createTime and sendTime share the same
        // millisecond value.
        message.setStatus(MessageStatus.SENDING);
        message.setCreateTime(now);
        message.setSendTime(now);
        return message;
    }

    private static void applyImageSize(String imagePath, PictureInfo info) {
        int width = DEFAULT_IMAGE_SIZE;
        int height = DEFAULT_IMAGE_SIZE;
        File file = new File(imagePath == null ? "" : imagePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only reads the dimensions into options and
            // does not build a bitmap.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(imagePath, options);
            // A failed or non-image decode leaves the dimensions non-positive, so the 720x720
            // default is kept. For example, a 1080x1920 photo records 1080 wide and 1920 high.
            if (options.outWidth > 0 && options.outHeight > 0) {
                width = options.outWidth;
                height = options.outHeight;
            }
        }
        info.setWidth(width);
        info.setHeight(height);
    }
}
