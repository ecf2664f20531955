package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Root;

/**
 * Carries no fields of its own yet: it is only held as a slot in SessionInitDataResponse.
 */
@Root(name = "AppStateData", strict = false)
public class AppStateData {

}
