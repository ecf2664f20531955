/*
 * Carries out ORMLite's connection calls directly on one SQLCipher database. Inserts, updates and
 * deletes compile a SQLiteStatement, bind typed arguments in bindArgs and then close it; updates
 * and deletes also query CHANGES() for the row count. Queries go through rawQuery with arguments
 * turned to strings by toStrings. compileStatement returns AndroidCompiledStatement objects, which
 * bind their own arguments. Transactions, auto-commit and savepoints all use the database's
 * beginTransaction, setTransactionSuccessful and endTransaction, so each savepoint must be ended
 * by exactly one commit or rollback.
 */
package com.priralor.android.libs.ormlitecipher.cipher;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.misc.IOUtils;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.stmt.GenericRowMapper;
import com.j256.ormlite.stmt.StatementBuilder.StatementType;
import com.j256.ormlite.support.CompiledStatement;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.support.GeneratedKeyHolder;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Savepoint;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * ORMLite's connection over one SQLCipher database. Transactions map to the database's own
 * begin/end transaction; savepoints are not nested.
 */
public class AndroidDatabaseConnection implements DatabaseConnection {

	private static Logger logger = LoggerFactory.getLogger(AndroidDatabaseConnection.class);
	private static final String[] NO_STRING_ARGS = new String[0];

	/**
	 * Shared with every compiled statement this connection creates; close() closes it for all of
	 * them.
	 */
	private final SQLiteDatabase db;
	/**
	 * Only reported back through isReadWrite; it does not limit what the connection runs.
	 */
	private final boolean readWrite;
	private final boolean cancelQueriesEnabled;

	public AndroidDatabaseConnection(SQLiteDatabase db, boolean readWrite, boolean cancelQueriesEnabled) {
		this.db = db;
		this.readWrite = readWrite;
		this.cancelQueriesEnabled = cancelQueriesEnabled;
		logger.trace("{}: db {} opened, read-write = {}", this, db, readWrite);
	}

	public boolean isAutoCommitSupported() {
		return true;
	}

	public boolean isAutoCommit() throws SQLException {
		try {
			// Auto-commit means no transaction is open, so the answer changes with setAutoCommit,
			// setSavePoint, commit and rollback.
			return !db.inTransaction();
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("problems getting auto-commit from database", e);
		}
	}

	public void setAutoCommit(boolean autoCommit) {
		// autoCommit true means no transaction is open: end a running one, or start one when false
		if (autoCommit) {
			if (db.inTransaction()) {
				db.setTransactionSuccessful();
				db.endTransaction();
			}
		} else {
			if (!db.inTransaction()) {
				db.beginTransaction();
			}
		}
	}

	public Savepoint setSavePoint(String name) throws SQLException {
		try {
			// Each savepoint begins a transaction; its name is kept only for logging and error
			// messages.
			db.beginTransaction();
			logger.trace("{}: save-point set with name {}", this, name);
			return new OurSavePoint(name);
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("problems beginning transaction " + name, e);
		}
	}

	public boolean isReadWrite() {
		return readWrite;
	}

	public void commit(Savepoint savepoint) throws SQLException {
		try {
			// Marking success before ending is what makes the transaction commit; endTransaction
			// alone would roll it back.
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("problems committing transaction " + savepointName(savepoint), e);
		}
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		try {
			// no setTransactionSuccessful() means it is rolled back
			db.endTransaction();
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("problems rolling back transaction " + savepointName(savepoint), e);
		}
	}

	public void releaseSavePoint(Savepoint savePoint) {
		// noop, a savepoint ends with its commit or rollback
	}

	public int executeStatement(String statementStr, int resultFlags) throws SQLException {
		// The SQL also serves as the label; no arguments are bound, and resultFlags is not used.
		return AndroidCompiledStatement.execSql(db, statementStr, statementStr, NO_STRING_ARGS);
	}

	public CompiledStatement compileStatement(String statement, StatementType type, FieldType[] argFieldTypes,
			int resultFlags, boolean cacheStore) {
		// Only the SQL, type and flags are kept; arguments arrive later through setObject on the
		// returned statement.
		return new AndroidCompiledStatement(statement, db, type, cancelQueriesEnabled, cacheStore);
	}

	public int insert(String statement, Object[] args, FieldType[] argFieldTypes, GeneratedKeyHolder keyHolder)
			throws SQLException {
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(statement);
			bindArgs(stmt, args, argFieldTypes);
			long rowId = stmt.executeInsert();
			if (keyHolder != null) {
				// The row id from executeInsert becomes the generated key; for example, the first
				// row in a new table with an autoincrement id gets 1.
				keyHolder.addKey(rowId);
			}
			// I've decided to not do the CHANGES() statement here like we do down below in UPDATE
			// because we know that it worked (since it didn't throw) so we know that 1 is right.
			int result = 1;
			logger.trace("{}: insert statement is compiled and executed, changed {}: {}", this, result, statement);
			return result;
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("inserting to database failed: " + statement, e);
		} finally {
			// The statement is closed even when the insert throws.
			closeQuietly(stmt);
		}
	}

	public int update(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
		return update(statement, args, argFieldTypes, "updated");
	}

	public int delete(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
		// delete is the same as update
		return update(statement, args, argFieldTypes, "deleted");
	}

	public <T> Object queryForOne(String statement, Object[] args, FieldType[] argFieldTypes,
			GenericRowMapper<T> rowMapper, ObjectCache objectCache) throws SQLException {
		Cursor cursor = null;
		try {
			// toStrings gives null when there are no arguments.
			cursor = db.rawQuery(statement, toStrings(args));
			AndroidDatabaseResults results = new AndroidDatabaseResults(cursor, objectCache, true);
			logger.trace("{}: queried for one result: {}", this, statement);
			// With no rows, the result is null.
			if (!results.first()) {
				return null;
			}
			T first = rowMapper.mapRow(results);
			// If a second row exists, ORMLite gets the MORE_THAN_ONE marker and the mapped first
			// object is dropped.
			if (results.next()) {
				return MORE_THAN_ONE;
			}
			return first;
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("queryForOne from database failed: " + statement, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public long queryForLong(String statement) throws SQLException {
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(statement);
			// simpleQueryForLong reads the first column of the first row.
			long result = stmt.simpleQueryForLong();
			logger.trace("{}: query for long simple query returned {}: {}", this, result, statement);
			return result;
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("queryForLong from database failed: " + statement, e);
		} finally {
			closeQuietly(stmt);
		}
	}

	public long queryForLong(String statement, Object[] args, FieldType[] argFieldTypes) throws SQLException {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(statement, toStrings(args));
			AndroidDatabaseResults results = new AndroidDatabaseResults(cursor, null, false);
			// An empty result gives 0 instead of an error.
			long result = results.first() ? results.getLong(0) : 0L;
			logger.trace("{}: query for long raw query returned {}: {}", this, result, statement);
			return result;
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("queryForLong from database failed: " + statement, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	public void close() throws IOException {
		try {
			// Closes the database itself, not just this connection; isClosed then reports true,
			// and AndroidConnectionSource opens a new database on its next request.
			db.close();
			logger.trace("{}: db {} closed", this, db);
		} catch (android.database.SQLException e) {
			throw new IOException("problems closing the database connection", e);
		}
	}

	public void closeQuietly() {
		IOUtils.closeQuietly(this);
	}

	public boolean isClosed() throws SQLException {
		try {
			// Closed means the database reports it is not open.
			return !db.isOpen();
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("problems detecting if the database is closed", e);
		}
	}

	public boolean isTableExists(String tableName) {
		// Looks the name up in sqlite_master as a bound parameter; a count above 0 means at least
		// one entry has that table name.
		Cursor cursor = db.rawQuery("SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?",
				new String[] { tableName });
		try {
			boolean result = (cursor.getCount() > 0);
			logger.trace("{}: isTableExists '{}' returned {}", this, tableName, result);
			return result;
		} finally {
			cursor.close();
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
	}

	private int update(String statement, Object[] args, FieldType[] argFieldTypes, String label) throws SQLException {
		SQLiteStatement stmt = null;
		try {
			stmt = db.compileStatement(statement);
			bindArgs(stmt, args, argFieldTypes);
			// execute() returns no count, so the count is read separately below.
			stmt.execute();
		} catch (android.database.SQLException e) {
			throw SqlExceptionUtil.create("updating database failed: " + statement, e);
		} finally {
			closeQuietly(stmt);
			// Cleared so the finally below does not close this statement a second time if
			// compiling CHANGES() fails.
			stmt = null;
		}
		int result;
		try {
			stmt = db.compileStatement("SELECT CHANGES()");
			// Must run right after the statement on the same database to count its rows; for
			// example, an UPDATE matching 4 rows yields 4.
			result = (int) stmt.simpleQueryForLong();
		} catch (android.database.SQLException e) {
			// ignore the exception and just return 1
			result = 1;
		} finally {
			closeQuietly(stmt);
		}
		logger.trace("{} statement is compiled and executed, changed {}: {}", label, result, statement);
		return result;
	}

	private void bindArgs(SQLiteStatement stmt, Object[] args, FieldType[] argFieldTypes) throws SQLException {
		if (args == null) {
			return;
		}
		for (int i = 0; i < args.length; i++) {
			Object arg = args[i];
			if (arg == null) {
				// SQLite bind positions start at 1, so args[0] binds to position 1.
				stmt.bindNull(i + 1);
				continue;
			}
			switch (argFieldTypes[i].getSqlType()) {
				case STRING :
				case LONG_STRING :
				case CHAR :
				case DATE :
					// Dates bind as their toString text.
					stmt.bindString(i + 1, arg.toString());
					break;
				case BOOLEAN :
				case BYTE :
				case SHORT :
				case INTEGER :
				case LONG :
					// Booleans bind as 1 or 0, so true at args[2] becomes bindLong(3, 1); any
					// other value here must be a Number.
					if (arg instanceof Boolean) {
						stmt.bindLong(i + 1, ((Boolean) arg) ? 1 : 0);
					} else {
						stmt.bindLong(i + 1, ((Number) arg).longValue());
					}
					break;
				case FLOAT :
				case DOUBLE :
					// Floats and doubles both bind as double.
					stmt.bindDouble(i + 1, ((Number) arg).doubleValue());
					break;
				case BYTE_ARRAY :
				case SERIALIZABLE :
					// The value must already be a byte[]; any other type fails the cast with
					// ClassCastException.
					stmt.bindBlob(i + 1, (byte[]) arg);
					break;
				// BLOB falls through to the BIG_DECIMAL exception.
				case BLOB :
					// this is only for derby serializable
				case BIG_DECIMAL :
					// this should be handled as a STRING
					throw new SQLException("Invalid Android type: " + argFieldTypes[i].getSqlType());
				case UNKNOWN :
				default :
					throw new SQLException("Unknown sql argument type: " + argFieldTypes[i].getSqlType());
			}
		}
	}

	private String[] toStrings(Object[] args) {
		if (args == null || args.length == 0) {
			// Returns null instead of an empty array when there are no arguments.
			return null;
		}
		String[] strings = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			strings[i] = (args[i] == null ? null : args[i].toString());
		}
		return strings;
	}

	private String savepointName(Savepoint savepoint) {
		// A null savepoint gives an empty name; any other savepoint must be an OurSavePoint from
		// setSavePoint, or the cast fails.
		return savepoint == null ? "" : ((OurSavePoint) savepoint).getSavepointName();
	}

	private void closeQuietly(SQLiteStatement statement) {
		if (statement != null) {
			statement.close();
		}
	}

	/**
	 * A savepoint that only carries a name; its id is always 0.
	 */
	private static class OurSavePoint implements Savepoint {

		private final String name;

		public OurSavePoint(String name) {
			this.name = name;
		}

		public int getSavepointId() {
			return 0;
		}

		public String getSavepointName() {
			return name;
		}
	}
}
