// Stand-in for net.sqlcipher.Cursor (SQLCipher for Android): the cursor type its database
// returns, an android.database.Cursor.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
