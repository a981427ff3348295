/*
 * Builds a sendable chat Message from a favorite. Chat favorites go through
 * ChatMessageFavoriteMapper to a Snapshot and then become a text, picture, video or custom
 * message. Other favorites become a custom message whose JSON wraps a SupplyItem under type 900.
 * Null strings are replaced with "" along the way.
 */
package io.mmr.android.ouiconversation.task;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.entity.FavoriteItem;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.MessageFactory;
import io.mmr.android.ouicore.im.model.PictureElem;
import io.mmr.android.ouicore.im.model.PictureInfo;
import io.mmr.android.ouicore.net.bage.GsonHel;

import java.util.HashMap;
import java.util.Map;

public final class FavoriteShareMessageFactory {
    private FavoriteShareMessageFactory() {
    }

    public static Message create(FavoriteItem item) {
        // fromFavorite returns null only for null or non-chat items, and both are excluded here,
        // so the snapshot overload always gets a non-null value from this call.
        if (item != null && ChatMessageFavoriteMapper.isChatFavorite(item.getType())) {
            return create(ChatMessageFavoriteMapper.fromFavorite(item));
        }
        // A null item also reaches this point and yields an empty SupplyItem.
        SupplyItem supplyItem = toSupplyItem(item);
        JSONObject data = new JSONObject();
        // The payload nests the SupplyItem under data with type 900, wraps that under another data
        // key, and GsonHel serializes it as the custom message data.
        data.put("type", 900);
        data.put("data", supplyItem);
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("data", data);
        return MessageFactory.createCustomMessage(GsonHel.toJson(dataMap), "", "");
    }

    /**
     * Dispatches on the snapshot type. A null snapshot, or a type other than the four constants,
     * throws IllegalArgumentException.
     */
    public static Message create(ChatMessageFavoriteMapper.Snapshot snapshot) {
        if (snapshot == null) {
            throw new IllegalArgumentException("Favorite snapshot is required");
        }
        if (ChatMessageFavoriteMapper.Snapshot.TYPE_TEXT.equals(snapshot.getType())) {
            return MessageFactory.createTextMessage(value(snapshot.getText()));
        }
        if (ChatMessageFavoriteMapper.Snapshot.TYPE_PICTURE.equals(snapshot.getType())) {
            // Picture messages are assembled directly. One PictureInfo holding the media URL is
            // shared as the source, big and snapshot picture, and the same URL is also the source
            // path.
            Message message = new Message();
            message.setContentType(102);
            PictureInfo info = new PictureInfo();
            info.setUrl(value(snapshot.getMediaUrl()));
            PictureElem element = new PictureElem();
            element.setSourcePath(value(snapshot.getMediaUrl()));
            element.setSourcePicture(info);
            element.setBigPicture(info);
            element.setSnapshotPicture(info);
            message.setPictureElem(element);
            return message;
        }
        if (ChatMessageFavoriteMapper.Snapshot.TYPE_VIDEO.equals(snapshot.getType())) {
            // Uses the media URL as the full path, a fixed video/mp4 MIME type, the stored
            // duration and the thumbnail URL.
            return MessageFactory.createVideoMessageFromFullPath(value(snapshot.getMediaUrl()), "video/mp4", snapshot.getDuration(), value(snapshot.getThumbnailUrl()));
        }
        if (ChatMessageFavoriteMapper.Snapshot.TYPE_SHARE.equals(snapshot.getType())) {
            // Share snapshots resend their raw custom data unchanged.
            return MessageFactory.createCustomMessage(value(snapshot.getCustomData()), "", "");
        }
        throw new IllegalArgumentException("Unsupported favorite snapshot type");
    }

    /**
     * A null item gives a blank SupplyItem. Strings pass through value, and the browse count is
     * written both as a string and as a number.
     */
    private static SupplyItem toSupplyItem(FavoriteItem item) {
        SupplyItem supplyItem = new SupplyItem();
        if (item == null) {
            return supplyItem;
        }
        supplyItem.setId(value(item.getId()));
        supplyItem.setBreed(value(item.getBreed()));
        supplyItem.setQuote(value(item.getQuote()));
        supplyItem.setUnit(value(item.getUnit()));
        supplyItem.setSpecifi(value(item.getSpecifi()));
        supplyItem.setSpecifiNum(value(item.getSpecifiNum()));
        supplyItem.setNum(value(item.getNum()));
        supplyItem.setThumbnail(value(item.getImage()));
        supplyItem.setAddress(value(item.getAddress()));
        supplyItem.setBrowse_num(String.valueOf(item.getBrowseNum()));
        supplyItem.setBrowseNum(item.getBrowseNum());
        supplyItem.setQuote_id(item.getQuoteId());
        // A favorite typed buy, in any letter case, gives content type 2; every other type,
        // including null, gives 1.
        supplyItem.setContentType("buy".equalsIgnoreCase(value(item.getType())) ? 2 : 1);
        return supplyItem;
    }

    private static String value(String value) {
        return value == null ? "" : value;
    }
}
