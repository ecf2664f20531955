// Stand-in for net.sqlcipher.database.SQLiteOpenHelper (SQLCipher for Android): opens or creates
// the named database file under the context's database directory with a password, and brings
// it to the helper's version through onCreate / onUpgrade in one transaction, then onOpen.
package net.sqlcipher.database;

import android.content.Context;

import java.io.File;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final SQLiteDatabase.CursorFactory factory;
    private final int newVersion;

    private SQLiteDatabase database;
    private boolean isInitializing;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        if (version < 1) {
            throw new IllegalArgumentException("Version must be >= 1, was " + version);
        }
        this.context = context;
        this.name = name;
        this.factory = factory;
        this.newVersion = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    public void onOpen(SQLiteDatabase db) {
    }

    public synchronized SQLiteDatabase getWritableDatabase(String password) {
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }
        if (isInitializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        SQLiteDatabase db = null;
        isInitializing = true;
        try {
            File file = context.getDatabasePath(name);
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file.getPath(), password, factory);
            int version = db.getVersion();
            if (version != newVersion) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else if (version > newVersion) {
                        onDowngrade(db, version, newVersion);
                    } else {
                        onUpgrade(db, version, newVersion);
                    }
                    db.setVersion(newVersion);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
            if (database != null && database != db && database.isOpen()) {
                database.close();
            }
            database = db;
            return db;
        } catch (RuntimeException e) {
            if (db != null && db != database) {
                db.close();
            }
            throw e;
        } finally {
            isInitializing = false;
        }
    }

    public synchronized SQLiteDatabase getReadableDatabase(String password) {
        if (database != null && database.isOpen()) {
            return database;
        }
        try {
            return getWritableDatabase(password);
        } catch (SQLiteException e) {
            if (name == null) {
                throw e;
            }
            SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(name).getPath(), password, factory,
                    SQLiteDatabase.OPEN_READONLY);
            int version = db.getVersion();
            if (version != newVersion) {
                db.close();
                throw new SQLiteException("Can't upgrade read-only database from version " + version + " to " + newVersion);
            }
            onOpen(db);
            database = db;
            return db;
        }
    }

    public synchronized void close() {
        if (isInitializing) {
            throw new IllegalStateException("Closed during initialization");
        }
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }
}
