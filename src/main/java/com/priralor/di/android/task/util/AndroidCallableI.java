/*
 * Lifecycle hooks for background work: setup, the call itself, success or exception handling, and
 * a final step.
 */
package com.priralor.di.android.task.util;

public interface AndroidCallableI<ResultT> {

	public void onPreCall();

	public ResultT doInBackground() throws Exception;

	public void onSuccess(ResultT onSuccessResult);

	public void onException(Exception ex);

	public void onFinally();
}
