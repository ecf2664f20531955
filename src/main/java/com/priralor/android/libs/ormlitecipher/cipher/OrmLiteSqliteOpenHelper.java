/*
 * Connects SQLCipher's SQLiteOpenHelper to ORMLite. Each constructor builds an
 * AndroidConnectionSource tied to this helper and the password, and one can also preload table
 * configs from a stream into DaoManager's cache. When SQLCipher creates or upgrades the database,
 * the final callbacks register the database they receive as the source's special connection, run
 * the subclass's abstract hooks with the connection source, then clear that connection. DAOs come
 * from DaoManager through the same source. close() shuts the helper and the source and marks the
 * helper closed; after that getConnectionSource only logs a warning.
 */
package com.priralor.android.libs.ormlitecipher.cipher;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.logger.Logger;
import com.j256.ormlite.logger.LoggerFactory;
import com.j256.ormlite.misc.IOUtils;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.DatabaseTableConfigLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public abstract class OrmLiteSqliteOpenHelper extends SQLiteOpenHelper {

    protected static Logger logger = LoggerFactory.getLogger(OrmLiteSqliteOpenHelper.class);

    /**
     * Kept only to pass to the connection source, which uses it for database access.
     */
    private String secretPassword = null;
    protected AndroidConnectionSource connectionSource = null;
    /**
     * Passed to each AndroidDatabaseConnection built during create or upgrade; false unless a
     * subclass sets it.
     */
    protected boolean cancelQueriesEnabled;
    /**
     * Volatile so a close on one thread is seen by threads that later ask for the connection
     * source.
     */
    private volatile boolean isOpen = true;

    /**
     * Subclass hook for building tables; any DAO it uses works on the database being created
     * through the special connection.
     */
    public abstract void onCreate(SQLiteDatabase database, ConnectionSource connectionSource);
    /**
     * Subclass hook for schema changes, run with the same special-connection setup as onCreate.
     */
    public abstract void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion);

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, String secretPassword) {
        super(context, databaseName, factory, databaseVersion);
        this.secretPassword = secretPassword;
        // save our connection source
        connectionSource = new AndroidConnectionSource(this, this.secretPassword);
        logger.trace("{}: constructed connectionSource {}", this, connectionSource);
    }

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, int configFileId, String secretPassword) {
        // Loads the config from a raw resource; openFileId fails with IllegalStateException if it
        // gets no stream.
        this(context, databaseName, factory, databaseVersion, openFileId(context, configFileId), secretPassword);
    }


    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, File configFile, String secretPassword) {
        // A null configFile gives a null stream, which skips config loading.
        this(context, databaseName, factory, databaseVersion, openFile(configFile), secretPassword);
    }

    public OrmLiteSqliteOpenHelper(Context context, String databaseName, SQLiteDatabase.CursorFactory factory, int databaseVersion, InputStream stream, String secretPassword) {
        super(context, databaseName, factory, databaseVersion);
        this.secretPassword = secretPassword;
        // save our connection source
        connectionSource = new AndroidConnectionSource(this, this.secretPassword);
        if (stream != null) {
            BufferedReader reader = null;
            try {
                // try to load the objects using our optimization file
                reader = new BufferedReader(new InputStreamReader(stream), 4096);
                // Config errors come out as IllegalStateException, and the reader and stream are
                // closed in finally whether or not loading worked.
                DaoManager.addCachedDatabaseConfigs(DatabaseTableConfigLoader.loadDatabaseConfigFromReader(reader));
            } catch (SQLException e) {
                throw new IllegalStateException("Could not load object config file", e);
            } finally {
                IOUtils.closeQuietly(reader);
                IOUtils.closeQuietly(stream);
            }
        }
    }

    public ConnectionSource getConnectionSource() {
        if (!isOpen) {
            // Still returns the source after close; the new exception only supplies a stack trace
            // for the warning.
            logger.warn(new IllegalStateException(), "Getting connectionSource was called after closed");
        }
        return connectionSource;
    }

    @Override public final void onCreate(SQLiteDatabase db) {
        ConnectionSource connectionSource = getConnectionSource();
        // Reuses a special connection that is already saved; only when there is none is the
        // incoming database wrapped, so DAO calls in the hook use the database SQLCipher is
        // creating instead of asking the helper for another.
        DatabaseConnection dataseConnection = connectionSource.getSpecialConnection(null);
        boolean clearSpecial = false;
        if (dataseConnection == null) {
            AndroidDatabaseConnection conn = new AndroidDatabaseConnection(db, true, cancelQueriesEnabled);
            try {
                connectionSource.saveSpecialConnection(conn);
                clearSpecial = true;
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
            dataseConnection = conn;
        }
        try {
            onCreate(db, connectionSource);
        } finally {
            // Clears only a connection this call saved, so one saved by outer code stays in place.
            if (clearSpecial) {
                connectionSource.clearSpecialConnection(dataseConnection);
            }
        }
    }

    @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Same steps as onCreate: use the database being upgraded as the special connection for
        // the length of the hook.
        ConnectionSource connectionSource = getConnectionSource();
        DatabaseConnection dataseConnection = connectionSource.getSpecialConnection(null);
        boolean clearSpecial = false;
        if (dataseConnection == null) {
            AndroidDatabaseConnection conn = new AndroidDatabaseConnection(db, true, cancelQueriesEnabled);
            try {
                connectionSource.saveSpecialConnection(conn);
                clearSpecial = true;
            } catch (SQLException e) {
                throw new IllegalStateException("Could not save special connection", e);
            }
            dataseConnection = conn;
        }
        try {
            onUpgrade(db, connectionSource, oldVersion, newVersion);
        } finally {
            if (clearSpecial) {
                connectionSource.clearSpecialConnection(dataseConnection);
            }
        }
    }

    @Override public void close() {
        // The helper closes first and the connection source after it; the flag flips last, so the
        // warning in getConnectionSource starts once both are shut.
        super.close();
        connectionSource.close();
        isOpen = false;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) throws SQLException {
        ConnectionSource localCS = getConnectionSource();
        // DaoManager can return a cached DAO for this source and class instead of building a new
        // one.
        return DaoManager.createDao(localCS, clazz);
    }

    public <D extends RuntimeExceptionDao<T, ?>, T> D getRuntimeExceptionDao(Class<T> clazz) {
        try {
            Dao<T, ?> dao = getDao(clazz);
            // Unchecked cast: the caller's chosen D must match RuntimeExceptionDao, and a
            // SQLException becomes a RuntimeException naming the class.
            return (D) new RuntimeExceptionDao<>(dao);
        } catch (SQLException e) {
            throw new RuntimeException("Could not create RuntimeExcepitionDao for class " + clazz, e);
        }
    }

    /**
     * Get a simple version of this class' name.
     */
    @Override public String toString() {
        return getClass().getSimpleName() + '@' + Integer.toHexString(super.hashCode());
    }

    /**
     * Open a raw resource and return the input stream associated with it.
     */
    private static InputStream openFileId(Context context, int configFileId) {
        InputStream stream = context.getResources().openRawResource(configFileId);
        if (stream == null) {
            throw new IllegalStateException("Could not find object config file with id " + configFileId);
        }
        return stream;
    }

    /**
     * Open a file and return the input stream associated with it.
     */
    private static InputStream openFile(File configFile) {
        try {
            // A null configFile maps to a null stream; a missing file becomes
            // IllegalArgumentException.
            return (configFile == null ? null : new FileInputStream(configFile));
        } catch (FileNotFoundException e) {
            throw new IllegalArgumentException("Could not open config file " + configFile, e);
        }
    }
}
