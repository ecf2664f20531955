/*
 * Sets up logback through slf4j. initLogging resets the logger context, sets the root level, adds
 * a logcat appender and a file appender in the app's logs directory, and prints logback's status.
 * externalLogs decides whether the file appender rolls daily into dated zip archives or writes one
 * plain file. The static initialized flag turns later initLogging calls into no-ops, but it is set
 * only when a file appender was built. resetLogFiles works on that same directory, deleting older
 * files and truncating current ones.
 */
package unnamed;

import android.content.Context;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.android.LogcatAppender;
import ch.qos.logback.classic.encoder.PatternLayoutEncoder;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.Appender;
import ch.qos.logback.core.FileAppender;
import ch.qos.logback.core.rolling.RollingFileAppender;
import ch.qos.logback.core.rolling.TimeBasedRollingPolicy;
import ch.qos.logback.core.util.StatusPrinter;

import com.priralor.di.android.utility.AndroidUtility;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;

import org.slf4j.LoggerFactory;

public class LogConfigurator
{
    /**
     * Shared by every caller in the process and never cleared in this class, so after one
     * successful setup logging is not configured again.
     */
    public static boolean initialized = false;

    public static void initLogging(Context context, boolean externalLogs, Level logLevel, int maxHistory, boolean showConsoleLogs)
    {
        if (!initialized)
        {
            LoggerContext loggerContext = (LoggerContext) LoggerFactory.getILoggerFactory();
            // reset drops any configuration logback loaded earlier, so only the appenders added
            // below stay on the root logger.
            loggerContext.reset();
            Logger rootLogger = (Logger) LoggerFactory.getLogger("ROOT");
            rootLogger.setLevel(logLevel);
            rootLogger.addAppender(createLogcatAppender(loggerContext));
            Appender fileAppender = createAppender(context, externalLogs, loggerContext, maxHistory);
            if(fileAppender != null)
            {
                rootLogger.addAppender(fileAppender);
                // If no file appender could be made, the flag stays false, and the next call
                // resets the context and configures everything again, logcat appender included.
                initialized = true;
            }
            StatusPrinter.print(loggerContext);
        }
    }

    public static Appender createAppender(Context context, boolean externalLogs, LoggerContext loggerContext, int maxHistory)
    {
        // Any exception while building the appender is swallowed and null is returned, which
        // initLogging treats as running without file logging.
        try
        {
            String fileLocation = getLogDirectory(context);
            if(fileLocation != null)
            {
                String filePath = fileLocation + File.separator + "wellryde.log";
                // Rolled files get the base name plus an underscore, the day as yyyy-MM-dd and a
                // .zip ending, which makes logback compress them; maxHistory limits how many such
                // days are kept.
                String oldLogsFilePattern = fileLocation + File.separator + "wellryde_%d{yyyy-MM-dd}.zip";
                return externalLogs ? createRollingFileAppender(loggerContext, filePath, oldLogsFilePattern, maxHistory)
                        : createSimpleFileAppender(loggerContext, filePath);
            }
        }
        catch (Exception e)
        {}
        return null;
    }

    public static String getLogDirectory(Context context)
    {
        String fileLocation = context.getFilesDir().getAbsolutePath() + File.separator + "logs";
        return fileLocation;
    }

    private static LogcatAppender createLogcatAppender(LoggerContext loggerContext)
    {
        PatternLayoutEncoder logcatTagPattern = new PatternLayoutEncoder();
        logcatTagPattern.setContext(loggerContext);
        logcatTagPattern.setPattern("[%thread] %msg%n");
        logcatTagPattern.start();

        LogcatAppender logcatAppender = new LogcatAppender();
        logcatAppender.setContext(loggerContext);
        logcatAppender.setEncoder(logcatTagPattern);
        logcatAppender.start();

        return logcatAppender;
    }

    private static FileAppender<ILoggingEvent> createSimpleFileAppender(LoggerContext loggerContext, String filePath)
    {
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setContext(loggerContext);
        // File lines carry the time of day, the level padded to five characters, the logger name
        // shortened to about 36 characters, and the message.
        encoder.setPattern("%d{HH:mm:ss.SSS} %-5level %logger{36} - %msg%n");
        encoder.start();
        FileAppender<ILoggingEvent> fileAppender = new FileAppender<ILoggingEvent>();
        fileAppender.setContext(loggerContext);
        fileAppender.setFile(filePath);
        fileAppender.setEncoder(encoder);
        fileAppender.start();
        return fileAppender;
    }

    private static RollingFileAppender<ILoggingEvent> createRollingFileAppender(LoggerContext loggerContext, String filePath,
            String oldLogsFilePattern, int maxHistory)
    {
        RollingFileAppender<ILoggingEvent> rollingFileAppender = new RollingFileAppender<ILoggingEvent>();
        rollingFileAppender.setAppend(true);
        rollingFileAppender.setContext(loggerContext);
        // RollingPolicy
        TimeBasedRollingPolicy<ILoggingEvent> rollingPolicy = new TimeBasedRollingPolicy<ILoggingEvent>();

        rollingPolicy.setFileNamePattern(oldLogsFilePattern);
        rollingPolicy.setMaxHistory(maxHistory);
        // The policy gets its parent appender and is started before it is set on the appender, and
        // the appender is started last, after its encoder, as logback expects components to be
        // ready in that order.
        rollingPolicy.setParent(rollingFileAppender);
        rollingPolicy.setContext(loggerContext);
        rollingPolicy.start();
        rollingFileAppender.setRollingPolicy(rollingPolicy);
        // Encoder
        PatternLayoutEncoder encoder = new PatternLayoutEncoder();
        encoder.setPattern("%d{HH:mm:ss.SSS} %-5level %logger{36} - %msg%n");
        encoder.setContext(loggerContext);
        encoder.start();

        rollingFileAppender.setEncoder(encoder);
        rollingFileAppender.start();
        return rollingFileAppender;
    }

    public static void resetLogFiles(Context context)
    {
        String logPath = getLogDirectory(context);
        File folder = new File(logPath);
        if(folder != null && folder.isDirectory())
        {
            for(File logFile: folder.listFiles())
            {
                PrintWriter writer = null;
                try
                {
                    // The active log file and any file whose name contains today's yyyy-MM-dd
                    // string are kept and rewritten with a single reset line; every other file,
                    // such as an older day's zip, is deleted.
                    String currentDateString = AndroidUtility.getCurrentDateInFormat("yyyy-MM-dd");
                    if (!logFile.getName().equalsIgnoreCase("wellryde.log") && !logFile.getName().contains(currentDateString))
                    {
                        logFile.delete();
                    }
                    else
                    {
                        // Opening a PrintWriter on the file truncates it, so its old content is
                        // replaced; if it cannot be opened, the exception is ignored and the file
                        // stays as it was.
                        writer = new PrintWriter(logFile);
                        writer.write("Log File Reset.");
                    }
                }
                catch (FileNotFoundException e)
                {

                }
                finally
                {
                    if (writer != null)
                    {
                        writer.close();
                    }
                }
            }
        }
    }
}
