package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Root;

/**
 * Reply to Registration; only the common reply fields.
 */
@Root(name = "RegistrationResponse", strict = false)
public class RegistrationResponse extends BaseResponse {

}
