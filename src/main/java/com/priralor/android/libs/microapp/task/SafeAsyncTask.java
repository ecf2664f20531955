/*
 * Runs a subclass's call() on a new thread and runs its lifecycle callbacks on a Handler's thread,
 * in the order pre-execute, call, then success or exception, then finally. execute() starts a
 * thread from the ThreadFactory with a FutureTask that wraps the nested Task. Task moves each
 * callback onto the handler with postToUiThreadAndWait and blocks the background thread until that
 * callback has finished. An exception from call() or from a callback goes to onInterrupted or
 * onException. It is then rethrown into the FutureTask, which stores it, so execute() itself never
 * sees it.
 */
package com.priralor.android.libs.microapp.task;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;

public abstract class SafeAsyncTask<ResultT, ProgressT> implements Callable<ResultT>
{
    protected Task<ResultT, ProgressT> task;
    protected FutureTask<Void> future;
    protected Handler handler;
    protected ThreadFactory threadFactory;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * callbacks run on that thread.
     */
    public SafeAsyncTask()
    {
        task = newTask();
        future = new FutureTask<Void>(task);
        handler = new Handler();
        threadFactory = Executors.defaultThreadFactory();
    }

    /**
     * Creates a new task using the given Handler.
     *
     * @param handler used for this task's onPreExecute, onSuccess and onException
     */
    public SafeAsyncTask(Handler handler)
    {
        task = newTask();
        this.handler = handler;
        future = new FutureTask<Void>(task);
        threadFactory = Executors.defaultThreadFactory();
    }

    /**
     * Creates a new task using the given ThreadFactory.
     *
     * @param threadFactory used to create the thread on which the Callable is executed
     */
    public SafeAsyncTask(ThreadFactory threadFactory)
    {
        task = newTask();
        future = new FutureTask<Void>(task);
        handler = new Handler();
        this.threadFactory = threadFactory;
    }

    /**
     * Creates a new task using the given Handler and ThreadFactory.
     *
     * @param handler       used for this task's onPreExecute, onSuccess and onException
     * @param threadFactory used to create the thread on which the Callable is executed
     */
    public SafeAsyncTask(Handler handler, ThreadFactory threadFactory)
    {
        task = newTask();
        this.handler = handler;
        future = new FutureTask<Void>(task);
        this.threadFactory = threadFactory;
    }

    /**
     * Each instance wraps a single FutureTask, and a FutureTask runs its work only once, so
     * calling execute() again does not repeat the work.
     */
    public void execute()
    {
        threadFactory.newThread(future).start();
    }

    /**
     * With true, the running worker thread is interrupted. Returns false when no future exists or
     * when it has already finished or been cancelled.
     */
    public boolean cancel(boolean mayInterruptIfRunning)
    {
        return future != null && future.cancel(mayInterruptIfRunning);
    }


    protected void onPreExecute()
    {
    }


    protected void onSuccess(ResultT t)
    {
    }


    /**
     * By default this is handled the same way as any other exception.
     */
    protected void onInterrupted(InterruptedException e)
    {
        onException(e);
    }


    protected void onException(Exception e)
    {
        Log.e("roboguice", "Exception caught during background processing", e);
    }


    protected void onFinally()
    {
    }


    protected void onProgressUpdate(ProgressT progress)
    {
    }

    protected Task<ResultT, ProgressT> newTask()
    {
        return new Task<ResultT, ProgressT>(this);
    }


    /**
     * Called from within call() on the worker thread. It blocks until onProgressUpdate has run on
     * the handler's thread.
     */
    protected final void publishProgress(final ProgressT progress)
    {
        task.postToUiThreadAndWait(new Callable()
        {
            public Object call()
            {
                onProgressUpdate(progress);
                return null;
            }
        });
    }

    /**
     * Runs the parent's Callable and posts its callbacks to the handler's thread,
     * waiting for each one to finish. SafeAsyncTask is a composition of a Task
     * and a FutureTask.
     *
     * @param <ResultT>
     * @param <ProgressT>
     */
    public static class Task<ResultT, ProgressT> implements Callable<Void>
    {
        protected SafeAsyncTask<ResultT, ProgressT> parent;

        public Task(SafeAsyncTask<ResultT, ProgressT> parent)
        {
            this.parent = parent;
        }

        /**
         * Errors thrown by the exception callback are ignored so that the original exception is
         * the one rethrown. doFinally runs on success and on failure.
         */
        @Override
        public Void call() throws Exception
        {
            try
            {
                try
                {
                    doPreExecute();
                    doSuccess(doCall());
                } catch (Exception e)
                {
                    try
                    {
                        doException(e);
                    } catch (Exception ignored)
                    {
                    }
                    throw e;
                }
            } finally
            {
                doFinally();
            }
            return null;
        }

        protected void doPreExecute()
        {
            postToUiThreadAndWait(new Callable()
            {
                public Object call()
                {
                    parent.onPreExecute();
                    return null;
                }
            });
        }

        protected ResultT doCall() throws Exception
        {
            return parent.call();
        }

        protected void doSuccess(final ResultT r)
        {
            postToUiThreadAndWait(new Callable()
            {
                public Object call()
                {
                    parent.onSuccess(r);
                    return null;
                }
            });
        }

        protected void doException(final Exception e)
        {
            postToUiThreadAndWait(new Callable()
            {
                public Object call()
                {
                    if (e instanceof InterruptedException)
                        parent.onInterrupted((InterruptedException) e);
                    else
                        parent.onException(e);
                    return null;
                }
            });
        }

        protected void doFinally()
        {
            postToUiThreadAndWait(new Callable()
            {
                public Object call()
                {
                    parent.onFinally();
                    return null;
                }
            });
        }

        /**
         * Blocks the caller until the handler has run the callable, then rethrows any exception
         * from it on the calling thread. It must not be called from the handler's own thread,
         * because the latch would wait for a post that cannot run until this method returns.
         */
        protected void postToUiThreadAndWait(final Callable callable)
        {
            final CountDownLatch latch = new CountDownLatch(1);
            // The one-element array lets the posted Runnable hand an exception back to the waiting
            // thread.
            final Exception[] exceptions = new Exception[1];
            parent.handler.post(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        callable.call();
                    } catch (Exception e)
                    {
                        exceptions[0] = e;
                    } finally
                    {
                        latch.countDown();
                    }
                }
            });
            try
            {
                latch.await();
            } catch (InterruptedException e)
            {
                // Writing "throw" tells the compiler that control stops here, although the helper
                // always throws by itself.
                throw rethrowUnchecked(e);
            }
            if (exceptions[0] != null)
            {
                throw rethrowUnchecked(exceptions[0]);
            }
        }

        // Rethrows a checked exception unchanged without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
        {
            throw (T) thrown;
        }
    }
}
