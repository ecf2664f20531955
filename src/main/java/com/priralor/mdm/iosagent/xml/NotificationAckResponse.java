package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Root;

/**
 * Reply to NotifAck and NotifRecd; only the common reply fields.
 */
@Root(name = "NotifAckResponse", strict = false)
public class NotificationAckResponse extends BaseResponse {

}
