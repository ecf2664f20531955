/*
 * Gives ORMLite database connections backed by a SQLCipher open helper. Every request, read-only
 * or read-write, goes to getReadWriteConnection. That method first returns a connection saved for
 * special use, such as a transaction. Next it reuses the cached connection. Only when there is
 * none, or the last one was closed, does it open a new one through
 * helper.getWritableDatabase(password). Connections are never released one by one, and close only
 * marks the source as no longer open.
 */
package com.priralor.android.libs.ormlitecipher.cipher;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.misc.SqlExceptionUtil;
import com.j256.ormlite.support.BaseConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * ORMLite's connection source over a SQLCipher open helper. The one connection it hands out
 * wraps the helper's writable database, opened with the helper's password.
 */
public class AndroidConnectionSource extends BaseConnectionSource implements ConnectionSource {

	private static final Logger logger = LoggerFactory.getLogger(AndroidConnectionSource.class);

	private final SQLiteOpenHelper helper;
	private final SQLiteDatabase sqliteDatabase;
	private final String password;
	/**
	 * The single cached connection; it is created again once its database has been closed, for
	 * example by AndroidDatabaseConnection.close.
	 */
	private AndroidDatabaseConnection connection = null;
	/**
	 * Volatile, so other threads calling isOpen see the effect of close at once.
	 */
	private volatile boolean isOpen = true;
	private final DatabaseType databaseType = new SqliteAndroidDatabaseType();
	/**
	 * Copied into each connection this source creates, which hands it on to its compiled
	 * statements.
	 */
	private boolean cancelQueriesEnabled = false;

	public AndroidConnectionSource(SQLiteOpenHelper helper, String password) {
		this.helper = helper;
		this.sqliteDatabase = null;
		this.password = password;
	}

	public DatabaseConnection getReadOnlyConnection(String tableName) throws SQLException {
		// we have to use the read-write connection because getWritableDatabase() can call close on
		// getReadableDatabase() in the future
		return getReadWriteConnection(tableName);
	}

	public DatabaseConnection getReadWriteConnection(String tableName) throws SQLException {
		// A connection saved by saveSpecialConnection takes priority, so work inside a transaction
		// stays on that connection.
		DatabaseConnection conn = getSavedConnection();
		if (conn != null) {
			return conn;
		}
		if (connection == null || connection.isClosed()) {
			SQLiteDatabase db;
			if (sqliteDatabase == null) {
				try {
					db = helper.getWritableDatabase(password);
				} catch (android.database.SQLException e) {
					// Errors while opening are rethrown as java.sql.SQLException naming the
					// helper.
					throw SqlExceptionUtil.create("Getting a writable database from helper " + helper + " failed", e);
				}
			} else {
				db = sqliteDatabase;
			}
			// Always marked read-write, since read-only requests get this same connection.
			connection = new AndroidDatabaseConnection(db, true, cancelQueriesEnabled);
			logger.trace("created connection {} for db {}, helper {}", connection, db, helper);
		} else {
			logger.trace("{}: returning read-write connection {}, helper {}", this, connection, helper);
		}
		return connection;
	}

	public void releaseConnection(DatabaseConnection connection) {
		// noop since connection management is handled by AndroidOS
	}

	public boolean saveSpecialConnection(DatabaseConnection connection) throws SQLException {
		// Delegates to BaseConnectionSource, which keeps the saved connection that
		// getReadWriteConnection checks first.
		return saveSpecial(connection);
	}

	public void clearSpecialConnection(DatabaseConnection connection) {
		clearSpecial(connection, logger);
	}

	public void close() {
		// the helper closes the database itself
		isOpen = false;
	}

	public void closeQuietly() {
		close();
	}

	public DatabaseType getDatabaseType() {
		return databaseType;
	}

	public boolean isOpen(String tableName) {
		return isOpen;
	}

	public boolean isSingleConnection(String tableName) {
		// Tells ORMLite that every table shares the one connection.
		return true;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "@" + Integer.toHexString(super.hashCode());
	}
}
