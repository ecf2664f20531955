// Stand-in for net.sqlcipher.database.SQLiteDatabase (SQLCipher for Android), whose native
// libsqlcipher cannot load on a host JVM. It delegates to android.database.sqlite.SQLiteDatabase,
// which under Robolectric works on real SQLite files. The data itself is not encrypted; instead
// each keyed file carries a check value of its password in the SQLite header (application_id),
// so opening a file with a password other than the one it was created or exported with throws
// SQLiteException ("file is not a database"), as SQLCipher does. A file without a check value is
// a plain database and opens only with an empty password. rawExecSQL understands SQLCipher's
// ATTACH ... KEY, SELECT sqlcipher_export(...) and DETACH.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sqlcipher.CursorWrapper;
import net.sqlcipher.SQLException;

public class SQLiteDatabase {
    public static final int OPEN_READWRITE = android.database.sqlite.SQLiteDatabase.OPEN_READWRITE;
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;
    public static final int CREATE_IF_NECESSARY = android.database.sqlite.SQLiteDatabase.CREATE_IF_NECESSARY;

    /** Factory type of the SQLCipher API; callers pass null, no custom cursors are made. */
    public interface CursorFactory {
    }

    private static final Pattern ATTACH_KEY = Pattern.compile(
            "(?is)^\\s*ATTACH\\s+(?:DATABASE\\s+)?'((?:[^']|'')*)'\\s+AS\\s+(\\w+)\\s+KEY\\s+'((?:[^']|'')*)'\\s*;?\\s*$");
    private static final Pattern EXPORT = Pattern.compile(
            "(?is)^\\s*SELECT\\s+sqlcipher_export\\s*\\(\\s*'(\\w+)'\\s*\\)\\s*;?\\s*$");
    private static final Pattern DETACH = Pattern.compile("(?is)^\\s*DETACH\\s+(?:DATABASE\\s+)?(\\w+)\\s*;?\\s*$");
    private static final Pattern CREATE = Pattern.compile("(?is)^\\s*CREATE\\s+(UNIQUE\\s+)?(TABLE|INDEX|VIEW|TRIGGER)\\s+");

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** SQLCipher loads its native libraries here; the stand-in has none to load. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        File file = new File(path);
        boolean fresh = !file.exists() || file.length() == 0;
        if (!fresh) {
            checkKey(file, password);
        }
        android.database.sqlite.SQLiteDatabase androidDb;
        try {
            androidDb = android.database.sqlite.SQLiteDatabase.openDatabase(path, null, flags);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
        SQLiteDatabase database = new SQLiteDatabase(androidDb);
        if (fresh && (flags & OPEN_READONLY) == 0) {
            database.writeKey("main", password);
        }
        return database;
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return openDatabase(path, password, factory, CREATE_IF_NECESSARY);
    }

    /** The check value of a password: 0 for none (a plain database), else 4 bytes of its SHA-256. */
    static int keyCheck(String password) {
        if (password == null || password.isEmpty()) {
            return 0;
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            int check = ((d[0] & 0xff) << 24) | ((d[1] & 0xff) << 16) | ((d[2] & 0xff) << 8) | (d[3] & 0xff);
            return check == 0 ? 1 : check;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads the header of an existing file and refuses it when the password does not fit. */
    private static void checkKey(File file, String password) {
        byte[] header = new byte[100];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.readFully(header);
        } catch (IOException e) {
            throw new SQLiteException("file is not a database", e);
        }
        if (!new String(header, 0, 15, StandardCharsets.US_ASCII).equals("SQLite format 3")) {
            throw new SQLiteException("file is not a database");
        }
        int stored = ((header[68] & 0xff) << 24) | ((header[69] & 0xff) << 16) | ((header[70] & 0xff) << 8) | (header[71] & 0xff);
        if (stored != keyCheck(password)) {
            throw new SQLiteException("file is not a database");
        }
    }

    /** Marks a new database (main or an attached one) with the check value of its password. */
    private void writeKey(String schema, String password) {
        int check = keyCheck(password);
        if (check != 0) {
            execSQL("PRAGMA " + schema + ".application_id = " + check);
            checkpoint(schema);
        }
    }

    /** Moves pending WAL pages into the file, so its header holds what was written. */
    private void checkpoint(String schema) {
        Cursor c = db.rawQuery("PRAGMA " + schema + ".wal_checkpoint(FULL)", null);
        try {
            c.moveToFirst();
        } finally {
            c.close();
        }
    }

    public void execSQL(String sql) throws SQLException {
        try {
            db.execSQL(sql);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) throws SQLException {
        try {
            db.execSQL(sql, bindArgs);
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /**
     * Runs SQL without a result. The SQLCipher statements ATTACH ... KEY (the attached file takes
     * or must match that password), SELECT sqlcipher_export('name') (copies schema, rows and
     * user_version of main into the attached database) and DETACH are carried out here.
     */
    public void rawExecSQL(String sql) {
        Matcher m = ATTACH_KEY.matcher(sql);
        if (m.matches()) {
            String path = m.group(1).replace("''", "'");
            String key = m.group(3).replace("''", "'");
            File file = new File(path);
            boolean fresh = !file.exists() || file.length() == 0;
            if (!fresh) {
                checkKey(file, key);
            }
            execSQL("ATTACH DATABASE ? AS " + m.group(2), new Object[] {path});
            if (fresh) {
                writeKey(m.group(2), key);
            }
            return;
        }
        m = EXPORT.matcher(sql);
        if (m.matches()) {
            export(m.group(1));
            return;
        }
        m = DETACH.matcher(sql);
        if (m.matches()) {
            execSQL("DETACH DATABASE " + m.group(1));
            return;
        }
        execSQL(sql);
    }

    private void export(String target) {
        List<String[]> schema = new ArrayList<String[]>();
        Cursor c = db.rawQuery("SELECT type, name, sql FROM main.sqlite_master WHERE sql NOT NULL AND name NOT LIKE 'sqlite\\_%' ESCAPE '\\' "
                + "ORDER BY CASE type WHEN 'table' THEN 0 WHEN 'index' THEN 1 ELSE 2 END, rowid", null);
        try {
            while (c.moveToNext()) {
                schema.add(new String[] {c.getString(0), c.getString(1), c.getString(2)});
            }
        } finally {
            c.close();
        }
        boolean sequence = tableExists("main", "sqlite_sequence");
        db.beginTransaction();
        try {
            for (String[] entry : schema) {
                Matcher m = CREATE.matcher(entry[2]);
                if (!m.find()) {
                    continue;
                }
                String unique = m.group(1) == null ? "" : "UNIQUE ";
                execSQL("CREATE " + unique + m.group(2).toUpperCase() + " " + target + "." + entry[2].substring(m.end()));
            }
            for (String[] entry : schema) {
                if ("table".equals(entry[0])) {
                    String name = "\"" + entry[1].replace("\"", "\"\"") + "\"";
                    execSQL("INSERT INTO " + target + "." + name + " SELECT * FROM main." + name);
                }
            }
            if (sequence && tableExists(target, "sqlite_sequence")) {
                execSQL("DELETE FROM " + target + ".sqlite_sequence");
                execSQL("INSERT INTO " + target + ".sqlite_sequence SELECT * FROM main.sqlite_sequence");
            }
            execSQL("PRAGMA " + target + ".user_version = " + getVersion());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private boolean tableExists(String schema, String table) {
        Cursor c = db.rawQuery("SELECT count(*) FROM " + schema + ".sqlite_master WHERE type = 'table' AND name = ?", new String[] {table});
        try {
            return c.moveToFirst() && c.getInt(0) > 0;
        } finally {
            c.close();
        }
    }

    public net.sqlcipher.Cursor rawQuery(String sql, String[] selectionArgs) {
        try {
            return new CursorWrapper(db.rawQuery(sql, selectionArgs));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public net.sqlcipher.Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        try {
            return new CursorWrapper(db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public SQLiteStatement compileStatement(String sql) throws SQLException {
        try {
            return new SQLiteStatement(db.compileStatement(sql));
        } catch (android.database.sqlite.SQLiteException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    public void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    public void endTransaction() {
        db.endTransaction();
    }

    public boolean inTransaction() {
        return db.inTransaction();
    }

    public int getVersion() {
        return db.getVersion();
    }

    public void setVersion(int version) {
        db.setVersion(version);
    }

    public boolean isOpen() {
        return db.isOpen();
    }

    public boolean isReadOnly() {
        return db.isReadOnly();
    }

    public String getPath() {
        return db.getPath();
    }

    public void close() {
        db.close();
    }
}
