/*
 * Looks up AppCommandParam rows by matching their AppCommandUUID column against a given AppCommand
 * object; the id type is Void, so rows are never fetched by id.
 */
package com.priralor.android.libs.appscoredb.db;

import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.android.libs.appscoredb.domain.AppCommandParam;

import java.util.List;
import java.sql.SQLException;

public class AppCommandParamDao extends AppsCoreBaseDaoImpl<AppCommandParam, Void> {

	protected AppCommandParamDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(AppCommandParam.class, dbHelper);
	}
	
	public List<AppCommandParam> getAppCommandParams(AppCommand appCommand) throws SQLException {		
		List<AppCommandParam> params = queryBuilder()
		.where()
		.eq("AppCommandUUID", appCommand)
		.query();
		return params;
	}
}
