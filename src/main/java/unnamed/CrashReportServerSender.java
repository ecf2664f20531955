/*
 * Reports an ACRA crash to the log server. send builds a text from a fixed header, the Google Play
 * Services version and the stack trace, and writes it to the local log if enabled. It then hands
 * the text to a new NvlgLogSender thread with level 0 and the current timestamp. Nothing is sent
 * when there is no valid active session.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.DINetworkUtility;
import com.priralor.wellryde.R;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashReportServerSender implements ReportSender
{
    private static Logger log = LoggerFactory.getLogger(CrashReportServerSender.class);

    /**
     * Set from the constructor; when false the crash text is still sent but not written to the
     * local log.
     */
    private boolean logEnabled = true;

    public CrashReportServerSender(Context context, boolean logEnabled)
    {
        this.logEnabled = logEnabled;
    }

    @Override
    public void send(Context context, CrashReportData crashData)
    {
        final StringBuilder crashReport = new StringBuilder();
        crashReport.append("CRASH!!!!STACKTRACE:\n");
        crashReport.append(
                "Google Play Services Version: " + context.getResources().getInteger(R.integer.google_play_services_version));
        crashReport.append('\n');
        crashReport.append(crashData.get(ReportField.STACK_TRACE));

        String crashReportString = crashReport.toString();
        if (logEnabled)
        {
            log.error(crashReportString);
        }

        DINetworkUtility newtorkUtility = DeliverItApplication.getInstance().getNetworkUtility();
        String timeStamp = DINetworkUtility.getTimeinTimeZone(null);
        UserSession session = newtorkUtility.getValidActiveSession();
        if (session != null)
        {
            NvlgLogSender result = new NvlgLogSender(newtorkUtility, session, crashReportString, timeStamp, (short) 0);
            result.start();
        }
    }
}
