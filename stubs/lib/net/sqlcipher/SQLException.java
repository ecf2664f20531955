// Stand-in for net.sqlcipher.SQLException (SQLCipher for Android, whose native library cannot
// load on a host JVM). It extends android.database.SQLException, so code that catches the
// Android type also catches the errors of the stand-in database.
package net.sqlcipher;

public class SQLException extends android.database.SQLException {
    public SQLException() {
    }

    public SQLException(String error) {
        super(error);
    }

    public SQLException(String error, Throwable cause) {
        super(error, cause);
    }
}
