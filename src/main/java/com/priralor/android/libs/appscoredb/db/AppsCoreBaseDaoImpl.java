/*
 * Base for these DAOs: hands the data class and helper to AgentBaseDaoImpl and keeps the helper
 * typed as AppsCoreDatabaseHelper, so getDbHelper needs no cast.
 */
package com.priralor.android.libs.appscoredb.db;

import com.priralor.android.libs.agentdb.db.AgentBaseDaoImpl;
import java.sql.SQLException;

public abstract class AppsCoreBaseDaoImpl<T, ID> extends AgentBaseDaoImpl<T, ID> {

	protected AppsCoreDatabaseHelper dbHelper;

	public AppsCoreDatabaseHelper getDbHelper() {

		return dbHelper;
	}

	protected AppsCoreBaseDaoImpl(Class<T> dataClass,
			AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(dataClass, dbHelper);
		this.dbHelper = (AppsCoreDatabaseHelper) dbHelper;

	}
}
