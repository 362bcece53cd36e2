package com.common.googlepay.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that completes once: successful with a value, failed with an exception, or canceled.
 * Listeners run on the thread that completes it, or at once when it is already done.
 */
public class GFuture<T> {

    public interface GFutureListener<T> {
        void apply(GFuture<T> future);
    }

    public interface GFutureFunction<T, R> {
        R apply(T data);
    }

    private static final int PENDING = 0;
    private static final int SUCCESSFUL = 1;
    private static final int FAILED = 2;
    private static final int CANCELED = 3;

    private int mState = PENDING;
    private T mValue;
    private Exception mException;
    private List<GFutureListener<T>> mListeners = new ArrayList<>();

    public synchronized boolean isDone() {
        return mState != PENDING;
    }

    public synchronized boolean isSuccessful() {
        return mState == SUCCESSFUL;
    }

    /** The value of a successful future, else null. */
    public synchronized T peek() {
        return mValue;
    }

    /** The exception of a failed future, else null. */
    public synchronized Exception getException() {
        return mException;
    }

    public boolean setResultWithSuccessful(T value) {
        return complete(SUCCESSFUL, value, null);
    }

    public boolean setResultWithException(Exception e) {
        return complete(FAILED, null, e);
    }

    public boolean setResultWithCanceled() {
        return complete(CANCELED, null, null);
    }

    public GFuture<T> addCompletedListener(GFutureListener<T> listener) {
        synchronized (this) {
            if (mState == PENDING) {
                mListeners.add(listener);
                return this;
            }
        }
        listener.apply(this);
        return this;
    }

    public GFuture<T> addSuccessfulListener(final GFutureListener<T> listener) {
        return addCompletedListener(new GFutureListener<T>() {
            @Override
            public void apply(GFuture<T> future) {
                if (future.isSuccessful()) {
                    listener.apply(future);
                }
            }
        });
    }

    /**
     * Completes target the same way as this: successful with function's answer for this value,
     * failed with the same exception, or canceled.
     */
    public <R> void afterCompletion(final GFuture<R> target, final GFutureFunction<T, R> function) {
        addCompletedListener(new GFutureListener<T>() {
            @Override
            public void apply(GFuture<T> future) {
                int state = future.state();
                if (state == SUCCESSFUL) {
                    target.setResultWithSuccessful(function.apply(future.peek()));
                } else if (state == FAILED) {
                    target.setResultWithException(future.getException());
                } else {
                    target.setResultWithCanceled();
                }
            }
        });
    }

    private synchronized int state() {
        return mState;
    }

    private boolean complete(int state, T value, Exception e) {
        List<GFutureListener<T>> listeners;
        synchronized (this) {
            if (mState != PENDING) {
                return false;
            }
            mState = state;
            mValue = value;
            mException = e;
            listeners = mListeners;
            mListeners = null;
        }
        for (GFutureListener<T> listener : listeners) {
            listener.apply(this);
        }
        return true;
    }
}
