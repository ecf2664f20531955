/*
 * Maps one UserGroup entry of the UserGroups list of UserInfo.
 */
package com.priralor.mdm.iosagent.xml.info;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A user group the user belongs to.
 */
@Root(name = "UserGroup", strict = false)
public class UserGroupInfo {

	/**
	 * Text, unlike the Integer CompanyId of CompanyInfo, so group ids are compared as strings.
	 */
	@Element(name = "GroupId", required = false)
	private String groupId;

	@Element(name = "GroupName", required = false)
	private String groupName;

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}
}
