package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Root;

/**
 * Carries no fields of its own yet: it is only held as a slot in its envelope.
 */
@Root(name = "UserAvailabilityRequestParams", strict = false)
public class UserAvailabilityRequestParams {

}
