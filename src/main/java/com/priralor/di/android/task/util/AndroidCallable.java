/*
 * Runs a callable as a Runnable by wrapping itself in an AndroidCallableWrapper with its recorded
 * creation stack. The pre-call and final hooks do nothing unless overridden.
 */
package com.priralor.di.android.task.util;

public abstract class AndroidCallable<ResultT> implements AndroidCallableI<ResultT>, Runnable {

	protected StackTraceElement creationLocation[] = null;

	@Override
	public void run() {
		AndroidCallableWrapper wrapper = new AndroidCallableWrapper(null, this, creationLocation);
		wrapper.run();
	}

	@Override
	public void onPreCall() {
	}

	@Override
	public void onFinally() {
	}

}
