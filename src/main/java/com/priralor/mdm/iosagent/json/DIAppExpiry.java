/*
 * Pairs an app update URL with an expiry date-time kept as text.
 */
package com.priralor.mdm.iosagent.json;

public class DIAppExpiry {
    private String appUpdateURL;
    private String appExpiryDTTM;

    /**
     * No-argument constructor for building an empty instance and filling it through the setters;
     * the other constructor sets both fields at once.
     */
    public DIAppExpiry() {
    }


    public DIAppExpiry(String appUpdateURL, String appExpiryDTTM) {
        this.appUpdateURL = appUpdateURL;
        this.appExpiryDTTM = appExpiryDTTM;
    }

    public String getAppUpdateURL() {
        return appUpdateURL;
    }

    public void setAppUpdateURL(String appUpdateURL) {
        this.appUpdateURL = appUpdateURL;
    }

    public String getAppExpiryDTTM() {
        return appExpiryDTTM;
    }

    public void setAppExpiryDTTM(String appExpiryDTTM) {
        this.appExpiryDTTM = appExpiryDTTM;
    }
}
