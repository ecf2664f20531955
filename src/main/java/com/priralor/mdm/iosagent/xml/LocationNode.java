package com.priralor.mdm.iosagent.xml;

import com.priralor.mdm.iosagent.xml.info.LocationInfo;

/**
 * Something that carries the device location it was made at.
 */
public interface LocationNode {

	LocationInfo getLocation();

	void setLocation(LocationInfo location);
}
