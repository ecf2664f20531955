package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Licence state of a user; Status "10" means licensed (see AgentResponseCodeList).
 */
@Root(name = "UserLicense", strict = false)
public class UserLicense {

	@Element(name = "Status", required = false)
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
