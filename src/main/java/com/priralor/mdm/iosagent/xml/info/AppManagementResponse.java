/*
 * Mirrors AppManagementRequest under a different root name and reuses the same Command entry type
 * for the reported commands.
 */
package com.priralor.mdm.iosagent.xml.info;

import java.util.List;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Commands the device reports back with their status.
 */
@Root(name = "AppManagementResponse", strict = false)
public class AppManagementResponse {

	/**
	 * Stays null until set, and while it is null Simple leaves the Commands element out on
	 * writing.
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
