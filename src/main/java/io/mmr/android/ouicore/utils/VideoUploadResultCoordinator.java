/*
 * Settles a race between a compression timeout, compression success and compression failure.
 * Whichever handler is called first runs its action, and later calls are ignored. A shared
 * AtomicBoolean makes the first-wins choice atomic across threads, and each handler returns true
 * only if it won. The caller supplies the four actions, and each runs on the thread that calls its
 * handler.
 */
package io.mmr.android.ouicore.utils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoUploadResultCoordinator {
    private final SourceUploadAction sourceUploadAction;
    private final CompressedUploadAction compressedUploadAction;
    private final LateCompressedCleanupAction lateCompressedCleanupAction;
    private final FailureAction failureAction;
    private final AtomicBoolean completed = new AtomicBoolean(false);

    public VideoUploadResultCoordinator(SourceUploadAction sourceUploadAction,
                                        CompressedUploadAction compressedUploadAction,
                                        LateCompressedCleanupAction lateCompressedCleanupAction,
                                        FailureAction failureAction) {
        this.sourceUploadAction = sourceUploadAction;
        this.compressedUploadAction = compressedUploadAction;
        this.lateCompressedCleanupAction = lateCompressedCleanupAction;
        this.failureAction = failureAction;
    }

    public boolean handleTimeout() {
        if (!completed.compareAndSet(false, true)) {
            return false;
        }
        // A timeout that wins runs the source upload action.
        sourceUploadAction.run();
        return true;
    }

    public boolean handleCompressionSuccess(String outPath, boolean success) {
        if (!completed.compareAndSet(false, true)) {
            // A successful result that arrives after the timeout or a failure has already won goes
            // to the cleanup action; a late unsuccessful result is dropped.
            if (success) {
                lateCompressedCleanupAction.run(outPath);
            }
            return false;
        }
        // The success flag is passed through, so this action also runs when the callback reports
        // success as false.
        compressedUploadAction.run(outPath, success);
        return true;
    }

    public boolean handleCompressionFailure(Throwable throwable) {
        if (!completed.compareAndSet(false, true)) {
            return false;
        }
        failureAction.run(throwable);
        return true;
    }

    public interface SourceUploadAction {
        void run();
    }

    public interface CompressedUploadAction {
        void run(String outPath, boolean success);
    }

    public interface LateCompressedCleanupAction {
        void run(String outPath);
    }

    public interface FailureAction {
        void run(Throwable throwable);
    }
}
