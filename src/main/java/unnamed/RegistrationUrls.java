/*
 * Chooses registration server URLs from a company code and records the choice. A code starting
 * with "@" selects the non-production registry: both resolve methods then return the
 * non-production URL, or in a debug build the URL passed in. Every other code, null and blank
 * included, gets the production URL. Both methods save the chosen URL under "currentRegUrl" in the
 * private "DI_PREFS" preferences. stripCompanyPrefix drops the "@" and records "isProduction" as
 * "false", or as "true" in all other cases.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.priralor.di.android.DeliverItApplication;

public class RegistrationUrls {

    public static String resolveLoginRegUrl(Context context, String loginRegUrl, String companyCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DI_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        if (companyCode != null && companyCode.trim().length() > 0) {
            if (companyCode.startsWith("@")) {
                loginRegUrl = DeliverItApplication.getInstance().debugBuild ? loginRegUrl
                        : "https://appreg2.qa-registry.example/appregister/checkregistration/iosagent";
                preferencesEditor.putString("currentRegUrl", loginRegUrl);
                preferencesEditor.commit();
            } else {
                loginRegUrl = "https://appreg.registry.example/appregister/checkregistration/iosagent";
                preferencesEditor.putString("currentRegUrl", loginRegUrl);
                preferencesEditor.commit();
            }
        } else {
            loginRegUrl = "https://appreg.registry.example/appregister/checkregistration/iosagent";
            preferencesEditor.putString("currentRegUrl", loginRegUrl);
            preferencesEditor.commit();
        }
        return loginRegUrl;
    }

    /**
     * Same rules as resolveLoginRegUrl, applied to regUrl.
     */
    public static String resolveRegistrationRegUrl(Context context, String regUrl, String companyCode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("DI_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
        if (companyCode != null && companyCode.trim().length() > 0) {
            if (companyCode.startsWith("@")) {
                regUrl = DeliverItApplication.getInstance().debugBuild ? regUrl
                        : "https://appreg2.qa-registry.example/appregister/checkregistration/iosagent";
                preferencesEditor.putString("currentRegUrl", regUrl);
                preferencesEditor.commit();
            } else {
                regUrl = "https://appreg.registry.example/appregister/checkregistration/iosagent";
                preferencesEditor.putString("currentRegUrl", regUrl);
                preferencesEditor.commit();
            }
        } else {
            regUrl = "https://appreg.registry.example/appregister/checkregistration/iosagent";
            preferencesEditor.putString("currentRegUrl", regUrl);
            preferencesEditor.commit();
        }
        return regUrl;
    }

    public static String stripCompanyPrefix(AbstractDIActivity driverActivity, String companyCode) {
        if (companyCode != null && companyCode.trim().length() > 0) {
            if (companyCode.startsWith("@")) {
                companyCode = companyCode.substring("@".length());
                driverActivity.putPreference("isProduction", Boolean.FALSE.toString());
            } else {
                driverActivity.putPreference("isProduction", Boolean.TRUE.toString());
            }
        } else {
            driverActivity.putPreference("isProduction", Boolean.TRUE.toString());
        }
        return companyCode;
    }

}
