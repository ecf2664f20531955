package com.priralor.android.libs.appscoredb.macros;

/**
 * Constants interface of the apps-core database library, implemented by the app's constants.
 */
public interface AppsCoreDBMacros {
}
