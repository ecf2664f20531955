/*
 * Holds process-wide settings as static fields: day and size limits, integer request codes,
 * crash-report recipient lists and the logback levels for debug and release builds. All are final
 * except docsPath, which starts null.
 */
package unnamed;

import ch.qos.logback.classic.Level;

import com.priralor.android.libs.appscoredb.macros.AppsCoreDBMacros;

public class AppConstants implements AppsCoreDBMacros
{
    public static final Integer maxHistoryDays = 30;
    public static final Integer firstRequestCode = 436;
    public static final Integer secondRequestCode = 671;
    public static final Integer thirdRequestCode = 672;
    public static final Integer fourthRequestCode = 618;
    public static final Integer fifthRequestCode = 1111;
    public static final Long maxLogSize = 100L;
    /**
     * ClearAppDataCommand sets this when it is still null and then reuses it on later calls.
     */
    public static String docsPath = null;
    public static final String[] androidEmails = new String[] { "crash-reports@vendor.example" };
    public static final String deliveritEmails[] = new String[] { "support@vendor.example" };

    public static final Level debugLogLevel = Level.TRACE;
    public static final Level releaseLogLevel = Level.INFO;
}
