/*
 * Sends one log entry to the server on its own thread. run checks the session and builds the
 * target URL from the session's registration URL plus /nvlg. When an exception was given, it turns
 * that exception into its stack trace text. It then builds NvlgLogData through NvlgLogDataFactory,
 * serializes it to XML and posts it as text/xml. Every failure, including a missing session or an
 * empty message, is caught and only logged, so the caller gets no result back.
 */
package unnamed;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.di.android.utility.DINetworkUtility;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NvlgLogSender extends Thread
{
    private static Logger log = LoggerFactory.getLogger(NvlgLogSender.class);

    private String message = null;
    private String timestamp = null;
    private short level = 1;
    private Exception exception = null;
    private DINetworkUtility networkUtility = null;
    private UserSession session = null;


    /**
     * For sending an exception: run replaces the null message with the exception's printed stack
     * trace before building the data.
     */
    public NvlgLogSender(DINetworkUtility networkUtility, UserSession session, Exception expt,
            String timestamp, short level)
    {
        this.networkUtility = networkUtility;
        this.session = session;
        this.exception = expt;
        this.timestamp = timestamp;
        this.level = level;
    }
    public NvlgLogSender(DINetworkUtility networkUtility, UserSession session, String message,
            String timestamp, short level)
    {
        this.networkUtility = networkUtility;
        this.session = session;
        this.message = message;
        this.timestamp = timestamp;
        this.level = level;
    }

    @Override
    public void run()
    {
        try
        {
            if(session == null)
            {
                throw new Exception("ActiveSession unavailable :Unable to send NVLGLogData.");
            }
            String nvlgLogTargetURL = String.format("%s/nvlg", session.getRegistrationURL());
            if(!AndroidUtility.isValidString(nvlgLogTargetURL))
            {
                throw new Exception("Invalid nvlgLogTargetURL");
            }
            log.info("nvlgLogTargetURL:" + nvlgLogTargetURL);
            if(exception != null)
            {
                StringWriter stringWritter = new StringWriter();
                PrintWriter printWriter = new PrintWriter(stringWritter);
                exception.printStackTrace(printWriter);
                message = stringWritter.toString();
            }
            // A missing or empty message stops the send before any data is built, so no entry
            // without text reaches the server.
            if(!AndroidUtility.isValidString(message))
            {
                throw new Exception("Invalid nvlgLogMessage");
            }

            NvlgLogData nvlgLogData = NvlgLogDataFactory.buildNvlgLogData(networkUtility, session,
                    message, timestamp, level);

            // Serialization goes through the network utility's XML service, and the logged copy
            // shows the exact payload that is posted.
            String serializedXMLData = networkUtility.getXmlService().serializeObject(nvlgLogData);
            log.info("NVLGLogData message:\n" + serializedXMLData);
            networkUtility.sendMessage(serializedXMLData,nvlgLogTargetURL, true, "POST", "text/xml");
        }
        catch(Exception ex)
        {
            log.error("Exception occured while sending NVLGLogData to server.", ex);
        }
    }
}
