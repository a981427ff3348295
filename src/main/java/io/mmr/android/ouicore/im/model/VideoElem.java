/*
 * Mutable holder for one video message. The video and its snapshot image each have a local path
 * and a served URL, and the video also has a byte size and a duration. Fields are set and read one
 * at a time with no validation and nothing ties a path to its URL. Strings stay null and numbers
 * zero until set.
 */
package io.mmr.android.ouicore.im.model;

/**
 * A video message: local and served video and snapshot, size in bytes and length.
 */
public class VideoElem {

    private String videoPath;
    private String videoUrl;
    private String snapshotPath;
    private String snapshotUrl;
    private long videoSize;
    private long duration;

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSnapshotPath() {
        return snapshotPath;
    }

    public void setSnapshotPath(String snapshotPath) {
        this.snapshotPath = snapshotPath;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
