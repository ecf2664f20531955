/*
 * Maps one Notification element with an optional message id, alert text, custom text and sound
 * name; CheckInResponse carries a list of these.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Notification", strict = false)
public class DIAppNotification {
    /**
     * Boxed Integer, so a missing MessageId reads as null rather than zero.
     */
    @Element(name = "MessageId", required = false)
    private Integer messageId;

    @Element(name = "AlertMsg", required = false)
    private String alertMsg;

    @Element(name = "CustomMsg", required = false)
    private String customMsg;

    /**
     * Sound is kept as plain text and is not checked against any set of allowed values.
     */
    @Element(name = "Sound", required = false)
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
