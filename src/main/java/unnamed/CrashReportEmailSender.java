/*
 * Turns an ACRA crash report into a send intent with a subject, a plain-text body and the
 * crash-report recipients from AppConstants, attaching the log file when AbstractDIActivity
 * returns a Uri for it. buildReportBody starts with a line giving the Google Play Services
 * version. It then lists the ACRA report fields configured for the app, or ACRA's default mail
 * fields when none are configured. send only starts the activity; whichever app handles the send
 * intent does the mailing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.priralor.wellryde.R;

import org.acra.ACRA;
import org.acra.ACRAConstants;
import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CrashReportEmailSender implements ReportSender
{
    private static Logger log = LoggerFactory.getLogger(CrashReportEmailSender.class);

    /**
     * Kept from construction and used by buildReportBody for resources, while send uses the
     * context ACRA passes in.
     */
    private final Context context;

    public CrashReportEmailSender(Context context)
    {
        this.context = context;
    }

    @Override
    public void send(Context context, CrashReportData crashData)
    {
        String subject = context.getString(R.string.app_crash_email_subject);
        String body = buildReportBody(crashData);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // ACRA sends from the application context, which needs a new task to start an activity
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        sendIntent.putExtra(Intent.EXTRA_EMAIL, AppConstants.androidEmails);
        Uri logFileUri = AbstractDIActivity.getLogFileUri(context);
        if (logFileUri != null)
        {
            sendIntent.putExtra(Intent.EXTRA_STREAM, logFileUri);
        }
        else
        {
            log.warn("No logFile Available.");
        }
        context.startActivity(sendIntent);
    }

    private String buildReportBody(CrashReportData crashData)
    {
        ReportField[] fields = ACRA.getConfig().customReportContent();
        if (fields.length == 0)
        {
            fields = ACRAConstants.DEFAULT_MAIL_REPORT_FIELDS;
        }
        StringBuilder builder = new StringBuilder();

        builder.append("Google Play Services Version: "
                + context.getResources().getInteger(R.integer.google_play_services_version));
        builder.append('\n');

        // Each field becomes one line of the form name=value, for example STACK_TRACE= followed by
        // the trace and a newline.
        for (ReportField field : fields)
        {
            builder.append(field.toString()).append("=");
            builder.append(crashData.get(field));
            builder.append('\n');
        }
        return builder.toString();
    }
}
