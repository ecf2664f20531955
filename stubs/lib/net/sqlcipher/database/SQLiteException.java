// Stand-in for net.sqlcipher.database.SQLiteException (SQLCipher for Android): thrown when a
// database cannot be opened (missing file, wrong password) or a statement fails.
package net.sqlcipher.database;

import net.sqlcipher.SQLException;

public class SQLiteException extends SQLException {
    public SQLiteException() {
    }

    public SQLiteException(String error) {
        super(error);
    }

    public SQLiteException(String error, Throwable cause) {
        super(error, cause);
    }
}
