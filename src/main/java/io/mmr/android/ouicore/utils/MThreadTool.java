/*
 * Holds one cached thread pool that starts threads on demand and reuses idle ones for submitted
 * jobs.
 */
package io.mmr.android.ouicore.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared pool for short background jobs.
 */
public class MThreadTool {
    public static ExecutorService executorService = Executors.newCachedThreadPool();
}
