// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (play-services-tasks): the producer
// side of a Task. The stand-in clients complete their tasks through it.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class TaskCompletionSource<TResult> {

    private final TaskImpl<TResult> task = new TaskImpl<TResult>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null);
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        return task.complete(null, e);
    }

    private static final class TaskImpl<T> extends Task<T> {
        private final Object lock = new Object();
        private final List<Runnable> pending = new ArrayList<Runnable>();
        private boolean complete;
        private T result;
        private Exception exception;

        boolean complete(T value, Exception e) {
            List<Runnable> toRun;
            synchronized (lock) {
                if (complete) {
                    return false;
                }
                complete = true;
                result = value;
                exception = e;
                toRun = new ArrayList<Runnable>(pending);
                pending.clear();
            }
            for (Runnable r : toRun) {
                post(r);
            }
            return true;
        }

        private void enqueue(Runnable r) {
            synchronized (lock) {
                if (!complete) {
                    pending.add(r);
                    return;
                }
            }
            post(r);
        }

        private static void post(Runnable r) {
            new Handler(Looper.getMainLooper()).post(r);
        }

        /**
         * Tested only when the queued listener runs; Play services instead unregisters an
         * activity-scoped listener in that activity's onStop, so here a stopped but unfinished
         * activity still gets its callback.
         */
        private static boolean gone(Activity activity) {
            return activity != null && (activity.isFinishing() || activity.isDestroyed());
        }

        @Override
        public boolean isComplete() {
            synchronized (lock) {
                return complete;
            }
        }

        @Override
        public boolean isSuccessful() {
            synchronized (lock) {
                return complete && exception == null;
            }
        }

        @Override
        public T getResult() {
            synchronized (lock) {
                if (!complete) {
                    throw new IllegalStateException("Task is not yet complete");
                }
                if (exception != null) {
                    throw new RuntimeExecutionException(exception);
                }
                return result;
            }
        }

        @Override
        public Exception getException() {
            synchronized (lock) {
                return exception;
            }
        }

        @Override
        public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
            return addOnSuccessListener(null, listener);
        }

        @Override
        public Task<T> addOnSuccessListener(final Activity activity, final OnSuccessListener<? super T> listener) {
            enqueue(new Runnable() {
                @Override
                public void run() {
                    if (isSuccessful() && !gone(activity)) {
                        listener.onSuccess(result);
                    }
                }
            });
            return this;
        }

        @Override
        public Task<T> addOnFailureListener(OnFailureListener listener) {
            return addOnFailureListener(null, listener);
        }

        @Override
        public Task<T> addOnFailureListener(final Activity activity, final OnFailureListener listener) {
            enqueue(new Runnable() {
                @Override
                public void run() {
                    Exception e = getException();
                    if (e != null && !gone(activity)) {
                        listener.onFailure(e);
                    }
                }
            });
            return this;
        }
    }
}
