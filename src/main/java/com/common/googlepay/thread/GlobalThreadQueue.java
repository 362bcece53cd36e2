package com.common.googlepay.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The main thread and one shared worker thread; work posted to the worker runs in order.
 */
public class GlobalThreadQueue {

    private static final GlobalThreadQueue INSTANCE = new GlobalThreadQueue();

    public static GlobalThreadQueue shareInstance() {
        return INSTANCE;
    }

    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "googlepay-work");
            // Does not keep the process alive on its own.
            thread.setDaemon(true);
            return thread;
        }
    });

    private GlobalThreadQueue() {
    }

    public void postToMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void postToWork(Runnable runnable) {
        mWorker.execute(runnable);
    }
}
