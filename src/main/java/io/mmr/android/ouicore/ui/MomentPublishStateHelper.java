/*
 * Classifies a moment draft before publishing. A pending upload wins over the content check, so a
 * draft that is still uploading reports WAITING_MEDIA_UPLOAD even if it has no text. Otherwise,
 * blank text, an empty image list and a blank video path together give INVALID_EMPTY.
 */
package io.mmr.android.ouicore.ui;

import java.util.List;
import java.util.Map;

final class MomentPublishStateHelper {
    enum PublishAttemptState {
        INVALID_EMPTY,
        WAITING_MEDIA_UPLOAD,
        READY
    }

    private MomentPublishStateHelper() {
    }

    static PublishAttemptState resolveAttemptState(String momentText,
                                                   List<String> imageUrls,
                                                   String videoPath,
                                                   boolean isUploading,
                                                   Map<String, Boolean> uploadStates) {
        if (hasPendingMediaUpload(imageUrls, isUploading, uploadStates)) {
            return PublishAttemptState.WAITING_MEDIA_UPLOAD;
        }
        boolean hasText = !isBlank(momentText);
        // A list holding only blank strings still counts as having images.
        boolean hasImage = imageUrls != null && !imageUrls.isEmpty();
        boolean hasVideo = !isBlank(videoPath);
        if (!hasText && !hasImage && !hasVideo) {
            return PublishAttemptState.INVALID_EMPTY;
        }
        return PublishAttemptState.READY;
    }

    static boolean hasPendingMediaUpload(List<String> imageUrls,
                                         boolean isUploading,
                                         Map<String, Boolean> uploadStates) {
        if (isUploading) {
            return true;
        }
        if (imageUrls == null || imageUrls.isEmpty()) {
            return false;
        }
        for (String imageUrl : imageUrls) {
            if (isBlank(imageUrl)) {
                continue;
            }
            // Remote http or https URLs count as uploaded and need no entry in uploadStates; every
            // other non-blank entry must map to TRUE.
            if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
                continue;
            }
            Boolean finished = uploadStates == null ? null : uploadStates.get(imageUrl);
            // A missing entry, a null map or FALSE counts as pending, and one such local image
            // makes the whole draft wait.
            if (finished == null || !finished) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
