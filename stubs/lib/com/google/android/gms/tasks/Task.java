// Stand-in for com.google.android.gms.tasks.Task (play-services-tasks): the result of an
// asynchronous call. Listeners run on the main looper, as in the real library; a listener tied to an
// Activity is dropped once that activity is finishing or destroyed.
package com.google.android.gms.tasks;

import android.app.Activity;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    /** Throws IllegalStateException while the task runs, and wraps a failure in RuntimeExecutionException. */
    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener);
}
