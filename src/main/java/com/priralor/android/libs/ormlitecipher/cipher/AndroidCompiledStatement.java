/*
 * Runs one SQL statement that ORMLite prepared against a SQLCipher database. Values given to
 * setObject are collected in a list and converted when the statement runs. Updates and executes
 * pass them to execSQL through execSql, which then asks SQLite for the change count. Queries pass
 * them as strings to rawQuery through the shared compatibility object and wrap the cursor in
 * AndroidDatabaseResults. Arguments and the row limit must be set before the first getCursor call,
 * because the cursor is created once and reused; close releases it.
 */
package com.priralor.android.libs.ormlitecipher.cipher;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.misc.IOUtils;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseResults;
import com.priralor.android.libs.ormlitecipher.compat.BasicApiCompatibility;
import com.priralor.android.libs.ormlitecipher.compat.CancellationHook;
import com.priralor.android.libs.ormlitecipher.compat.JellyBeanApiCompatibility;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * A statement ORMLite prepared, run on the SQLCipher database. Arguments are collected and bound
 * when the statement runs; queries run through rawQuery.
 */
public class AndroidCompiledStatement implements CompiledStatement {

	private static Logger logger = LoggerFactory.getLogger(AndroidCompiledStatement.class);

	private static final String[] NO_STRING_ARGS = new String[0];
	/**
	 * One JellyBean compatibility object is shared by every statement to create cancellation hooks
	 * and run raw queries.
	 */
	private static final BasicApiCompatibility apiCompatibility = new JellyBeanApiCompatibility();

	private final String sql;
	private final SQLiteDatabase db;
	private final StatementType type;
	private final boolean cancelQueriesEnabled;
	/**
	 * Passed on to AndroidDatabaseResults in runQuery.
	 */
	private final boolean cacheStore;

	/**
	 * Created lazily by getCursor and then kept; once it is set, the statement counts as run,
	 * which isInPrep checks.
	 */
	private Cursor cursor;
	/**
	 * Argument values by zero-based parameter index; null until the first setObject, and gaps stay
	 * null.
	 */
	private List<Object> args;
	/**
	 * Row limit appended as a LIMIT clause when the query runs; null means no limit.
	 */
	private Integer max;
	/**
	 * Set only when cancelQueriesEnabled is true and the query has started; cancel() uses it.
	 */
	private CancellationHook cancellationHook;

	public AndroidCompiledStatement(String sql, SQLiteDatabase db, StatementType type, boolean cancelQueriesEnabled,
			boolean cacheStore) {
		this.sql = sql;
		this.db = db;
		this.type = type;
		this.cancelQueriesEnabled = cancelQueriesEnabled;
		this.cacheStore = cacheStore;
	}

	public int getColumnCount() throws SQLException {
		// Reading column metadata runs the query first if it has not run yet.
		return getCursor().getColumnCount();
	}

	public String getColumnName(int column) throws SQLException {
		return getCursor().getColumnName(column);
	}

	public int runUpdate() throws SQLException {
		if (!type.isOkForUpdate()) {
			throw new IllegalArgumentException("Cannot call update on a " + type + " statement");
		}
		// Arguments go as an Object[], so converted strings and byte arrays reach execSQL in the
		// form setObject stored.
		return execSql(db, "runUpdate", sql, getArgArray());
	}

	public DatabaseResults runQuery(ObjectCache objectCache) throws SQLException {
		if (!type.isOkForQuery()) {
			throw new IllegalArgumentException("Cannot call query on a " + type + " statement");
		}
		// The results object wraps this statement's cursor, so closing the statement closes that
		// cursor too.
		return new AndroidDatabaseResults(getCursor(), objectCache, cacheStore);
	}

	public int runExecute() throws SQLException {
		if (!type.isOkForExecute()) {
			throw new IllegalArgumentException("Cannot call execute on a " + type + " statement");
		}
		return execSql(db, "runExecute", sql, getArgArray());
	}

	public void close() throws IOException {
		if (cursor != null && !cursor.isClosed()) {
			try {
				cursor.close();
			} catch (android.database.SQLException e) {
				throw new IOException("Problems closing Android cursor", e);
			}
		}
		// Dropping the hook makes any later cancel() do nothing.
		cancellationHook = null;
	}

	public void closeQuietly() {
		IOUtils.closeQuietly(this);
	}

	public void cancel() {
		// Does nothing unless a query was started with cancellation enabled.
		if (cancellationHook != null) {
			cancellationHook.cancel();
		}
	}

	public void setObject(int parameterIndex, Object obj, SqlType sqlType) throws SQLException {
		isInPrep();
		if (args == null) {
			args = new ArrayList<Object>();
		}
		// Pads with nulls so the index is valid; for example, setObject(2, 7, INTEGER) on a fresh
		// statement gives [null, null, "7"].
		while (args.size() <= parameterIndex) {
			args.add(null);
		}
		// A null value leaves the padded null in place.
		if (obj == null) {
			return;
		}
		switch (sqlType) {
			case STRING :
			case LONG_STRING :
			case DATE :
			case BOOLEAN :
			case CHAR :
			case BYTE :
			case SHORT :
			case INTEGER :
			case LONG :
			case FLOAT :
			case DOUBLE :
				// Scalar types are stored as their toString text; for example, Boolean true
				// becomes "true" and a Date becomes its toString form.
				args.set(parameterIndex, obj.toString());
				break;
			case BYTE_ARRAY :
			case SERIALIZABLE :
				// Byte arrays and serializables keep their object form for execSQL.
				args.set(parameterIndex, obj);
				break;
			// BLOB has no statement of its own and falls through, so BLOB and BIG_DECIMAL end in
			// the same exception.
			case BLOB :
				// this is only for derby serializable
			case BIG_DECIMAL :
				// this should be handled as a STRING
				throw new SQLException("Invalid Android type: " + sqlType);
			case UNKNOWN :
			default :
				throw new SQLException("Unknown sql argument type: " + sqlType);
		}
	}

	public void setMaxRows(int max) throws SQLException {
		// Like the arguments, the limit can only change before the query runs.
		isInPrep();
		this.max = max;
	}

	public void setQueryTimeout(long millis) {
		// as far as I could tell this is not supported by Android API
	}

	/**
	 * Runs the query on first use; later calls return the same cursor.
	 */
	public Cursor getCursor() throws SQLException {
		if (cursor == null) {
			// Declared outside the try so the error message can show the SQL that failed.
			String finalSql = null;
			try {
				// a query whose builder already set its LIMIT (limit(..).queryForFirst()) keeps that one
				finalSql = (max == null || sql.matches("(?is).*\\sLIMIT\\s+\\d+\\s*") ? sql : sql + " LIMIT " + max);
				if (cancelQueriesEnabled) {
					// The hook is created before the query starts, so cancel() can reach the query
					// while it runs.
					cancellationHook = apiCompatibility.createCancellationHook();
				}
				cursor = apiCompatibility.rawQuery(db, finalSql, getStringArray(), cancellationHook);
				// The cursor is placed on its first row, if there is one, before it is handed out.
				cursor.moveToFirst();
				logger.trace("{}: started rawQuery cursor for: {}", this, finalSql);
			} catch (android.database.SQLException e) {
				// Android SQL errors are rethrown as java.sql.SQLException with the final SQL in
				// the message.
				throw SqlExceptionUtil.create("Problems executing Android query: " + finalSql, e);
			}
		}
		return cursor;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
	}

	/**
	 * Runs a statement and returns the number of rows it changed.
	 */
	static int execSql(SQLiteDatabase db, String label, String finalSql, Object[] argArray) throws SQLException {
		try {
			db.execSQL(finalSql, argArray);
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("Problems executing " + label + " Android statement: " + finalSql, e);
		}
		int result;
		SQLiteStatement stmt = null;
		try {
			// ask sqlite how many rows were just changed
			stmt = db.compileStatement("SELECT CHANGES()");
			// CHANGES() counts the rows touched by the latest statement on this database, so it
			// has to run right after execSQL; for example, a DELETE matching 3 rows returns 3.
			result = (int) stmt.simpleQueryForLong();
		} catch (android.database.SQLException e) {
			// ignore the exception and just return 1
			result = 1;
		} finally {
			if (stmt != null) {
				// The count statement is closed whether or not it succeeded.
				stmt.close();
			}
		}
		logger.trace("executing statement {} changed {} rows: {}", label, result, finalSql);
		return result;
	}

	private void isInPrep() throws SQLException {
		// Throws once the cursor exists, because values set after the query ran would never be
		// used.
		if (cursor != null) {
			throw new SQLException("Query already run. Cannot add argument values.");
		}
	}

	private Object[] getArgArray() {
		// With no arguments, the shared empty array is used rather than null.
		return args == null ? NO_STRING_ARGS : args.toArray(new Object[args.size()]);
	}

	private String[] getStringArray() {
		if (args == null) {
			return NO_STRING_ARGS;
		}
		String[] strings = new String[args.size()];
		for (int i = 0; i < strings.length; i++) {
			Object arg = args.get(i);
			// Each value becomes text for rawQuery; null entries stay null.
			strings[i] = (arg == null ? null : arg.toString());
		}
		return strings;
	}
}
