/*
 * Turns an Rx Observer into two hooks: each onNext value goes to onSuccess and onError goes to
 * onFailure, while onSubscribe and onComplete do nothing. The context is held weakly so a pending
 * request does not keep a closed screen alive. Once the context is gone, failures are only logged.
 */
package io.mmr.android.ouicore.net.RXRetrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.lang.ref.WeakReference;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for the N service calls: onSuccess gets the value, a failure goes to onFailure, which
 * by default shows its message (a toast when a context was given, the log otherwise).
 * As with any Rx observer, onComplete follows success only.
 */
public abstract class NetObserver<T> implements Observer<T> {
    private static final String TAG = "NetObserver";
    /**
     * Holds an empty reference under the tag constructor, so context.get() is null and failures
     * are only logged.
     */
    private final WeakReference<Context> context;
    private final String tag;

    public NetObserver(Context context) {
        this.context = new WeakReference<>(context);
        this.tag = TAG;
    }

    public NetObserver(String tag) {
        this.context = new WeakReference<>(null);
        // A null or empty tag falls back to "NetObserver".
        this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
    }

    public abstract void onSuccess(T t);

    protected void onFailure(Throwable e) {
        String message = e == null ? null : e.getMessage();
        Log.e(tag, "request failed: " + message, e);
        Context ctx = context.get();
        // An empty message shows no toast, even when a context is held.
        if (ctx == null || TextUtils.isEmpty(message)) {
            return;
        }
        Runnable show = () -> Toast.makeText(ctx, message, Toast.LENGTH_SHORT).show();
        // Toasts are made on the main thread; a failure that arrives on another thread is posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e);
    }

    @Override
    public void onComplete() {
    }
}
