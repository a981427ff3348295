/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served: the
 * connection. Connecting asks the server to accept the uid and token; while connected the
 * conversation sync is polled in place of the real SDK's socket, and a lost server is retried.
 * See WKIM.
 */
package com.xinbida.wukongim.manager;

import com.alibaba.fastjson2.JSONObject;
import com.xinbida.wukongim.entity.WKConnectStatus;
import com.xinbida.wukongim.interfaces.IConnectionStatus;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class ConnectionManager {
    static final long POLL_MILLIS = 1500;
    private static final long RETRY_MILLIS = 5000;

    private final IMCore core;
    private final Map<String, IConnectionStatus> listeners = new LinkedHashMap<>();
    private volatile boolean wanted;
    private ScheduledFuture<?> poll;

    ConnectionManager(IMCore core) {
        this.core = core;
    }

    /** Connects the user given to WKIM.init; listeners hear connecting, then success, fail or kicked. */
    public void connection() {
        wanted = true;
        status(WKConnectStatus.connecting, "");
        core.worker.execute(this::attempt);
    }

    private void attempt() {
        if (!wanted) {
            return;
        }
        if (core.uid.isEmpty() || core.token.isEmpty()) {
            wanted = false;
            status(WKConnectStatus.fail, "no uid or token");
            return;
        }
        try {
            core.post("/wukongim/connect", new JSONObject());
        } catch (IMCore.ServerError e) {
            wanted = false;
            status(WKConnectStatus.kicked, e.getMessage());
            return;
        } catch (Exception e) {
            status(WKConnectStatus.fail, String.valueOf(e.getMessage()));
            if (IMCore.server() != null) {
                core.worker.schedule(this::attempt, RETRY_MILLIS, TimeUnit.MILLISECONDS);
            }
            return;
        }
        synchronized (this) {
            if (!wanted) {
                return;
            }
            if (poll == null) {
                poll = core.worker.scheduleWithFixedDelay(this::pollOnce, 0, POLL_MILLIS, TimeUnit.MILLISECONDS);
            }
        }
        status(WKConnectStatus.success, "");
    }

    private void pollOnce() {
        try {
            core.conversationManager.syncNow();
        } catch (RuntimeException ignored) {
            // A failed round is tried again with the next one.
        }
    }

    /** Stops receiving; isLogout also forgets the user. */
    public void disconnect(boolean isLogout) {
        wanted = false;
        synchronized (this) {
            if (poll != null) {
                poll.cancel(false);
                poll = null;
            }
        }
        if (isLogout) {
            core.logout();
        }
        status(WKConnectStatus.disconnect, "");
    }

    public void addOnConnectionStatusListener(String key, IConnectionStatus listener) {
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    private void status(int code, String reason) {
        List<IConnectionStatus> current = IMCore.snapshot(listeners);
        core.onMain(() -> {
            for (IConnectionStatus listener : current) {
                listener.onStatus(code, reason);
            }
        });
    }
}
