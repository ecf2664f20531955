/*
 * ORMLite SQLite dialect for the SQLCipher Android API: no driver is loaded and every URL is
 * accepted. Date fields get string columns and the string date persister, and booleans get short
 * columns that AndroidDatabaseResults.getBoolean reads back as nonzero. Batches run in a
 * transaction, and nested save points are reported as unsupported.
 */
package com.priralor.android.libs.ormlitecipher.cipher;

import com.j256.ormlite.db.BaseSqliteDatabaseType;
import com.j256.ormlite.field.DataPersister;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.types.DateStringType;

/**
 * SQLite as seen through the Android (SQLCipher) API: no JDBC driver, dates kept as strings and
 * booleans as small integers.
 */
public class SqliteAndroidDatabaseType extends BaseSqliteDatabaseType {

	@Override
	public void loadDriver() {
		// noop, the database comes from the open helper
	}

	@Override
	public boolean isDatabaseUrlThisType(String url, String dbTypePart) {
		return true;
	}

	@Override
	protected String getDriverClassName() {
		return null;
	}

	@Override
	public String getDatabaseName() {
		return "Android SQLite";
	}

	@Override
	protected void appendDateType(StringBuilder sb, FieldType fieldType, int fieldWidth) {
		appendStringType(sb, fieldType, fieldWidth);
	}

	@Override
	protected void appendBooleanType(StringBuilder sb, FieldType fieldType, int fieldWidth) {
		appendShortType(sb, fieldType, fieldWidth);
	}

	@Override
	public DataPersister getDataPersister(DataPersister defaultPersister, FieldType fieldType) {
		// Only a persister whose SQL type is DATE is swapped; null and every other persister go to
		// the base class unchanged.
		if (defaultPersister != null && defaultPersister.getSqlType() == com.j256.ormlite.field.SqlType.DATE) {
			return DateStringType.getSingleton();
		}
		return super.getDataPersister(defaultPersister, fieldType);
	}

	@Override
	public boolean isNestedSavePointsSupported() {
		return false;
	}

	@Override
	public boolean isBatchUseTransaction() {
		return true;
	}
}
