/*
 * Holds one merchant upload in progress: the form fields to submit, per-file image and video
 * upload tasks, and a submit state. hasPendingMedia, hasFailedMedia and buildUploadedImageUrls
 * read the task statuses. isTerminal and matches let a caller decide whether a stored draft is
 * finished, or whether it belongs to a given mode, edit flag and merchant. The copy constructor
 * produces an independent snapshot with the same id.
 */
package io.mmr.android.ouicore.ui.merchantupload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class MerchantUploadDraft {

    /**
     * SUCCESS and FAILED are the states that isTerminal treats as final. A null passed to
     * setSubmitState becomes DRAFTING.
     */
    public enum SubmitState {
        DRAFTING,
        WAITING_MEDIA,
        SUBMITTING,
        SUCCESS,
        FAILED
    }

    /**
     * Shared by all drafts in the process. getAndIncrement is atomic, so drafts built on different
     * threads still get distinct ids such as merchant-upload-1 and merchant-upload-2.
     */
    private static final AtomicInteger NEXT_DRAFT_ID = new AtomicInteger(1);

    /**
     * A plain mutable holder of the values sent on submit. Strings default to empty, locationType
     * to coordinate and businessStatus to NORMAL, so a fresh instance carries no nulls.
     */
    public static final class SubmissionData {
        public int userId;
        public String mode = "";
        public boolean editMode;
        public int merchantId;
        public String firm = "";
        public String breed = "";
        public String address = "";
        public double latitude;
        public double longitude;
        public String locationDisplayName = "";
        public String locationType = "coordinate";
        public int locationMerchantId;
        public String province = "";
        public String city = "";
        public String district = "";
        public String industryTypes = "";
        public String identityType = "";
        public String contactName = "";
        public String contactPhone = "";
        public int businessStatus = MerchantBusinessStatus.NORMAL;
    }

    /**
     * Returned directly by getImageTasks, so callers that add or remove items through that list
     * change the draft itself.
     */
    private final List<MerchantUploadMediaTask> imageTasks = new ArrayList<>();
    private final String draftId;
    private String mode;
    private boolean editMode;
    private int merchantId;
    private MerchantUploadMediaTask videoTask;
    private boolean submitRequested;
    private SubmitState submitState;
    private String submitErrorMessage;
    private SubmissionData submissionData;

    public MerchantUploadDraft(@NonNull String mode, boolean editMode, int merchantId) {
        // Each new draft takes the next counter value, while the copy constructor reuses the
        // source id.
        this.draftId = "merchant-upload-" + NEXT_DRAFT_ID.getAndIncrement();
        this.mode = mode == null ? "" : mode;
        this.editMode = editMode;
        this.merchantId = merchantId;
        this.submitState = SubmitState.DRAFTING;
        this.submitErrorMessage = "";
    }

    /**
     * Copies the submission data field by field, and copies each media task through its own copy
     * constructor. Changing the copy's data or task state therefore leaves the source untouched,
     * while the immutable strings are shared.
     */
    public MerchantUploadDraft(@NonNull MerchantUploadDraft other) {
        this.draftId = other.draftId;
        this.mode = other.mode;
        this.editMode = other.editMode;
        this.merchantId = other.merchantId;
        this.submitRequested = other.submitRequested;
        this.submitState = other.submitState;
        this.submitErrorMessage = other.submitErrorMessage;
        if (other.submissionData != null) {
            SubmissionData clone = new SubmissionData();
            clone.userId = other.submissionData.userId;
            clone.mode = other.submissionData.mode;
            clone.editMode = other.submissionData.editMode;
            clone.merchantId = other.submissionData.merchantId;
            clone.firm = other.submissionData.firm;
            clone.breed = other.submissionData.breed;
            clone.address = other.submissionData.address;
            clone.latitude = other.submissionData.latitude;
            clone.longitude = other.submissionData.longitude;
            clone.locationDisplayName = other.submissionData.locationDisplayName;
            clone.locationType = other.submissionData.locationType;
            clone.locationMerchantId = other.submissionData.locationMerchantId;
            clone.province = other.submissionData.province;
            clone.city = other.submissionData.city;
            clone.district = other.submissionData.district;
            clone.industryTypes = other.submissionData.industryTypes;
            clone.identityType = other.submissionData.identityType;
            clone.contactName = other.submissionData.contactName;
            clone.contactPhone = other.submissionData.contactPhone;
            clone.businessStatus = other.submissionData.businessStatus;
            this.submissionData = clone;
        }
        for (MerchantUploadMediaTask imageTask : other.imageTasks) {
            imageTasks.add(new MerchantUploadMediaTask(imageTask));
        }
        if (other.videoTask != null) {
            videoTask = new MerchantUploadMediaTask(other.videoTask);
        }
    }

    @NonNull
    public String getDraftId() {
        return draftId;
    }

    @NonNull
    public String getMode() {
        return mode;
    }

    public void setMode(@NonNull String mode) {
        // A null argument is stored as empty, so getMode keeps its non-null contract.
        if (mode == null) {
            mode = "";
        }
        if (!safeEquals(this.mode, mode)) {
            this.mode = mode;
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    @NonNull
    public List<MerchantUploadMediaTask> getImageTasks() {
        return imageTasks;
    }

    @Nullable
    public MerchantUploadMediaTask getVideoTask() {
        return videoTask;
    }

    public void setVideoTask(@Nullable MerchantUploadMediaTask videoTask) {
        this.videoTask = videoTask;
    }

    public boolean isSubmitRequested() {
        return submitRequested;
    }

    public void setSubmitRequested(boolean submitRequested) {
        this.submitRequested = submitRequested;
    }

    @NonNull
    public SubmitState getSubmitState() {
        return submitState;
    }

    public void setSubmitState(@NonNull SubmitState submitState) {
        this.submitState = submitState == null ? SubmitState.DRAFTING : submitState;
    }

    @NonNull
    public String getSubmitErrorMessage() {
        return submitErrorMessage;
    }

    public void setSubmitErrorMessage(@Nullable String submitErrorMessage) {
        this.submitErrorMessage = submitErrorMessage == null ? "" : submitErrorMessage;
    }

    @Nullable
    public SubmissionData getSubmissionData() {
        return submissionData;
    }

    public void setSubmissionData(@Nullable SubmissionData submissionData) {
        this.submissionData = submissionData;
    }

    public boolean matches(@NonNull String incomingMode, boolean incomingEditMode, int incomingMerchantId) {
        // The stored mode is never null, so a null incoming mode never matches.
        return safeEquals(mode, incomingMode)
                && editMode == incomingEditMode
                && merchantId == incomingMerchantId;
    }

    public boolean hasPendingMedia() {
        // Checks images first and returns on the first pending one. The video is checked last, and
        // only when one is present.
        for (MerchantUploadMediaTask task : imageTasks) {
            if (task.isPending()) {
                return true;
            }
        }
        return videoTask != null && videoTask.isPending();
    }

    public boolean hasFailedMedia() {
        for (MerchantUploadMediaTask task : imageTasks) {
            if (task.isFailed()) {
                return true;
            }
        }
        return videoTask != null && videoTask.isFailed();
    }

    public boolean hasAnyMedia() {
        // True as soon as any image task or a video task exists, whatever its status.
        return !imageTasks.isEmpty() || videoTask != null;
    }

    public boolean isTerminal() {
        return submitState == SubmitState.SUCCESS || submitState == SubmitState.FAILED;
    }

    @NonNull
    public String buildUploadedImageUrls() {
        List<String> urls = new ArrayList<>();
        for (MerchantUploadMediaTask task : imageTasks) {
            if (task.isUploaded()) {
                urls.add(task.getRemoteUrl());
            }
        }
        return joinWithComma(urls);
    }

    private static boolean safeEquals(@Nullable String left, @Nullable String right) {
        // Treats two nulls as equal and a null against a non-null as different.
        return left == null ? right == null : left.equals(right);
    }

    @NonNull
    private static String joinWithComma(@Nullable List<String> values) {
        if (values == null || values.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int index = 0; index < values.size(); index++) {
            // No separator is added before the first value or after the last.
            if (index > 0) {
                builder.append(',');
            }
            builder.append(values.get(index));
        }
        return builder.toString();
    }
}
