/*
 * Adapts a SQLCipher Cursor to ORMLite's DatabaseResults. Navigation calls map one to one onto the
 * cursor's move methods. Typed getters read one column of the current row by index. findColumn
 * turns a name into an index by searching the names taken from the cursor at construction. The
 * object cache is always returned for retrieval, but for storing only when cacheStore was set;
 * Timestamp, BigDecimal and Object reads always throw.
 */
package com.priralor.android.libs.ormlitecipher.cipher;

import com.j256.ormlite.dao.ObjectCache;
import com.j256.ormlite.support.DatabaseResults;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Arrays;

import net.sqlcipher.Cursor;

/**
 * ORMLite results over a SQLCipher cursor.
 */
public class AndroidDatabaseResults implements DatabaseResults {

	/**
	 * Shared by all instances and used here only to escape column names in findColumn.
	 */
	private static final SqliteAndroidDatabaseType databaseType = new SqliteAndroidDatabaseType();

	private final Cursor cursor;
	private final String[] columnNames;
	private final ObjectCache objectCache;
	/**
	 * When false, getObjectCacheForStore returns null while retrieval still gets the cache.
	 */
	private final boolean cacheStore;

	public AndroidDatabaseResults(Cursor cursor, ObjectCache objectCache, boolean cacheStore) {
		this.cursor = cursor;
		// Read once here; findColumn searches this array and never asks the cursor for names
		// again.
		this.columnNames = cursor.getColumnNames();
		this.objectCache = objectCache;
		this.cacheStore = cacheStore;
	}

	public int getColumnCount() {
		return cursor.getColumnCount();
	}

	public String[] getColumnNames() {
		return columnNames;
	}

	public boolean first() {
		return cursor.moveToFirst();
	}

	public boolean next() {
		return cursor.moveToNext();
	}

	public boolean last() {
		return cursor.moveToLast();
	}

	public boolean previous() {
		return cursor.moveToPrevious();
	}

	public boolean moveRelative(int offset) {
		return cursor.move(offset);
	}

	public boolean moveAbsolute(int position) {
		return cursor.moveToPosition(position);
	}

	public int findColumn(String columnName) throws SQLException {
		int index = lookupColumn(columnName);
		if (index >= 0) {
			return index;
		}
		// try it with the name escaped the way the database type writes it
		StringBuilder sb = new StringBuilder(columnName.length() + 4);
		// The escaped form lets a cursor column whose name carries the database's quote characters
		// still match the plain field name; the extra capacity of 4 leaves room for them.
		databaseType.appendEscapedEntityName(sb, columnName);
		index = lookupColumn(sb.toString());
		if (index >= 0) {
			return index;
		}
		throw new SQLException("Unknown field '" + columnName + "' from the Android sqlite cursor, not in:"
				+ Arrays.toString(columnNames));
	}

	public String getString(int columnIndex) {
		return cursor.getString(columnIndex);
	}

	public boolean getBoolean(int columnIndex) {
		// A null column reads as false; otherwise any nonzero short is true, e.g. 2 gives true and
		// 0 gives false, which matches booleans created as short columns.
		return !cursor.isNull(columnIndex) && cursor.getShort(columnIndex) != 0;
	}

	public char getChar(int columnIndex) throws SQLException {
		String string = cursor.getString(columnIndex);
		// Null and empty both give char 0; only a string of exactly one character yields a real
		// character.
		if (string == null || string.length() == 0) {
			return 0;
		} else if (string.length() == 1) {
			return string.charAt(0);
		} else {
			throw new SQLException("More than 1 character stored in database column: " + columnIndex);
		}
	}

	public byte getByte(int columnIndex) {
		// Narrows the short, so a stored 300 comes back as 44 (300 - 256).
		return (byte) getShort(columnIndex);
	}

	public byte[] getBytes(int columnIndex) {
		return cursor.getBlob(columnIndex);
	}

	public short getShort(int columnIndex) {
		return cursor.getShort(columnIndex);
	}

	public int getInt(int columnIndex) {
		return cursor.getInt(columnIndex);
	}

	public long getLong(int columnIndex) {
		return cursor.getLong(columnIndex);
	}

	public float getFloat(int columnIndex) {
		return cursor.getFloat(columnIndex);
	}

	public double getDouble(int columnIndex) {
		return cursor.getDouble(columnIndex);
	}

	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		throw new SQLException("Android does not support timestamp.  Use JAVA_DATE_LONG or JAVA_DATE_STRING types");
	}

	public InputStream getBlobStream(int columnIndex) {
		return new ByteArrayInputStream(cursor.getBlob(columnIndex));
	}

	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		throw new SQLException("Android does not support BigDecimal type.  Use BIG_DECIMAL or BIG_DECIMAL_STRING types");
	}

	public Object getObject(int columnIndex) throws SQLException {
		throw new SQLException("Android does not support Object type.");
	}

	public boolean wasNull(int columnIndex) {
		// Checks the column in the current row itself, not whether the last getter happened to
		// read a null.
		return cursor.isNull(columnIndex);
	}

	public ObjectCache getObjectCacheForRetrieve() {
		return objectCache;
	}

	public ObjectCache getObjectCacheForStore() {
		return cacheStore ? objectCache : null;
	}

	public void close() {
		cursor.close();
	}

	public void closeQuietly() {
		close();
	}

	/**
	 * Linear, case-sensitive scan: with duplicate names the first index wins, and -1 means no
	 * match.
	 */
	private int lookupColumn(String columnName) {
		for (int i = 0; i < columnNames.length; i++) {
			if (columnNames[i].equals(columnName)) {
				return i;
			}
		}
		return -1;
	}
}
