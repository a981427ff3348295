/*
 * Rate-limits progress callbacks. onProgress forwards to the listener on the first call, on any
 * call where completed reaches or exceeds total, and otherwise only when intervalMs has passed
 * since the last forwarded call. The default interval is 300 ms, and the clock can be injected.
 */
package io.mmr.android.ouicore.task;

class BatchProgressThrottler {
    interface Clock {
        long now();
    }

    interface Listener {
        void onProgress(int completedCount, int totalCount);
    }

    private final long intervalMs;
    private final Clock clock;
    private final Listener listener;
    private long lastEmitTime = -1L;

    BatchProgressThrottler(Listener listener) {
        this(300L, System::currentTimeMillis, listener);
    }

    BatchProgressThrottler(long intervalMs, Clock clock, Listener listener) {
        this.intervalMs = intervalMs;
        this.clock = clock;
        this.listener = listener;
    }

    void onProgress(int completedCount, int totalCount) {
        long now = clock.now();
        boolean first = lastEmitTime < 0L;
        boolean complete = completedCount >= totalCount;
        // With a 300 ms interval, calls at 0, 100 and 350 ms forward those at 0 and 350. The call
        // at 100 is dropped unless it reports completion.
        if (first || complete || now - lastEmitTime >= intervalMs) {
            lastEmitTime = now;
            listener.onProgress(completedCount, totalCount);
        }
    }
}
