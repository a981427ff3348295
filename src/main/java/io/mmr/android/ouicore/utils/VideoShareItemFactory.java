/*
 * Builds a share item for a video, or returns null for a null video. Missing fields get defaults,
 * and both the web link and the mini-program path end in the video's id.
 */
package io.mmr.android.ouicore.utils;

import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.widget.SharePopupView;

public final class VideoShareItemFactory {

    private static final String DEFAULT_TITLE = "青禾汇 - 专业的苗木交易平台";
    private static final String H5_BASE = "https://www.shop.example/wechatofficeacount/h5/index.html#/pages/live/liveOnly?id=";
    private static final String MINI_PROGRAM_BASE = "pages/live/live?id=";

    private VideoShareItemFactory() {
    }

    public static SharePopupView.ShareItem create(VideoItem videoItem) {
        if (videoItem == null) {
            return null;
        }

        SharePopupView.ShareItem shareItem = new SharePopupView.ShareItem();
        // The cover falls back to the image when the video thumbnail is null or empty. The title
        // falls back to the fixed default, and the summary falls back to an empty string.
        shareItem.imageUrl = isEmpty(videoItem.getVideoImg()) ? videoItem.getImage() : videoItem.getVideoImg();
        shareItem.title = isEmpty(videoItem.getTitle()) ? DEFAULT_TITLE : videoItem.getTitle();
        shareItem.summary = isEmpty(videoItem.getMsg()) ? "" : videoItem.getMsg();
        shareItem.href = H5_BASE + videoItem.getId();
        shareItem.mpHref = MINI_PROGRAM_BASE + videoItem.getId();
        // Joins the two ids with a comma; getmId 7 and id 42 give "7,42".
        shareItem.ext = videoItem.getmId() + "," + videoItem.getId();
        shareItem.shareType = ShareType.VideoList;
        return shareItem;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
