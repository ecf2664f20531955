/*
 * Wraps the server's commands in a Commands element with one Command entry each.
 */
package com.priralor.mdm.iosagent.xml.info;

import java.util.List;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Commands the server asks the device to run.
 */
@Root(name = "AppManagementRequest", strict = false)
public class AppManagementRequest {

	/**
	 * Null, not empty, when the request carries no Commands element, so callers must check for
	 * null before iterating.
	 */
	@ElementList(name = "Commands", entry = "Command", required = false)
	private List<AppManagementCommand> commands;

	public List<AppManagementCommand> getCommands() {
		return commands;
	}

	public void setCommands(List<AppManagementCommand> commands) {
		this.commands = commands;
	}
}
