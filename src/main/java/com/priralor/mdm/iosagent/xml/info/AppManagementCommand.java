/*
 * Maps one Command element. The same type is the Command entry of both AppManagementRequest and
 * AppManagementResponse, so a command read from a request can be sent back in a response once its
 * status is set. Its parameters form a nested list and the produced document is a nested
 * AppDocument element, and both stay null when absent.
 */
package com.priralor.mdm.iosagent.xml.info;

import com.priralor.mdm.iosagent.xml.AppMgmtCmdSyncDocument;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * A device-management command (e.g. ClearAppData, GetAppLog) with its parameters; sent back
 * with its status and, for some commands, the document it produced.
 */
@Root(name = "Command", strict = false)
public class AppManagementCommand {

	@Element(name = "Uuid", required = false)
	private String uuid;

	@Element(name = "Name", required = false)
	private String name;

	/**
	 * Free text, and nothing in this class checks or limits its values.
	 */
	@Element(name = "Status", required = false)
	private String status;

	/**
	 * Written as a Params element that wraps one Param element per entry. An absent Params gives
	 * null, not an empty list.
	 */
	@ElementList(name = "Params", entry = "Param", required = false)
	private List<AppManagementCommandParam> params;

	@Element(name = "AppDocument", required = false)
	private AppMgmtCmdSyncDocument appCommandSyncDocument;

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<AppManagementCommandParam> getParams() {
		return params;
	}

	public void setParams(List<AppManagementCommandParam> params) {
		this.params = params;
	}

	public AppMgmtCmdSyncDocument getAppCommandSyncDocument() {
		return appCommandSyncDocument;
	}

	public void setAppCommandSyncDocument(AppMgmtCmdSyncDocument appCommandSyncDocument) {
		this.appCommandSyncDocument = appCommandSyncDocument;
	}
}
