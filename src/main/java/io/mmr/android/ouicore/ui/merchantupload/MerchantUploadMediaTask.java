/*
 * Represents one image or video file moving through waiting, compressing and uploading to a final
 * success or failure. It records the local path, the resulting URL, the last error and the attempt
 * count. Constructors and setters turn null into an empty string or WAITING, so the string and
 * status getters do not return null.
 */
package io.mmr.android.ouicore.ui.merchantupload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MerchantUploadMediaTask {

    public enum Type {
        IMAGE,
        VIDEO
    }

    public enum Status {
        WAITING,
        COMPRESSING,
        UPLOADING,
        SUCCESS,
        FAILED
    }

    private final Type type;
    private final String localPath;
    private String remoteUrl;
    private Status status;
    private String errorMessage;
    private int attemptCount;

    public MerchantUploadMediaTask(@NonNull Type type, @NonNull String localPath) {
        this.type = type;
        this.localPath = localPath == null ? "" : localPath;
        this.status = Status.WAITING;
        this.errorMessage = "";
        this.remoteUrl = "";
        this.attemptCount = 0;
    }

    /**
     * Copies every field, giving an independent task whose later status changes do not affect the
     * source.
     */
    public MerchantUploadMediaTask(@NonNull MerchantUploadMediaTask other) {
        this.type = other.type;
        this.localPath = other.localPath;
        this.remoteUrl = other.remoteUrl;
        this.status = other.status;
        this.errorMessage = other.errorMessage;
        this.attemptCount = other.attemptCount;
    }

    @NonNull
    public static MerchantUploadMediaTask createRemote(@NonNull Type type, @Nullable String remoteUrl) {
        MerchantUploadMediaTask task = new MerchantUploadMediaTask(type, remoteUrl);
        task.remoteUrl = remoteUrl == null ? "" : remoteUrl;
        task.status = Status.SUCCESS;
        return task;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    @NonNull
    public String getLocalPath() {
        return localPath;
    }

    @NonNull
    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(@Nullable String remoteUrl) {
        this.remoteUrl = remoteUrl == null ? "" : remoteUrl;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    public void setStatus(@NonNull Status status) {
        this.status = status == null ? Status.WAITING : status;
    }

    @NonNull
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(@Nullable String errorMessage) {
        this.errorMessage = errorMessage == null ? "" : errorMessage;
    }

    public int getAttemptCount() {
        return attemptCount;
    }

    public void setAttemptCount(int attemptCount) {
        // Negative counts are stored as 0.
        this.attemptCount = Math.max(0, attemptCount);
    }

    public boolean isUploaded() {
        // Requires both SUCCESS and a non-empty URL, so a successful task with an empty URL does
        // not count as uploaded.
        return status == Status.SUCCESS && remoteUrl != null && !remoteUrl.isEmpty();
    }

    public boolean isPending() {
        // Neither SUCCESS nor FAILED is pending, so a task stays pending until it reaches one of
        // them.
        return status == Status.WAITING
                || status == Status.COMPRESSING
                || status == Status.UPLOADING;
    }

    public boolean isFailed() {
        return status == Status.FAILED;
    }
}
