/*
 * Lazily creates one fixed-size pool under the class lock and returns that same pool on every
 * later call.
 */
package com.lannevel.union.sdk.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The union layer's worker threads: one shared pool, sized by the first caller.
 */
public final class ExecutorServiceFactory {
    private static ExecutorService sThreadPool;

    private ExecutorServiceFactory() {
    }

    /**
     * A call asking for 8 threads after a first call with 2 still gets the 2-thread pool.
     */
    public static synchronized ExecutorService getThreadPool(int threads) {
        if (sThreadPool == null) {
            sThreadPool = Executors.newFixedThreadPool(threads);
        }
        return sThreadPool;
    }
}
