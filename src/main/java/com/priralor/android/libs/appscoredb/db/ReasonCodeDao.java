package com.priralor.android.libs.appscoredb.db;

import com.priralor.android.libs.appscoredb.domain.ReasonCode;

import java.util.List;
import java.sql.SQLException;

public class ReasonCodeDao extends AppsCoreBaseDaoImpl<ReasonCode, Integer> {

	protected ReasonCodeDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(ReasonCode.class, dbHelper);
	}

	/**
	 * Gets the reason codes of the passed locale and type for the passed
	 * company value, falling back to the best available locale when none are
	 * found
	 */
	public List<ReasonCode> getExceptionsReasonCodes(String locale,
			String type, String objectType) throws SQLException {

		// ObjectType is fixed to "Company", and the objectType argument is matched against
		// ObjectValue.
		List<ReasonCode> reasonCodesList = queryBuilder()
				.where()
				.eq("Locale", locale).and()
				.eq("Type", type).and()
				.eq("ObjectType", "Company").and()
				.eq("ObjectValue", objectType).query();
		// The second query runs only when the first finds nothing. It repeats the same filters
		// with the locale from getBestAvailableLocale, and its result may still be empty.
		if (reasonCodesList == null
				|| (reasonCodesList != null && reasonCodesList.size() == 0)) {
			String bestlocale = this.getDbHelper().getBestAvailableLocale(
					locale);
			reasonCodesList = queryBuilder().where().eq("Locale", bestlocale)
					.and().eq("Type", type).and().eq("ObjectType", "Company")
					.and().eq("ObjectValue", objectType).query();
		}
		return reasonCodesList;
	}

	/**
	 * @param objectType
	 * @param objectValue
	 * @return
	 */
	public List<ReasonCode> getExceptionsReasonCodesByObjectType(
			String objectType, String objectValue) throws SQLException {
		// No locale or type filter; every reason code of the object is returned.
		return queryBuilder().where().eq("ObjectType", objectType).and()
				.eq("ObjectValue", objectValue).query();
	}

}
