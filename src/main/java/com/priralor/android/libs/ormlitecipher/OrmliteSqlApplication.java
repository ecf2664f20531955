package com.priralor.android.libs.ormlitecipher;

import net.sqlcipher.database.SQLiteDatabase;

import unnamed.cw;

public class OrmliteSqlApplication extends cw {
    @Override
    public void onCreate() {
        super.onCreate();
        // Loads the SQLCipher native libraries once per process. This must finish before any
        // SQLCipher database is opened.
        SQLiteDatabase.loadLibs(this.getApplicationContext());
    }
}
