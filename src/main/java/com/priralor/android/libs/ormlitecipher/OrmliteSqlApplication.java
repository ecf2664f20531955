/*
 * Loads SQLCipher's native libraries when the application starts, so encrypted database code can
 * run afterwards.
 */
package com.priralor.android.libs.ormlitecipher;

import net.sqlcipher.database.SQLiteDatabase;

import android.app.Application;

public class OrmliteSqlApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SQLiteDatabase.loadLibs(this.getApplicationContext());
    }
}
