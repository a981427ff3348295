/*
 * Registers one status listener with the SDK at construction and turns each status code into an
 * MmrConnectionState, which it stores and reports. connect parks the caller's callback and asks
 * the SDK to connect. The next CONNECTED, CONNECT_FAILED or TOKEN_EXPIRED status answers the
 * callback and clears it, while CONNECTING and DISCONNECTED leave it waiting. Listeners are kept
 * in insertion order and notified from a snapshot.
 */
package io.mmr.android.ouicore.im.wukong;

import android.content.Context;

import com.xinbida.wukongim.WKIM;
import com.xinbida.wukongim.entity.WKConnectStatus;

import io.mmr.android.ouicore.im.provider.MmrCallback;
import io.mmr.android.ouicore.im.provider.MmrImClient;
import io.mmr.android.ouicore.im.provider.model.MmrConnectionState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapts the MmrImClient connection calls to the WuKongIM ConnectionManager. The pending connect
 * callback hears the first outcome of connect; listeners hear every state change.
 */
public class WuKongImClient implements MmrImClient {
    /**
     * Fixed key for the single SDK status listener this class adds.
     */
    private static final String STATUS_LISTENER_KEY = "mmr_im_client";

    /**
     * Keyed, so a listener added again under the same key replaces the old one. Guarded by its own
     * lock, separate from the lock on this that guards pendingConnect.
     */
    private final Map<String, ConnectionListener> listeners = new LinkedHashMap<>();
    /**
     * Volatile so getConnectionState sees the latest value written by onStatus without locking.
     */
    private volatile MmrConnectionState state = MmrConnectionState.DISCONNECTED;
    /**
     * At most one waiting connect callback; guarded by this.
     */
    private MmrCallback<Void> pendingConnect;

    public WuKongImClient() {
        WKIM.getInstance().getConnectionManager().addOnConnectionStatusListener(STATUS_LISTENER_KEY, this::onStatus);
    }

    /**
     * The callers (LoginVM, BindPhoneVM) pass the IM uid as apiAddress and its token as appId.
     * Host and port are not used: the SDK reaches the server through its own setting.
     */
    @Override
    public void init(Context context, String apiAddress, String appId, String imHost, int imPort) {
        WKIM.getInstance().init(context, apiAddress, appId);
    }

    @Override
    public void connect(MmrCallback<Void> callback) {
        synchronized (this) {
            // A second connect before any outcome replaces the earlier callback, so only the
            // latest caller is answered.
            pendingConnect = callback;
        }
        // The callback is stored before connection(), so a status reported during that call still
        // finds it.
        WKIM.getInstance().getConnectionManager().connection();
    }

    /** unchangedStatus true is a logout: the SDK forgets the user as well. */
    @Override
    public void disconnect(boolean unchangedStatus) {
        WKIM.getInstance().getConnectionManager().disconnect(unchangedStatus);
    }

    @Override
    public MmrConnectionState getConnectionState() {
        return state;
    }

    @Override
    public void addConnectionListener(String key, ConnectionListener listener) {
        if (key == null || listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    @Override
    public void removeConnectionListener(String key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    /**
     * The state is stored before anyone is notified, so listeners and the connect callback see the
     * new value from getConnectionState.
     */
    private void onStatus(int code, String reason) {
        state = toState(code);
        MmrCallback<Void> callback = null;
        // Only final outcomes take the pending callback. Taking and clearing happen under one
        // lock, so the callback is answered at most once even if statuses arrive on several
        // threads.
        if (state == MmrConnectionState.CONNECTED || state == MmrConnectionState.CONNECT_FAILED
                || state == MmrConnectionState.TOKEN_EXPIRED) {
            synchronized (this) {
                callback = pendingConnect;
                pendingConnect = null;
            }
        }
        // The callback runs outside the lock; failures pass the SDK's code and reason through
        // unchanged.
        if (callback != null) {
            if (state == MmrConnectionState.CONNECTED) {
                callback.onSuccess(null);
            } else {
                callback.onError(code, reason);
            }
        }
        List<ConnectionListener> current;
        // Copies the listeners, so a callback can add or remove listeners without disturbing the
        // loop, and none runs while the lock is held.
        synchronized (listeners) {
            current = new ArrayList<>(listeners.values());
        }
        for (ConnectionListener listener : current) {
            listener.onConnectionStateChanged(state, reason);
        }
    }

    /**
     * Static mapping used by onStatus: kicked counts as TOKEN_EXPIRED, and any code not listed
     * falls to DISCONNECTED.
     */
    static MmrConnectionState toState(int code) {
        switch (code) {
            case WKConnectStatus.success:
                return MmrConnectionState.CONNECTED;
            case WKConnectStatus.connecting:
                return MmrConnectionState.CONNECTING;
            case WKConnectStatus.kicked:
                return MmrConnectionState.TOKEN_EXPIRED;
            case WKConnectStatus.fail:
                return MmrConnectionState.CONNECT_FAILED;
            default:
                return MmrConnectionState.DISCONNECTED;
        }
    }
}
