// Stand-in for net.sqlcipher.CursorWrapper (SQLCipher for Android): hands a cursor of the
// android.database.sqlite database on as a net.sqlcipher.Cursor.
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {
    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
