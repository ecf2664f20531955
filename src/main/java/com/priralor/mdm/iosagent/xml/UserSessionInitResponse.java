package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Root;

/**
 * Reply to UserSessionInit; only the common reply fields.
 */
@Root(name = "UserSessionInitResponse", strict = false)
public class UserSessionInitResponse extends BaseResponse {

}
