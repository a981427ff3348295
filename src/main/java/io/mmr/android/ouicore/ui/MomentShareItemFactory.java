/*
 * Builds the share payload for one moment, or returns null when the item is null or its id is not
 * positive. The web link is a fixed base with the mini-program path after its hash, while mpHref
 * carries the path alone and ext carries the id. For id 42 the path is
 * /pages/circle/moments?id=42.
 */
package io.mmr.android.ouicore.ui;

import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.utils.ShareType;
import io.mmr.android.ouicore.widget.SharePopupView;

import java.util.List;

public final class MomentShareItemFactory {
    private static final String H5_BASE = "https://share.example/wechatofficeacount/h5/index.html#";
    private static final String DEFAULT_IMAGE = "https://media.example/default/20241127/f9c6a3e9175e96a72e84f6cea26d4e34.jpg";

    private MomentShareItemFactory() {
    }

    public static SharePopupView.ShareItem create(VideoItem item) {
        if (item == null || item.getId() <= 0) {
            return null;
        }
        String path = "/pages/circle/moments?id=" + item.getId();
        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        shareItem.title = "苗木人-苗友圈";
        shareItem.summary = value(item.getMsg(), "苗友圈动态");
        shareItem.imageUrl = imageFor(item);
        shareItem.href = H5_BASE + path;
        shareItem.mpHref = path;
        shareItem.ext = Integer.toString(item.getId());
        shareItem.shareType = ShareType.MomentDetail;
        return shareItem;
    }

    /**
     * Content type 1 uses the trimmed video cover. Type 2 uses the first non-blank image, then the
     * cover. A missing cover or any other type gives DEFAULT_IMAGE.
     */
    private static String imageFor(VideoItem item) {
        if (item.getContentType() == 1) {
            return value(item.getVideoImg(), DEFAULT_IMAGE);
        }
        if (item.getContentType() == 2) {
            List<String> images = item.getImages();
            if (images != null) {
                for (String image : images) {
                    if (image != null && !image.trim().isEmpty()) {
                        return image.trim();
                    }
                }
            }
            return value(item.getVideoImg(), DEFAULT_IMAGE);
        }
        return DEFAULT_IMAGE;
    }

    /**
     * Trims value, returning fallback when value is null or blank.
     */
    private static String value(String value, String fallback) {
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }
}
