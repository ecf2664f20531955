/*
 * Maps one Action element of a user message: a label and a URI. Both are required, and both are
 * written as CDATA so that markup characters in them need no escaping.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Action", strict = false)
public class UserMessageAction {
	@Element(name = "ActionText", data = true, required = true)
	private String actionText;
	@Element(name = "ActionUri", data = true, required = true)
	private String actionUri;

	public String getActionText() {
		return actionText;
	}

	public void setActionText(String actionText) {
		this.actionText = actionText;
	}

	public String getActionUri() {
		return actionUri;
	}

	public void setActionUri(String actionUri) {
		this.actionUri = actionUri;
	}

}
