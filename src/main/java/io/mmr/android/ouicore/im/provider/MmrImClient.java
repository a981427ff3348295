/*
 * Connection lifecycle contract: init takes the API and IM endpoint settings, connect reports its
 * outcome through a callback, and the current MmrConnectionState can be polled or observed through
 * keyed listeners.
 */
package io.mmr.android.ouicore.im.provider;

import android.content.Context;

import io.mmr.android.ouicore.im.provider.model.MmrConnectionState;

public interface MmrImClient {
    void init(Context context, String apiAddress, String appId, String imHost, int imPort);

    void connect(MmrCallback<Void> callback);

    void disconnect(boolean unchangedStatus);

    MmrConnectionState getConnectionState();

    void addConnectionListener(String key, ConnectionListener listener);

    void removeConnectionListener(String key);

    interface ConnectionListener {
        /**
         * message carries text that accompanies the new state and may be empty.
         */
        void onConnectionStateChanged(MmrConnectionState state, String message);
    }
}
