package com.syrivan.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Handler on the current thread's looper that holds its owner weakly, so a pending message does
 * not keep the owner alive.
 */
public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> reference;

    /**
     * The no-argument Handler constructor throws unless the current thread has a Looper.
     */
    public WeakHandler(T reference) {
        this.reference = new WeakReference<T>(reference);
    }

    /**
     * Null once the owner has been collected.
     */
    public T getReference() {
        return reference.get();
    }
}
