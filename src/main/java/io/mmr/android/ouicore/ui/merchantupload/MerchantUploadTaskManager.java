/*
 * Keeps one active merchant-upload draft in a process-wide singleton and turns each image or video
 * the user picks into a media task. It uploads the task in the background, records its progress on
 * the draft, and publishes the draft to the merchant-map API once submission has been asked for
 * and no media is pending or failed. All draft and listener state is guarded by the manager's
 * monitor. Uploader, publisher and listener calls are made after the lock is released. Every
 * change is pushed to registered listeners as a new MerchantUploadDraft built from the active
 * draft, never the active draft object itself.
 */
package io.mmr.android.ouicore.ui.merchantupload;

import com.alibaba.fastjson2.JSONObject;

import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.net.RXRetrofit.N;
import io.mmr.android.ouicore.net.RXRetrofit.NetObserver;
import io.mmr.android.ouicore.net.RXRetrofit.Parameter;
import io.mmr.android.ouicore.net.Upload.Uploader;
import io.mmr.android.ouicore.services.MmrService;
import io.mmr.android.ouicore.utils.MomentImageCompressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MerchantUploadTaskManager {
    /**
     * Lazily created by getInstance with the default collaborators; there is no way to reset it
     * once set.
     */
    private static MerchantUploadTaskManager instance;

    /**
     * Limits the total runs of one image task, the first run included. With a task whose count
     * starts at 0, runs raise it to 1, 2 and 3, and only the runs ending at 1 and 2 are retried.
     */
    private static final int MAX_IMAGE_UPLOAD_ATTEMPTS = 3;

    /**
     * Insertion-ordered and duplicate-free, so each listener is called once per change, in
     * registration order.
     */
    private final Set<DraftListener> listeners = new LinkedHashSet<>();
    private final MediaUploader mediaUploader;
    private final ImageCompressor imageCompressor;
    private final DraftPublisher draftPublisher;
    private final Executor backgroundExecutor;

    /**
     * The only draft the manager tracks; callers name it by draft id, and every operation whose id
     * does not match is silently ignored.
     */
    private MerchantUploadDraft activeDraft;

    /**
     * Package-private so code in this package can supply other uploaders, compressor, publisher
     * and executor, while outside callers go through getInstance.
     */
    MerchantUploadTaskManager(MediaUploader mediaUploader,
                              ImageCompressor imageCompressor,
                              DraftPublisher draftPublisher,
                              Executor backgroundExecutor) {
        this.mediaUploader = mediaUploader;
        this.imageCompressor = imageCompressor;
        this.draftPublisher = draftPublisher;
        this.backgroundExecutor = backgroundExecutor;
    }

    /**
     * Synchronized on the class, so concurrent first calls still build exactly one instance, wired
     * to the network uploader, the moment image compressor, the network publisher and an unbounded
     * cached thread pool.
     */
    public static synchronized MerchantUploadTaskManager getInstance() {
        if (instance == null) {
            instance = new MerchantUploadTaskManager(
                    new DefaultMediaUploader(),
                    localPath -> MomentImageCompressor.compressForUpload(BaseApp.inst(), localPath),
                    new DefaultDraftPublisher(),
                    Executors.newCachedThreadPool()
            );
        }
        return instance;
    }

    /**
     * Reuses the active draft only when it is not terminal and matches all three keys. Otherwise a
     * fresh draft replaces it, and any uploads still running for the old one find no matching
     * draft and drop their results.
     */
    public synchronized MerchantUploadDraft obtainDraft(String draftId, boolean editMode, int merchantId) {
        if (activeDraft == null || activeDraft.isTerminal()) {
            activeDraft = new MerchantUploadDraft(draftId, editMode, merchantId);
        } else if (!activeDraft.matches(draftId, editMode, merchantId)) {
            activeDraft = new MerchantUploadDraft(draftId, editMode, merchantId);
        }
        // Callers receive a separate instance, so they cannot mutate the tracked draft directly
        // and must go through the manager's methods.
        return new MerchantUploadDraft(activeDraft);
    }

    /**
     * Returns null when the id is not the active draft's, so callers can tell a stale id from an
     * empty draft.
     */
    public synchronized MerchantUploadDraft getDraftSnapshot(String draftId) {
        if (!hasDraft(draftId)) {
            return null;
        }
        return new MerchantUploadDraft(activeDraft);
    }

    public synchronized void addListener(String draftId, DraftListener listener) {
        if (!hasDraft(draftId) || listener == null) {
            return;
        }
        listeners.add(listener);
        // Sends the current state right away, still under the lock, so a new listener needs no
        // separate fetch.
        listener.onDraftChanged(new MerchantUploadDraft(activeDraft));
    }

    public synchronized void removeListener(DraftListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    /**
     * Seeds an edit session with media that is already on the server. The check below makes this a
     * one-time step: once the draft holds any image or video task, later calls change nothing.
     */
    public void initializeRemoteMedia(String draftId, List<String> remoteImages, String remoteVideo) {
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return;
            }
            if (!activeDraft.getImageTasks().isEmpty() || activeDraft.getVideoTask() != null) {
                return;
            }
            if (remoteImages != null) {
                for (String imageUrl : remoteImages) {
                    if (isEmpty(imageUrl)) {
                        continue;
                    }
                    activeDraft.getImageTasks().add(MerchantUploadMediaTask.createRemote(MerchantUploadMediaTask.Type.IMAGE, imageUrl));
                }
            }
            if (!isEmpty(remoteVideo)) {
                activeDraft.setVideoTask(MerchantUploadMediaTask.createRemote(MerchantUploadMediaTask.Type.VIDEO, remoteVideo));
            }
        }
        notifyListeners();
    }

    /**
     * Queues new local images and starts one background upload per added task. Uploads are
     * scheduled only after the lock is released and listeners have seen the new tasks.
     */
    public void addImages(String draftId, List<String> imagePaths) {
        if (imagePaths == null || imagePaths.isEmpty()) {
            return;
        }
        List<MerchantUploadMediaTask> queued = new ArrayList<>();
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return;
            }
            for (String imagePath : imagePaths) {
                // The lookup also sees tasks added earlier in this loop, so a path listed twice in
                // the same call is queued only once.
                if (isEmpty(imagePath) || findImageTaskLocked(imagePath) != null) {
                    continue;
                }
                MerchantUploadMediaTask task = new MerchantUploadMediaTask(MerchantUploadMediaTask.Type.IMAGE, imagePath);
                activeDraft.getImageTasks().add(task);
                queued.add(task);
            }
        }
        notifyListeners();
        for (MerchantUploadMediaTask task : queued) {
            scheduleImageUpload(draftId, task.getLocalPath());
        }
    }

    /**
     * Removing a task while its upload is in flight is safe for state: later status updates look
     * the path up, find nothing and are dropped.
     */
    public void removeImage(String draftId, String localPath) {
        synchronized (this) {
            if (!hasDraft(draftId) || isEmpty(localPath)) {
                return;
            }
            MerchantUploadMediaTask target = findImageTaskLocked(localPath);
            if (target != null) {
                activeDraft.getImageTasks().remove(target);
            }
        }
        notifyListeners();
    }

    /**
     * Swaps two neighbouring positions rather than shifting the list. For example fromIndex 2,
     * offset -1 swaps items 2 and 1, while fromIndex 0, offset -1 gives target -1 and is ignored.
     */
    public void moveImage(String draftId, int fromIndex, int offset) {
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return;
            }
            int targetIndex = fromIndex + offset;
            if (fromIndex < 0 || fromIndex >= activeDraft.getImageTasks().size() || targetIndex < 0 || targetIndex >= activeDraft.getImageTasks().size()) {
                return;
            }
            Collections.swap(activeDraft.getImageTasks(), fromIndex, targetIndex);
        }
        notifyListeners();
    }

    /**
     * Replaces any existing video task outright; the previous upload keeps running, but its
     * results are discarded by the path check in updateVideoTaskState.
     */
    public void setVideo(String draftId, String videoPath) {
        MerchantUploadMediaTask task;
        synchronized (this) {
            if (!hasDraft(draftId) || isEmpty(videoPath)) {
                return;
            }
            task = new MerchantUploadMediaTask(MerchantUploadMediaTask.Type.VIDEO, videoPath);
            activeDraft.setVideoTask(task);
        }
        notifyListeners();
        // Unlike images, this runs on the calling thread and makes a single attempt; a failure
        // leaves the task FAILED with no retry.
        scheduleVideoUpload(draftId, task.getLocalPath());
    }

    public void clearVideo(String draftId) {
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return;
            }
            activeDraft.setVideoTask(null);
        }
        notifyListeners();
    }

    /**
     * Moves the draft into its submit flow. Attempts made while submitting or waiting, or while
     * any media has failed, are rejected. If media is still uploading the request is parked in
     * WAITING_MEDIA and later published by maybeAutoPublish. Otherwise publishing starts at once.
     */
    public void submitDraft(String draftId, MerchantUploadDraft.SubmissionData submissionData,
                            SubmitRequestListener listener) {
        String rejectReason = null;
        boolean deferred = false;
        boolean canSubmit = false;
        // All decisions are made under one lock, so two concurrent submits cannot both pass the
        // SUBMITTING/WAITING_MEDIA check.
        synchronized (this) {
            if (!hasDraft(draftId)) {
                rejectReason = "上传任务不存在";
            } else if (activeDraft.getSubmitState() == MerchantUploadDraft.SubmitState.SUBMITTING
                    || activeDraft.getSubmitState() == MerchantUploadDraft.SubmitState.WAITING_MEDIA) {
                rejectReason = "发布处理中，请稍后";
            } else if (activeDraft.hasFailedMedia()) {
                rejectReason = "请先处理上传失败的图片或视频";
            } else {
                activeDraft.setSubmissionData(submissionData);
                activeDraft.setSubmitRequested(true);
                activeDraft.setSubmitErrorMessage("");
                if (activeDraft.hasPendingMedia()) {
                    activeDraft.setSubmitState(MerchantUploadDraft.SubmitState.WAITING_MEDIA);
                    deferred = true;
                } else {
                    activeDraft.setSubmitState(MerchantUploadDraft.SubmitState.SUBMITTING);
                    canSubmit = true;
                }
            }
        }

        // Listeners see the new submit state before the request listener is told which of the
        // three outcomes happened.
        notifyListeners();

        if (listener != null) {
            if (!isEmpty(rejectReason)) {
                listener.onRejected(rejectReason);
            } else if (deferred) {
                listener.onDeferred();
            } else if (canSubmit) {
                listener.onSubmitting();
            }
        }

        // Publishing runs outside the lock because the publisher may call back on another thread
        // that needs the monitor.
        if (canSubmit) {
            publishActiveDraft(draftId);
        }
    }

    /**
     * Each run compresses, uploads, then either records the remote URL or reschedules itself.
     * Every retry is therefore a fresh executor task that recompresses from the original local
     * path.
     */
    private void scheduleImageUpload(String draftId, String localPath) {
        backgroundExecutor.execute(() -> {
            // Counted before any work, so shouldRetryImageUpload sees this run already included.
            incrementImageAttemptCount(draftId, localPath);
            updateImageTaskState(draftId, localPath, MerchantUploadMediaTask.Status.COMPRESSING, "", "");
            String uploadPath = imageCompressor.compressForUpload(localPath);
            // An empty compressor result falls back to uploading the original file unchanged.
            if (isEmpty(uploadPath)) {
                uploadPath = localPath;
            }
            // Only a distinct compressed copy is treated as temporary, so the user's original file
            // is never deleted here.
            boolean tempFile = !safeEquals(uploadPath, localPath);

            updateImageTaskState(draftId, localPath, MerchantUploadMediaTask.Status.UPLOADING, "", "");
            String finalUploadPath = uploadPath;
            mediaUploader.uploadImage(finalUploadPath, new UploadCallback() {
                @Override
                public void onSuccess(String imageUrl) {
                    if (tempFile) {
                        deleteTempCompressedFile(finalUploadPath);
                    }
                    updateImageTaskState(draftId, localPath, MerchantUploadMediaTask.Status.SUCCESS, imageUrl, "");
                    maybeAutoPublish(draftId);
                }

                @Override
                public void onFailure(String message) {
                    if (tempFile) {
                        deleteTempCompressedFile(finalUploadPath);
                    }
                    // Retries only while the task still exists under the same draft and is below
                    // the attempt limit. A removed image or a replaced draft ends the chain
                    // without marking anything FAILED.
                    if (shouldRetryImageUpload(draftId, localPath)) {
                        scheduleImageUpload(draftId, localPath);
                        return;
                    }
                    updateImageTaskState(draftId, localPath, MerchantUploadMediaTask.Status.FAILED, "",
                            isEmpty(message) ? "图片上传失败" : message);
                }
            });
        });
    }

    /**
     * Does nothing when the task is gone, which keeps counting harmless for uploads that outlive
     * their task.
     */
    private void incrementImageAttemptCount(String draftId, String localPath) {
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return;
            }
            MerchantUploadMediaTask task = findImageTaskLocked(localPath);
            if (task == null) {
                return;
            }
            task.setAttemptCount(task.getAttemptCount() + 1);
        }
    }

    private boolean shouldRetryImageUpload(String draftId, String localPath) {
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return false;
            }
            MerchantUploadMediaTask task = findImageTaskLocked(localPath);
            // With MAX_IMAGE_UPLOAD_ATTEMPTS of 3, a count of 2 gives one more run and a count of
            // 3 stops.
            return task != null && task.getAttemptCount() < MAX_IMAGE_UPLOAD_ATTEMPTS;
        }
    }

    /**
     * Starts the single video upload for the given path; both callbacks pass the same path so
     * stale results can be recognised.
     */
    private void scheduleVideoUpload(String draftId, String localPath) {
        updateVideoTaskState(draftId, localPath, MerchantUploadMediaTask.Status.UPLOADING, "", "");
        mediaUploader.uploadVideo(localPath, new UploadCallback() {
            @Override
            public void onSuccess(String remoteUrl) {
                updateVideoTaskState(draftId, localPath, MerchantUploadMediaTask.Status.SUCCESS, remoteUrl, "");
                maybeAutoPublish(draftId);
            }

            @Override
            public void onFailure(String message) {
                updateVideoTaskState(draftId, localPath, MerchantUploadMediaTask.Status.FAILED, "",
                        isEmpty(message) ? "视频上传失败" : message);
            }
        });
    }

    /**
     * Called after every successful media upload. Only the call that finds the draft WAITING_MEDIA
     * with nothing pending or failed flips it to SUBMITTING, so concurrent successes publish at
     * most once.
     */
    private void maybeAutoPublish(String draftId) {
        boolean shouldPublish = false;
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return;
            }
            // submitRequested guards against publishing drafts that merely finished uploading
            // without the user asking to submit.
            if (activeDraft.isSubmitRequested()
                    && activeDraft.getSubmitState() == MerchantUploadDraft.SubmitState.WAITING_MEDIA
                    && !activeDraft.hasPendingMedia()
                    && !activeDraft.hasFailedMedia()) {
                activeDraft.setSubmitState(MerchantUploadDraft.SubmitState.SUBMITTING);
                shouldPublish = true;
            }
        }

        notifyListeners();

        if (shouldPublish) {
            publishActiveDraft(draftId);
        }
    }

    /**
     * Publishes the state as it was when the lock was held. Its callbacks update the draft only if
     * the same draft id is still active.
     */
    private void publishActiveDraft(String draftId) {
        MerchantUploadDraft publishingDraft;
        synchronized (this) {
            if (!hasDraft(draftId) || activeDraft.getSubmissionData() == null) {
                return;
            }
            // The publisher works from this separate instance, so edits made during the network
            // call do not reach the request body.
            publishingDraft = new MerchantUploadDraft(activeDraft);
        }

        // Callbacks may arrive on another thread, so they take the manager's monitor explicitly
        // through the outer instance.
        draftPublisher.publish(publishingDraft, new PublishCallback() {
            @Override
            public void onSuccess() {
                synchronized (MerchantUploadTaskManager.this) {
                    if (!hasDraft(draftId)) {
                        return;
                    }
                    activeDraft.setSubmitState(MerchantUploadDraft.SubmitState.SUCCESS);
                    activeDraft.setSubmitErrorMessage("");
                }
                notifyListeners();
            }

            @Override
            public void onFailure(String message) {
                synchronized (MerchantUploadTaskManager.this) {
                    if (!hasDraft(draftId)) {
                        return;
                    }
                    activeDraft.setSubmitState(MerchantUploadDraft.SubmitState.FAILED);
                    activeDraft.setSubmitErrorMessage(isEmpty(message) ? "提交失败" : message);
                }
                notifyListeners();
            }
        });
    }

    /**
     * Image tasks are found by local path. A status change for a path no longer in the draft is
     * dropped, and a FAILED status also fails a parked submit.
     */
    private void updateImageTaskState(String draftId, String localPath, MerchantUploadMediaTask.Status status,
                                      String remoteUrl, String errorMessage) {
        synchronized (this) {
            if (!hasDraft(draftId)) {
                return;
            }
            MerchantUploadMediaTask task = findImageTaskLocked(localPath);
            if (task == null) {
                return;
            }
            task.setStatus(status);
            task.setRemoteUrl(remoteUrl);
            task.setErrorMessage(errorMessage);
            if (status == MerchantUploadMediaTask.Status.FAILED) {
                failWaitingSubmitLocked(errorMessage);
            }
        }
        notifyListeners();
    }

    /**
     * Updates the video task only while it is still the one for this local path.
     */
    private void updateVideoTaskState(String draftId, String localPath, MerchantUploadMediaTask.Status status,
                                      String remoteUrl, String errorMessage) {
        // Besides the draft id, the local path must match, so results from a video that was
        // replaced or cleared are ignored.
        synchronized (this) {
            MerchantUploadMediaTask task = hasDraft(draftId) ? activeDraft.getVideoTask() : null;
            if (task == null || !safeEquals(task.getLocalPath(), localPath)) {
                return;
            }
            task.setStatus(status);
            task.setRemoteUrl(remoteUrl);
            task.setErrorMessage(errorMessage);
            if (status == MerchantUploadMediaTask.Status.FAILED) {
                failWaitingSubmitLocked(errorMessage);
            }
        }
        notifyListeners();
    }

    /**
     * Only a parked submit is failed; a draft already SUBMITTING is left to its publish result.
     * The failed media then blocks resubmission until it is removed.
     */
    private void failWaitingSubmitLocked(String errorMessage) {
        if (activeDraft.getSubmitState() == MerchantUploadDraft.SubmitState.WAITING_MEDIA) {
            activeDraft.setSubmitState(MerchantUploadDraft.SubmitState.FAILED);
            activeDraft.setSubmitErrorMessage(errorMessage);
        }
    }

    /**
     * Named for being used while the monitor is held; the synchronized modifier just re-enters it.
     * Returns the first task whose local path equals the argument.
     */
    private synchronized MerchantUploadMediaTask findImageTaskLocked(String localPath) {
        if (activeDraft == null) {
            return null;
        }
        for (MerchantUploadMediaTask task : activeDraft.getImageTasks()) {
            if (safeEquals(task.getLocalPath(), localPath)) {
                return task;
            }
        }
        return null;
    }

    /**
     * Null-safe id comparison: a null active id matches only a null argument.
     */
    private synchronized boolean hasDraft(String draftId) {
        return activeDraft != null && safeEquals(activeDraft.getDraftId(), draftId);
    }

    /**
     * Copies the listener set and takes a snapshot under the lock, then calls listeners outside
     * it. Listeners can therefore add or remove themselves, or call back into the manager, during
     * dispatch.
     */
    private void notifyListeners() {
        List<DraftListener> dispatchListeners;
        MerchantUploadDraft snapshot;
        synchronized (this) {
            if (activeDraft == null || listeners.isEmpty()) {
                return;
            }
            dispatchListeners = new ArrayList<>(listeners);
            snapshot = new MerchantUploadDraft(activeDraft);
        }
        // Every listener gets its own instance built from the snapshot, so one listener's changes
        // cannot leak into what the next receives.
        for (DraftListener listener : dispatchListeners) {
            listener.onDraftChanged(new MerchantUploadDraft(snapshot));
        }
    }

    /**
     * Deletes only an existing regular file and swallows any error, since a leftover compressed
     * copy should not affect upload state.
     */
    private void deleteTempCompressedFile(String path) {
        if (isEmpty(path)) {
            return;
        }
        try {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Equal when both are null, or when left is non-null and equals right.
     */
    private static boolean safeEquals(String left, String right) {
        return left == null ? right == null : left.equals(right);
    }

    /**
     * Shared by image and video uploads: success passes the remote URL, failure a message that may
     * be empty.
     */
    public interface UploadCallback {
        void onSuccess(String remoteUrl);

        void onFailure(String message);
    }

    public interface PublishCallback {
        void onSuccess();

        void onFailure(String message);
    }

    /**
     * Returns the path to upload; an empty result means upload the original.
     */
    public interface ImageCompressor {
        String compressForUpload(String localPath);
    }

    /**
     * Implementations report through the callback and may do so on any thread.
     */
    public interface MediaUploader {
        void uploadImage(String localPath, UploadCallback callback);

        void uploadVideo(String localPath, UploadCallback callback);
    }

    public interface DraftPublisher {
        void publish(MerchantUploadDraft draft, PublishCallback callback);
    }

    /**
     * Receives a separate instance on every change and once on registration.
     */
    public interface DraftListener {
        void onDraftChanged(MerchantUploadDraft draft);
    }

    /**
     * Exactly one method is called per submitDraft call that has a non-null listener.
     */
    public interface SubmitRequestListener {
        void onRejected(String message);

        void onSubmitting();

        void onDeferred();
    }

    /**
     * Adapts Uploader's success and failure method references to the UploadCallback interface.
     */
    private static final class DefaultMediaUploader implements MediaUploader {
        @Override
        public void uploadImage(String localPath, UploadCallback callback) {
            Uploader.uploadImage(localPath, callback::onSuccess, callback::onFailure);
        }

        @Override
        public void uploadVideo(String localPath, UploadCallback callback) {
            Uploader.uploadVideo(localPath, callback::onSuccess, callback::onFailure);
        }
    }

    /**
     * Builds the merchant-map request from the draft and the stored submission data and chooses
     * among three create or update calls.
     */
    private static final class DefaultDraftPublisher implements DraftPublisher {
        @Override
        public void publish(MerchantUploadDraft draft, PublishCallback callback) {
            MerchantUploadDraft.SubmissionData submissionData = draft.getSubmissionData();
            // Fails without any network call when there is no submission data or the user id is
            // not positive.
            if (submissionData == null || submissionData.userId <= 0) {
                callback.onFailure("请先登录");
                return;
            }

            Parameter body = new Parameter();
            body.add("userId", submissionData.userId);
            body.add("firm", submissionData.firm);
            body.add("shop_image", draft.buildUploadedImageUrls());
            // Sends an empty string when the draft has no video task.
            body.add("shop_video", draft.getVideoTask() == null ? "" : draft.getVideoTask().getRemoteUrl());
            body.add("breed", submissionData.breed);
            body.add("address", submissionData.address);
            // Latitude goes under ms_map_y and longitude under ms_map_x.
            body.add("ms_map_y", submissionData.latitude);
            body.add("ms_map_x", submissionData.longitude);
            body.add("locationDisplayName", submissionData.locationDisplayName);
            body.add("locationType", submissionData.locationType);
            body.add("locationMerchantId", submissionData.locationMerchantId);
            body.add("province", submissionData.province);
            body.add("city", submissionData.city);
            body.add("district", submissionData.district);
            body.add("industry_types", submissionData.industryTypes);
            body.add("identity_type", submissionData.identityType);
            body.add("contact_name", submissionData.contactName);
            body.add("phone", submissionData.contactPhone);
            body.add("contact_phone", submissionData.contactPhone);
            body.add("business_status", submissionData.businessStatus);

            // Edit mode calls the update endpoint only with a positive merchant id; edit mode with
            // a missing id falls through to one of the create calls.
            if (submissionData.editMode && submissionData.merchantId > 0) {
                body.add("merchantId", submissionData.merchantId);
                N.API(MmrService.class).merchantMapUpdate(body.buildJsonBody())
                        .map(MmrService.turn(JSONObject.class))
                        .compose(N.IOMain())
                        .subscribe(new BasePublishObserver(callback));
                return;
            }

            // The mode string picks the create call made on behalf of a user; any other mode, null
            // included, goes to the merchant create call.
            if ("user_upload".equals(submissionData.mode)) {
                N.API(MmrService.class).merchantMapCreateByUser(body.buildJsonBody())
                        .map(MmrService.turn(JSONObject.class))
                        .compose(N.IOMain())
                        .subscribe(new BasePublishObserver(callback));
                return;
            }

            N.API(MmrService.class).merchantMapCreateByMerchant(body.buildJsonBody())
                    .map(MmrService.turn(JSONObject.class))
                    .compose(N.IOMain())
                    .subscribe(new BasePublishObserver(callback));
        }
    }

    /**
     * Turns the network result into PublishCallback calls; the returned JSON body is not examined.
     */
    private static final class BasePublishObserver extends NetObserver<JSONObject> {
        private final PublishCallback callback;

        BasePublishObserver(PublishCallback callback) {
            super(BaseApp.inst());
            this.callback = callback;
        }

        @Override
        public void onSuccess(JSONObject result) {
            callback.onSuccess();
        }

        @Override
        protected void onFailure(Throwable e) {
            // Falls back to a fixed message when the throwable or its message is missing, so
            // callers always receive text.
            String message = e == null || isEmpty(e.getMessage()) ? "提交失败" : e.getMessage();
            callback.onFailure(message);
        }
    }
}
