package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Root;

/**
 * Login payload of the MDM envelope.
 */
@Root(name = "LoginRequest", strict = false)
public class LoginRequest implements AppLoginRequest {

}
