/*
 * Moves one call() onto a fresh thread: execute starts a thread running a FutureTask around
 * runTask, which sends each hook to the main looper through postAndWait and blocks until it
 * returns. An exception thrown by onPreExecute or onSuccess is rethrown into runTask and so
 * reaches onException; one thrown by onException or onFinally leaves runTask and ends up stored in
 * the FutureTask.
 */
package com.priralor.di.android.task.util;

import android.os.Handler;
import android.os.Looper;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs call() on a thread of its own. onPreExecute, onSuccess, onException (onInterrupted for an
 * InterruptedException) and onFinally run on the main thread, each awaited before the next step.
 */
public abstract class SafeAsyncTask<ResultT> implements Callable<ResultT> {

    private static Logger logger = LoggerFactory.getLogger(SafeAsyncTask.class);

    protected Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A FutureTask runs only once, so a second execute starts a thread whose run does nothing.
     */
    protected FutureTask<Void> future = new FutureTask<Void>(new Callable<Void>() {
        @Override
        public Void call() throws Exception {
            runTask();
            return null;
        }
    });

    public void execute() {
        Executors.defaultThreadFactory().newThread(future).start();
    }

    public boolean cancel(boolean mayInterruptIfRunning) {
        // Cancelling before the thread runs skips every hook; cancelling with interruption while
        // call() runs can make it throw InterruptedException, which goes to onInterrupted.
        return future.cancel(mayInterruptIfRunning);
    }

    protected void onPreExecute() {
    }

    protected void onSuccess(ResultT result) throws SQLException, ParseException {
    }

    /**
     * By default an interruption is handled like any other exception.
     */
    protected void onInterrupted(Exception e) {
        onException(e);
    }

    protected void onException(Exception e) {
        logger.error("Exception caught during background processing", e);
    }

    protected void onFinally() {
    }

    private void runTask() throws Exception {
        try {
            postAndWait(new Callable<Void>() {
                @Override
                public Void call() {
                    onPreExecute();
                    return null;
                }
            });
            // If call() throws, onSuccess is skipped and the catch below picks the hook by the
            // exception's type.
            final ResultT result = call();
            postAndWait(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    onSuccess(result);
                    return null;
                }
            });
        } catch (final Exception e) {
            postAndWait(new Callable<Void>() {
                @Override
                public Void call() {
                    if (e instanceof InterruptedException) {
                        onInterrupted(e);
                    } else {
                        onException(e);
                    }
                    return null;
                }
            });
        } finally {
            postAndWait(new Callable<Void>() {
                @Override
                public Void call() {
                    onFinally();
                    return null;
                }
            });
        }
    }

    /**
     * Runs the step on the main thread and waits for it; an exception thrown by the step is
     * rethrown here. On the main thread itself the step runs at once.
     */
    private void postAndWait(final Callable<Void> step) throws Exception {
        if (Looper.myLooper() == handler.getLooper()) {
            step.call();
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        // A one-element array carries the step's exception out of the posted Runnable, since the
        // local must be effectively final.
        final Exception[] thrown = new Exception[1];
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    step.call();
                } catch (Exception e) {
                    thrown[0] = e;
                } finally {
                    latch.countDown();
                }
            }
        });
        boolean interrupted = false;
        // The wait goes on through interrupts, so a posted hook has finished before the next step
        // starts; the interrupt flag is set again afterwards.
        while (true) {
            try {
                latch.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (thrown[0] != null) {
            throw thrown[0];
        }
    }
}
