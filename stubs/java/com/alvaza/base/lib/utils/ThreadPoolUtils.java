package com.alvaza.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the AlvaZa engine's thread pool: a small executor; a ThreadPoolRunnable's
 * onBackground runs on it and its onEnd on the main thread.
 */
public final class ThreadPoolUtils {
    private static final ExecutorService POOL = Executors.newFixedThreadPool(2, ThreadPoolUtils::daemon);
    private static final ExecutorService POOL_EX = Executors.newCachedThreadPool(ThreadPoolUtils::daemon);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadPoolUtils() {
    }

    private static Thread daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "alvaza-pool");
        thread.setDaemon(true);
        return thread;
    }

    public static void execute(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static void executeEx(Runnable runnable) {
        POOL_EX.execute(runnable);
    }

    public abstract static class ThreadPoolRunnable implements Runnable {

        public abstract void onBackground();

        public void onEnd() {
        }

        @Override
        public final void run() {
            try {
                onBackground();
            } finally {
                MAIN.post(this::onEnd);
            }
        }
    }
}
