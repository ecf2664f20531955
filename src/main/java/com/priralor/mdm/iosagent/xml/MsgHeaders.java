/*
 * Wraps a list of MsgHeader entries in a MsgHeaders element with a required Mode attribute and a
 * required remainingCount attribute.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name ="MsgHeaders", strict = false)
public class MsgHeaders {

    @Attribute(name = "Mode", required = true)
    private String mode;

    /**
     * Starts at 0, so an object built in code and serialized without a count still writes
     * remainingCount="0". When reading, the attribute is required and its value replaces this
     * default.
     */
    @Attribute(name = "remainingCount", required = true)
    private Long remainingCount = 0L;

    /**
     * Inline: each MsgHeader element sits directly under MsgHeaders with no wrapper element. When
     * none are present the list stays null, not empty.
     */
    @ElementList(required = false, inline = true, entry = "MsgHeader")
    private List<MsgHeader> msgHeaderList;

    public MsgHeaders() {
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public Long getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(Long remainingCount) {
        this.remainingCount = remainingCount;
    }

    public List<MsgHeader> getMsgHeaderList() {
        return msgHeaderList;
    }

    public void setMsgHeaderList(List<MsgHeader> msgHeaderList) {
        this.msgHeaderList = msgHeaderList;
    }
}
