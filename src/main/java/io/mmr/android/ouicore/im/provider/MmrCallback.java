/*
 * Generic asynchronous result holder: onSuccess delivers the typed result, and onError delivers an
 * integer code with a message.
 */
package io.mmr.android.ouicore.im.provider;

public interface MmrCallback<T> {
    void onSuccess(T data);

    void onError(int code, String message);
}
