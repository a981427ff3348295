/*
 * Stand-in for the WuKong IM Android SDK (com.xinbida.wukongim), which is not served: the state the
 * managers share (user, local store, worker thread) and the one place that reads the server
 * setting. See WKIM.
 */
package com.xinbida.wukongim.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class IMCore {
    public final MsgManager msgManager = new MsgManager(this);
    public final ConversationManager conversationManager = new ConversationManager(this);
    public final ChannelManager channelManager = new ChannelManager(this);
    public final ChannelMembersManager channelMembersManager = new ChannelMembersManager();
    public final ConnectionManager connectionManager = new ConnectionManager(this);

    final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "wukongim-stand-in");
        thread.setDaemon(true);
        return thread;
    });
    volatile String uid = "";
    volatile String token = "";
    private volatile LocalStore store;
    private Context context;
    private Handler mainHandler;

    public synchronized void init(Context context, String uid, String token) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (store == null || !store.uid.equals(uid)) {
            store = LocalStore.open(this.context, uid, msgManager);
        }
        this.uid = uid == null ? "" : uid;
        this.token = token == null ? "" : token;
    }

    synchronized void logout() {
        uid = "";
        token = "";
        store = null;
    }

    /** The local store of the current user; an empty one in memory before init. */
    LocalStore store() {
        LocalStore current = store;
        if (current == null) {
            synchronized (this) {
                if (store == null) {
                    store = LocalStore.open(null, "", msgManager);
                }
                current = store;
            }
        }
        return current;
    }

    /** The backend the SDK talks to: the app's server setting (mmr.server, read by N), or null when it is not set. */
    static String server() {
        okhttp3.HttpUrl server = io.mmr.android.ouicore.net.RXRetrofit.N.server();
        return server == null ? null : server.toString().replaceAll("/+$", "");
    }

    /** The listeners registered in a manager's map, copied so that they may be called unlocked. */
    static <T> List<T> snapshot(Map<String, T> listeners) {
        synchronized (listeners) {
            return new ArrayList<>(listeners.values());
        }
    }

    /** Runs on the main thread, where the real SDK calls its listeners. */
    void onMain(Runnable runnable) {
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(runnable);
    }

    /** The server refused the request; message is its reason. */
    static final class ServerError extends IOException {
        ServerError(String message) {
            super(message);
        }
    }

    /**
     * POSTs a JSON body with the user's uid and token to a path of the server and returns the data
     * of its answer; an errCode other than 0 throws ServerError, a failed connection IOException.
     */
    JSONObject post(String path, JSONObject body) throws IOException {
        String server = server();
        if (server == null) {
            throw new IOException("mmr.server is not set");
        }
        body.put("uid", uid);
        body.put("token", token);
        HttpURLConnection conn = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONObject answer = JSON.parseObject(bytes.toString("UTF-8"));
            if (answer == null) {
                throw new IOException("HTTP " + status);
            }
            if (answer.getIntValue("errCode") != 0) {
                throw new ServerError(answer.getString("errMsg"));
            }
            JSONObject data = answer.getJSONObject("data");
            return data == null ? new JSONObject() : data;
        } finally {
            conn.disconnect();
        }
    }
}
