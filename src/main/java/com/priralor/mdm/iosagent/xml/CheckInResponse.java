/*
 * Answers a check-in, adding to the BaseResponse fields an app-data flag, an update URL,
 * app-update text and a list of notifications, all optional on read.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class CheckInResponse extends BaseResponse {

    @Element(name = "AppData", required = false)
    private Boolean appData;

    @Element(name = "UpdateURL", required = false)
    private String updateURL;

    /**
     * AppUpdate is free text, not a Boolean like AppData, and is not interpreted here.
     */
    @Element(name = "AppUpdate", required = false)
    private String appUpdate;

    /**
     * Declared as ArrayList, so the setter accepts only that implementation; entries are
     * DIAppNotification elements, and the list is null when the wrapper is absent.
     */
    @ElementList(name = "Notifications", required = false)
    private ArrayList<DIAppNotification> notifications;

    public ArrayList<DIAppNotification> getNotifications() {
        return notifications;
    }

    public void setNotifications(ArrayList<DIAppNotification> notifications) {
        this.notifications = notifications;
    }

    public Boolean getAppData() {
        return appData;
    }

    public void setAppData(Boolean appData) {
        this.appData = appData;
    }

    public String getAppUpdate() {
        return appUpdate;
    }

    public void setAppUpdate(String appUpdate) {
        this.appUpdate = appUpdate;
    }

    public String getUpdateURL() {
        return updateURL;
    }

    public void setUpdateURL(String updateURL) {
        this.updateURL = updateURL;
    }

}
