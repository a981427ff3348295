/*
 * Changes an item in place, and only while its content type is exactly 0; a null item, a null
 * source or a whitespace-only source is left untouched.
 */
package io.mmr.android.ouicore.entity;

/**
 * Marks items that have a non-empty source but no content type as video.
 */
public final class MomentContentTypeResolver {
    public static final int VIDEO = 1;

    private MomentContentTypeResolver() {
    }

    public static void normalize(VideoItem item) {
        if (item == null || item.getContentType() != 0 || item.getSrc() == null || item.getSrc().trim().isEmpty()) {
            return;
        }
        item.setContentType(VIDEO);
    }
}
