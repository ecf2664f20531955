/*
 * Binds an AppInfo XML element with optional Locale and PushMsgToken children. Either may be
 * absent and then stays null, and unknown children are skipped because strict is false.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "AppInfo", strict = false)
public class AppInfo {

	
	@Element(name = "Locale", required = false)
	private String locale;

	@Element(name = "PushMsgToken", required = false)
	private String pushMsgToken;

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getPushMsgToken() {
		return pushMsgToken;
	}

	public void setPushMsgToken(String pushMsgToken) {
		this.pushMsgToken = pushMsgToken;
	}

	
}
