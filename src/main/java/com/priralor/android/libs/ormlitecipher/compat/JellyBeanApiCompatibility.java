/*
 * Supplies the SQLCipher query and cancellation-hook operations for the Jelly Bean API level. The
 * hook wraps an Android CancellationSignal, and rawQuery runs the query with its bind parameters
 * through the database's own rawQuery.
 */
package com.priralor.android.libs.ormlitecipher.compat;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import android.os.CancellationSignal;

public class JellyBeanApiCompatibility extends BasicApiCompatibility {
	public static class JellyBeanCancellationHook implements CancellationHook {
		private final CancellationSignal cancellationSignal = new CancellationSignal();

		@Override
		public void cancel() {
			cancellationSignal.cancel();
		}
	}

	@Override
	public Cursor rawQuery(SQLiteDatabase db, String query, String[] params, CancellationHook cancellationHook) {
		return db.rawQuery(query, params);
	}

	@Override
	public CancellationHook createCancellationHook() {
		return new JellyBeanCancellationHook();
	}
}
