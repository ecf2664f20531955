/*
 * Maps one Role entry of the Roles list of UserInfo to its single RoleName text.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A role of the user.
 */
@Root(name = "Role", strict = false)
public class RoleInfo {

	@Element(name = "RoleName", required = false)
	private String roleName;

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}
}
