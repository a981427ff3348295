/*
 * Converts a VideoAssistantItem into a VideoItem, or returns null when there is no usable link.
 * Text fields fall back between alternatives. Numeric strings are parsed leniently and default to
 * 0.
 */
package io.mmr.android.ouicore.entity;

import io.mmr.android.ouicore.utils.MediaUrlUtils;

public final class VideoAssistantItemMapper {

    private VideoAssistantItemMapper() {
    }

    public static VideoItem toVideoItem(VideoAssistantItem source) {
        // A link that is null or only whitespace yields null rather than an item with an empty
        // source.
        if (source == null || isEmpty(source.getLink())) {
            return null;
        }

        String src = MediaUrlUtils.normalize(source.getLink());

        // The normalized link is both the constructor argument and the src value.
        VideoItem videoItem = new VideoItem(src);
        videoItem.setId(source.getId());
        videoItem.setmId(parseInt(source.getMId()));
        videoItem.setTitle(resolvePublisherName(source));
        // The title text wins; a blank title falls back to msg, which may itself be null.
        videoItem.setMsg(isEmpty(source.getTitle()) ? source.getMsg() : source.getTitle());
        videoItem.setSrc(src);
        videoItem.setVideoImg(MediaUrlUtils.normalize(source.getImage()));
        videoItem.setContentType(1);
        videoItem.setCurrentAddress(source.getAddress());
        videoItem.setAvatar(MediaUrlUtils.normalize(source.getAvatar()));
        videoItem.setState(source.getState());
        videoItem.setCreateTime(source.getCreateTime());
        videoItem.setUpdateTime(source.getUpdateTime());
        videoItem.setLikeN(parseInt(source.getLikeNum()));
        videoItem.setReviewNum(parseInt(source.getReviewNum()));
        return videoItem;
    }

    /**
     * Prefers userName; when it is blank the real name is returned as is, even if that is null.
     */
    private static String resolvePublisherName(VideoAssistantItem source) {
        if (!isEmpty(source.getUserName())) {
            return source.getUserName();
        }
        return source.getUserRealName();
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * Blank or unparseable text maps to 0, so " 12 " gives 12 while "1.5" or "abc" give 0.
     */
    private static int parseInt(String value) {
        if (isEmpty(value)) {
            return 0;
        }

        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
