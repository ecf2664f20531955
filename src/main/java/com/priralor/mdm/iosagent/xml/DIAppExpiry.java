/*
 * Holds an app expiry notice: the URL of the update and the expiry date-time as raw text, both
 * required when read or written.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;

public class DIAppExpiry {
    @Element(name = "AppUpdateURL", required = true)
    private String appUpdateURL;

    @Element(name = "AppExpiryDTTM", required = true)
    private String appExpiryDTTM;

    /**
     * The no-argument constructor lets the Persister create an instance when reading XML.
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
