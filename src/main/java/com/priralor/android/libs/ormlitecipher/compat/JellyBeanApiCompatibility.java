package com.priralor.android.libs.ormlitecipher.compat;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;

import unnamed.CancelSignal;

public class JellyBeanApiCompatibility extends BasicApiCompatibility {
	public static class JellyBeanCancellationHook implements CancellationHook {
		private final CancelSignal cancellationSignal = new CancelSignal();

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
