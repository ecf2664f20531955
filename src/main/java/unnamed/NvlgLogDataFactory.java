/*
 * Builds the NvlgLogData for one log message. The device id and package info come from the network
 * utility's device service, and the device model and OS release come from Build. The user name,
 * company code and sender email come from the session. The message is wrapped in a single
 * NvlgLogInfo whose message id and process id are both 0 and whose bundle id is the fixed package
 * string.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.os.Build;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.service.DIDeviceServiceImpl;
import com.priralor.di.android.utility.DINetworkUtility;

import java.util.ArrayList;
import java.util.List;

public class NvlgLogDataFactory
{
    public static NvlgLogData buildNvlgLogData(DINetworkUtility networkUtility, UserSession session, String logMessage, String timeStamp,
            short level)
    {
        Integer logID = 0;
        Integer processID = 0;
        // packageInfo must be non-null, since its versionName fills both version fields below.
        DIDeviceServiceImpl deviceService = networkUtility.getDeviceService();
        PackageInfo packageInfo = deviceService.getPackageInfo();
        List<NvlgLogInfo> logInfos = new ArrayList<NvlgLogInfo>();
        // session must be non-null, because its email is read here; NvlgLogSender checks for a
        // session before calling this factory.
        logInfos.add(buildLogInfo(logID, level, timeStamp, session.getEmail(), "com.priralor.wellryde", processID, logMessage));
        NvlgLogData nvlgLogData = new NvlgLogData();
        nvlgLogData.setDeviceID(deviceService.getDeviceUUID());
        nvlgLogData.setDeviceName(Build.DEVICE);
        nvlgLogData.setAppName("WellRyde");
        nvlgLogData.setAppBundleID("com.priralor.wellryde");
        nvlgLogData.setAppVersion(packageInfo.versionName);
        // The build version reuses the version name
        nvlgLogData.setAppBuildVersion(packageInfo.versionName);
        nvlgLogData.setUserName(session.getUserName());
        nvlgLogData.setCompanyCode(session.getCompanyCode());
        nvlgLogData.setDeviceType("Android");
        nvlgLogData.setDeviceOS(Build.VERSION.RELEASE);
        nvlgLogData.setNVLGLogInfos(logInfos);
        return nvlgLogData;
    }

    private static NvlgLogInfo buildLogInfo(Integer ASLMessageID, short level, String timestamp, String email, String bundleID,
            Integer pdID, String message)
    {
        NvlgLogInfo logInfo = new NvlgLogInfo();
        logInfo.setNVLGASLMessageID(ASLMessageID);
        logInfo.setNVLGLevel(level);
        logInfo.setNVLGTime(timestamp);
        logInfo.setNVLGSender(email);
        logInfo.setNVLGBundleID("com.priralor.wellryde");
        logInfo.setNVLGPID(pdID);
        logInfo.setNVLGMessage(message);
        return logInfo;
    }
}
