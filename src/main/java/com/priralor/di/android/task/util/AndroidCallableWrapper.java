/*
 * Drives one AndroidCallableI through its steps: run hands each callback to postAndWait, which
 * posts it to the handler and blocks the calling thread on a latch until it finishes, or runs it
 * inline when already on the handler's looper. onFinally follows both the success path and the
 * exception path.
 */
package com.priralor.di.android.task.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Runs an AndroidCallableI on the current thread: doInBackground runs here, while onPreCall,
 * onSuccess, onException and onFinally run on the handler's thread (the main thread when no
 * handler is given), each awaited. The stack of an exception is extended with the place the
 * callable was created.
 */
public class AndroidCallableWrapper<ResultT> implements Runnable {

    protected Handler handler;
    protected AndroidCallableI<ResultT> delegate;
    protected StackTraceElement[] launchLocation;

    public AndroidCallableWrapper(Handler handler, AndroidCallableI<ResultT> delegate,
            StackTraceElement[] launchLocation) {
        // Without a handler, callbacks go to the main looper.
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.delegate = delegate;
        this.launchLocation = launchLocation;
    }

    @Override
    public void run() {
        try {
            postAndWait(new Runnable() {
                @Override
                public void run() {
                    delegate.onPreCall();
                }
            });
            final ResultT result = delegate.doInBackground();
            postAndWait(new Runnable() {
                @Override
                public void run() {
                    delegate.onSuccess(result);
                }
            });
        } catch (final Exception e) {
            // The creation frames are appended after the exception's own frames, so a logged stack
            // shows where it was thrown and then where the callable was set up.
            if (launchLocation != null) {
                List<StackTraceElement> stack = new ArrayList<StackTraceElement>(Arrays.asList(e.getStackTrace()));
                stack.addAll(Arrays.asList(launchLocation));
                e.setStackTrace(stack.toArray(new StackTraceElement[stack.size()]));
            }
            postAndWait(new Runnable() {
                @Override
                public void run() {
                    delegate.onException(e);
                }
            });
        } finally {
            postAndWait(new Runnable() {
                @Override
                public void run() {
                    delegate.onFinally();
                }
            });
        }
    }

    private void postAndWait(final Runnable step) {
        // Running inline is needed here: posting to the own looper and then waiting would block
        // that thread for good, since the posted step could never run.
        if (Looper.myLooper() == handler.getLooper()) {
            step.run();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    step.run();
                } finally {
                    // Counting down in finally releases the waiting thread even when the step
                    // throws; that exception surfaces on the handler's thread, not in run.
                    latch.countDown();
                }
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // An interrupt ends the wait early and restores the flag; run then moves on to the
            // next step.
            Thread.currentThread().interrupt();
        }
    }
}
