/*
 * Outcome hooks that QuickMessageSendService calls from its network observer.
 */
package io.mmr.android.ouicore.task;

public interface QuickMessageSendCallback {
    void onSuccess();
    void onComplete();
    void onFailure(Throwable throwable);
}
