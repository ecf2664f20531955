/*
 * Reads an acknowledgement element holding an Ack mode and an optional comma-separated MsgIds
 * string. After the framework fills those two fields, the commit method parses MsgIds into a list
 * of integers, skipping and logging any piece that does not parse. Callers read the result through
 * getIdList.
 */
package com.priralor.mdm.iosagent.xml;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Root(name="NotifAckRequest", strict=false)
public class NotificationAckRequest {
    static Logger logger = LoggerFactory.getLogger(NotificationAckRequest.class);
    /**
     * Constant values for the Ack element; this class stores ackMode as given and never compares
     * it with them.
     */
    public static final String ACK_MODE_ALL = "all";
    public static final String ACK_MODE_ONLY = "only";

    @Element(name="Ack", required = true)
    private String ackMode;

    @Element(name="MsgIds", required = false)
    private String msgIds;
    /**
     * Not annotated, so the framework neither reads nor writes it. It is filled only by the commit
     * method or by the setter.
     */
    private List<Integer> idList;

    public String getAckMode() {
        return ackMode;
    }

    public void setAckMode(String ackMode) {
        this.ackMode = ackMode;
    }

    public String getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(String msgIds) {
        this.msgIds = msgIds;
    }

    public List<Integer> getIdList() {
        return idList;
    }

    public void setIdList(List<Integer> idList) {
        this.idList = idList;
    }

    // Parses the comma-separated MsgIds into idList after deserialization
    @Commit
    public void setIdList() {
        // A new list is made on each commit, so idList is empty rather than null when MsgIds is
        // absent, and any list set before is replaced.
        this.idList = new ArrayList<Integer>();
        if (this.msgIds == null) {
            return;
        }
        // Splitting does not trim. "1,2" gives [1, 2], but "1, 2" gives [1] because " 2" fails to
        // parse. An empty MsgIds string yields one empty piece and so an empty list.
        String[] ids = this.msgIds.split(",");
        for (String id : ids) {
            try {
                this.idList.add(Integer.parseInt(id));
            } catch(Exception e) {
                // A bad piece is logged and dropped so the remaining ids still reach idList; for
                // "4,x,9" the list ends as [4, 9].
                logger.error("UNKNOWN MESSAGE ID: " + id + "in NotifAckRequest.");
            }
        }
    }

}
