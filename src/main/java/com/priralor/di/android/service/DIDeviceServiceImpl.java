/*
 * Gathers device identity and network details into a DeviceInfo for one shared instance. The
 * constructor reads the app's version name and looks up the telephony and Wi-Fi managers, then
 * builds the DeviceInfo. getDeviceInfo tries the build again only if that first attempt left it
 * null. The device id comes from a stored preference, then from the best available user session in
 * the app database, and finally from a new random UUID. Both a database id and a new UUID are
 * written back to the preference so that later calls reuse them. The class also exposes the stored
 * push registration key and an in-memory last update URL.
 */
package com.priralor.di.android.service;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.priralor.android.libs.agentdb.domain.UserSession;
import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.mdm.iosagent.xml.info.DeviceInfo;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DIDeviceServiceImpl {

	private static volatile DIDeviceServiceImpl diDeviceServiceImpl = null;
	
	private static Logger logger = LoggerFactory.getLogger(DIDeviceServiceImpl.class);
	
	private Context context;
	
	private DeviceInfo deviceInfo;
	
	private TelephonyManager telephonyManager;
	
	private PackageInfo packageInfo;
	
	private String bundleVersion;

	private String deviceUUID;

	private String lastUpdateURL;
	
	private WifiManager wifiManager;
	
	private DIDeviceServiceImpl(Context context, ContentResolver contentResolver) {
		this.context = context;
		
		// If this fails, packageInfo and bundleVersion stay null and construction carries on.
		try {
			packageInfo = context.getPackageManager().
								getPackageInfo(context.getPackageName(), 0);
			bundleVersion = packageInfo.versionName;
		} catch (Exception e) {
			logger.error("Exception getting bundle version!!" + e.toString());
		}
		
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
		// This must run after the manager lookups, because buildDeviceInfo reads both managers.
		initializeDeviceInfo();
	}

	public PackageInfo getPackageInfo() {
		return packageInfo;
	}
	
	/**
	 * The context from the first call is the one kept; later arguments are ignored.
	 */
	public static DIDeviceServiceImpl getInstance(Context context, ContentResolver contentResolver) {
		if (diDeviceServiceImpl == null) {
			synchronized (DIDeviceServiceImpl.class) {
				if (diDeviceServiceImpl == null) {
					diDeviceServiceImpl = new DIDeviceServiceImpl(context, contentResolver);
				}
			}
		}
		return diDeviceServiceImpl;
	}

	public DeviceInfo getDeviceInfo() {
		// initializeDeviceInfo swallows exceptions, so this can still return null if the retry
		// fails.
		if(deviceInfo == null)
			initializeDeviceInfo();

		return deviceInfo;
	}

	public String getBundleVersion() {
		return bundleVersion;
	}

	/**
	 * Returns null when no registration_key preference is stored.
	 */
	public String getGCMRegistrationToken() {
		String gcmToken = null;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		if(preferences.contains("registration_key"))
			 gcmToken = preferences.getString("registration_key", null);
		
		return gcmToken;
	}

	public String getLastUpdateURL() {
		return lastUpdateURL;
	}

	public void setLastUpdateURL(String lastUpdateURL) {
		this.lastUpdateURL = lastUpdateURL;
	}
	
	/**
	 * Each call builds a new DeviceInfo and calls getDeviceUUID, which may query the database or
	 * write a preference. Exceptions from the managers reach the caller.
	 */
	public DeviceInfo buildDeviceInfo(Context context, TelephonyManager telephonyManager, WifiManager wifiManager) {
		DeviceInfo deviceInfo = new DeviceInfo();
		deviceInfo.setDeviceUUID(getDeviceUUID());
		deviceInfo.setIsRoaming(telephonyManager.isNetworkRoaming());
		deviceInfo.setCellularTechnology(telephonyManager.getPhoneType());
		deviceInfo.setSimCarrierNetwork(telephonyManager.getSimOperatorName());

		String networkOperator = telephonyManager.getNetworkOperator();
		// A length above 4 is required: the first three characters are the MCC and the
		// remainder (two or three characters) is the MNC.
		if(networkOperator != null && networkOperator.length() > 4) {
			// For "310260" the MCC is "310" and the MNC is "260"; for "23415" they are "234" and
			// "15".
			deviceInfo.setCurrentMCC(networkOperator == null ? null : networkOperator.substring(0, 3));
			deviceInfo.setCurrentMNC(networkOperator == null ? null : networkOperator.substring(3));
		}

		String simOperator = telephonyManager.getSimOperator();
		// The SIM operator is split the same way; a value of four characters or fewer leaves the
		// SIM MCC and MNC unset.
		if(simOperator != null && simOperator.length() > 4) {
			deviceInfo.setSimMCC(simOperator == null ? null : simOperator.substring(0, 3));
			deviceInfo.setSimMNC(simOperator == null ? null : simOperator.substring(3));
		}

		deviceInfo.setWifiMAC(wifiManager.getConnectionInfo().getMacAddress());

		deviceInfo.setDataRoaming(isDataRoaming(context));
		
		deviceInfo.setDeviceBuildVersion(Build.PRODUCT);
		deviceInfo.setDeviceModel(Build.MODEL);
		deviceInfo.setDeviceName(Build.DEVICE);
		deviceInfo.setDeviceOSVersion(Build.VERSION.RELEASE);
		deviceInfo.setDeviceType("Android");
		
		return deviceInfo;
	}

	private boolean isDataRoaming(Context context) {
		boolean isDataRoaming = false;
		try {
			// From API 17 the flag is read as a string and compared with "1"; older versions read
			// it as an integer. Any exception, such as a missing setting, is logged and leaves the
			// result false.
			if (Build.VERSION.SDK_INT >= 17) {
				isDataRoaming = "1".equals(Settings.Secure.getString(
						context.getContentResolver(),
								Settings.Global.DATA_ROAMING));
	        } else {
	            isDataRoaming = Settings.Secure.getInt(
	            		context.getContentResolver(),
	                            Settings.System.DATA_ROAMING) == 1;
	        }
		} catch(Exception ex) {
			logger.error("Exception detecting data roaming!!", ex);
		}

		return isDataRoaming;
	}

	public void initializeDeviceInfo() {
		try {
			// On failure the previous deviceInfo is kept, which is null on the first call.
			deviceInfo = buildDeviceInfo(context, telephonyManager, wifiManager);
		} catch (Exception exception) {
			logger.error("Exception while reading deviceInfo."+ exception.toString());
		}
	}
	
	/**
	 * Overwrites the deviceUUID field on each call. A stored preference wins; otherwise a
	 * non-empty session id is used and saved; otherwise a new id is generated.
	 */
	public String getDeviceUUID() {
    try {
      deviceUUID = AndroidUtility.getStringPreference(context, "pref_device_id");
      if (deviceUUID == null || deviceUUID.isEmpty()) {
        UserSession session = DeliverItApplication.getInstance().getDbHelper2().getUserSessionDao().getBestAvailableSession();
        if (session != null) {
          String deviceIDfromDB = session.getDeviceUUID();
          logger.info("DIDeviceServiceImpl in ActiveSession - " + deviceIDfromDB);
          if (deviceIDfromDB != null && deviceIDfromDB.length() > 0)
          {
            deviceUUID = deviceIDfromDB;
            // Saving the database id means the next call is answered from the preference without a
            // database lookup.
            AndroidUtility.setStringPreference(context, "pref_device_id", deviceUUID);
            logger.info("DIDeviceServiceImpl in Setting in preference - " + deviceUUID);
          }
          else
          {
            deviceUUID = generateNewDeviceId();
          }
        }
        else
        {
          deviceUUID = generateNewDeviceId();
        }
      } 
    } catch(Exception e) {
      logger.error("Error while generating new device ID" + e.toString());
      // Any exception, including one from the database lookup, leads to a new random id that
      // overwrites the stored preference.
      deviceUUID = generateNewDeviceId();
    }

    logger.info("The deviceID set and generated is" + deviceUUID);

    return deviceUUID;
	}
	
	private String generateNewDeviceId()
	{
	  // The result is a 36-character random UUID string, saved under pref_device_id before it is
	  // returned.
	  UUID deviceUuid = UUID.randomUUID();
	  String deviceUUID = deviceUuid.toString();
	  AndroidUtility.setStringPreference(context, "pref_device_id", deviceUUID);
	  logger.info("DIDeviceServiceImpl in Android Device Id generated- " + deviceUUID);
	  return deviceUUID;
	}
}
