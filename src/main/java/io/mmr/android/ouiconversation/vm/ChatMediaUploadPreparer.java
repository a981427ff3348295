/*
 * Gets an outgoing chat message ready to send by uploading its local media first and writing the
 * returned remote URLs back into the message's media elements. prepare picks a route by content
 * type: 102 and 115 take the image route, 104 the video route, and every other type is handed
 * straight back. The video route uploads the video and then its snapshot, one after the other, so
 * a failed video upload stops before the snapshot is tried. Each route ends in the
 * PrepareCallback, either with the same Message object, now updated, or with a failure reason.
 * MediaUploader separates the upload mechanism from this logic, and DefaultMediaUploader forwards
 * to the shared Uploader.
 */
package io.mmr.android.ouiconversation.vm;

import io.mmr.android.ouicore.im.model.Message;
import io.mmr.android.ouicore.im.model.PictureElem;
import io.mmr.android.ouicore.im.model.PictureInfo;
import io.mmr.android.ouicore.im.model.VideoElem;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.utils.MediaUrlUtils;

public class ChatMediaUploadPreparer {

    /**
     * Lets prepare run against any upload mechanism; each call reports back through the
     * UploadCallback it is given.
     */
    public interface MediaUploader {
        void uploadImage(String path, UploadCallback callback);

        void uploadVideo(String path, UploadCallback callback);
    }

    public interface UploadCallback {
        void onSuccess(String url);

        void onFailure(String reason);
    }

    public interface PrepareCallback {
        void onPrepared(Message message);

        void onFailure(String reason);
    }

    /**
     * Used for both image and video uploads, including the snapshot upload started from inside the
     * video upload's success callback.
     */
    private final MediaUploader uploader;

    public ChatMediaUploadPreparer(MediaUploader uploader) {
        this.uploader = uploader;
    }

    public void prepare(Message message, PrepareCallback callback) {
        if (message == null) {
            // A null message fails at once with a fixed message, and the uploader is never called.
            notifyFailure(callback, "消息不能为空");
            return;
        }
        int contentType = message.getContentType();
        if (contentType == 102 || contentType == 115) {
            prepareImage(message, callback);
        } else if (contentType == 104) {
            prepareVideo(message, callback);
        } else {
            notifyPrepared(callback, message);
        }
    }

    private void prepareImage(Message message, PrepareCallback callback) {
        PictureElem elem = message.getPictureElem();
        String path = elem == null ? "" : elem.getSourcePath();
        if (!requiresUpload(path)) {
            notifyPrepared(callback, message);
            return;
        }
        // If the upload fails, the picture element stays unchanged and only the reason is passed
        // on.
        uploader.uploadImage(path, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // One remote URL goes into every picture variant, so source, big and snapshot all
                // point at the same uploaded file.
                writeImageUrl(elem, MediaUrlUtils.normalize(url));
                notifyPrepared(callback, message);
            }

            @Override
            public void onFailure(String reason) {
                notifyFailure(callback, reason);
            }
        });
    }

    private void prepareVideo(Message message, PrepareCallback callback) {
        VideoElem elem = message.getVideoElem();
        String path = elem == null ? "" : elem.getVideoPath();
        // Even when the video itself is remote or missing, the snapshot may still be local and
        // need its own upload.
        if (!requiresUpload(path)) {
            prepareVideoSnapshot(message, elem, callback);
            return;
        }
        // elem is non-null inside this callback, because requiresUpload is true only for a
        // non-empty path, and that path can only come from a non-null elem.
        uploader.uploadVideo(path, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                elem.setVideoUrl(MediaUrlUtils.normalize(url));
                // The snapshot upload starts only after the video URL has been written, so the two
                // uploads for one message never overlap.
                prepareVideoSnapshot(message, elem, callback);
            }

            @Override
            public void onFailure(String reason) {
                notifyFailure(callback, reason);
            }
        });
    }

    private void prepareVideoSnapshot(Message message, VideoElem elem, PrepareCallback callback) {
        String path = elem == null ? "" : elem.getSnapshotPath();
        if (!requiresUpload(path)) {
            notifyPrepared(callback, message);
            return;
        }
        uploader.uploadImage(path, new UploadCallback() {
            @Override
            public void onSuccess(String url) {
                elem.setSnapshotUrl(MediaUrlUtils.normalize(url));
                notifyPrepared(callback, message);
            }

            @Override
            public void onFailure(String reason) {
                notifyFailure(callback, reason);
            }
        });
    }

    private static void writeImageUrl(PictureElem elem, String url) {
        if (elem == null) {
            return;
        }
        writeUrl(elem.getSourcePicture(), url);
        writeUrl(elem.getBigPicture(), url);
        writeUrl(elem.getSnapshotPicture(), url);
    }

    private static void writeUrl(PictureInfo info, String url) {
        if (info != null) {
            info.setUrl(url);
        }
    }

    // Only local, non-empty paths need uploading; remote URLs are used as they are.
    private static boolean requiresUpload(String path) {
        return path != null
            && path.length() > 0
            && !path.startsWith("http://")
            && !path.startsWith("https://");
    }

    private static void notifyPrepared(PrepareCallback callback, Message message) {
        // With a null callback, uploads still run and URLs are still written, but nothing reports
        // the result.
        if (callback != null) {
            callback.onPrepared(message);
        }
    }

    private static void notifyFailure(PrepareCallback callback, String reason) {
        if (callback != null) {
            // A null or empty reason from the uploader is replaced with a fixed fallback text, so
            // the failure callback always receives a non-empty reason.
            callback.onFailure(reason == null || reason.length() == 0 ? "上传失败" : reason);
        }
    }

    /**
     * Adapts the static Uploader to MediaUploader by passing the callback's two methods as its
     * success and failure handlers.
     */
    public static class DefaultMediaUploader implements MediaUploader {
        @Override
        public void uploadImage(String path, UploadCallback callback) {
            Uploader.uploadImage(
                path,
                callback::onSuccess,
                callback::onFailure
            );
        }

        @Override
        public void uploadVideo(String path, UploadCallback callback) {
            Uploader.uploadVideo(
                path,
                callback::onSuccess,
                callback::onFailure
            );
        }
    }
}
