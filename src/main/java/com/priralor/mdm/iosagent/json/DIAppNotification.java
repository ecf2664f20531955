/*
 * One app notification: a numeric message id, an alert text, a custom message and a sound name,
 * all stored exactly as set.
 */
package com.priralor.mdm.iosagent.json;

public class DIAppNotification {
    /**
     * Boxed, so a notification without an id reads null rather than zero.
     */
    private Integer messageId;
    private String alertMsg;
    private String customMsg;
    private String sound;

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public String getAlertMsg() {
        return alertMsg;
    }

    public void setAlertMsg(String alertMsg) {
        this.alertMsg = alertMsg;
    }

    public String getCustomMsg() {
        return customMsg;
    }

    public void setCustomMsg(String customMsg) {
        this.customMsg = customMsg;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }
}
