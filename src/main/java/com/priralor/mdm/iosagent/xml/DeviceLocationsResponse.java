package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Root;

/**
 * Reply to LocateDevices; only the common reply fields.
 */
@Root(name = "LocateDevicesResponse", strict = false)
public class DeviceLocationsResponse extends BaseResponse {

}
