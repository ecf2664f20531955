package com.priralor.android.libs.ormlitecipher.compat;

/**
 * Handle that cancels a running query, made by an ApiCompatibility for each cancellable query.
 */
public interface CancellationHook {
	public void cancel();
}
