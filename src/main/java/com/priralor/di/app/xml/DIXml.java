/*
 * Maps the DIXml envelope for the Simple XML framework: an optional Header and a required Message
 * holding a DIMessage. Unknown child elements are ignored on read.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppMessage;
import com.priralor.mdm.iosagent.xml.AppXml;
import com.priralor.mdm.iosagent.xml.Header;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="DIXml", strict=false)
public class DIXml implements AppXml {

	@Element(name="Header", required=false)
    private Header header;

	@Element(name="Message", required=true)
    private DIMessage message;

    public Header getHeader() {
        return header;
    }
    public void setHeader(Header header) {
        this.header = header;
    }
    public AppMessage getMessage() {
        return message;
    }
    public void setMessage(DIMessage message) {
        this.message = message;
    }

	/**
	 * Satisfies AppXml; the cast throws ClassCastException for any AppMessage that is not a
	 * DIMessage.
	 */
	@Override
	public void setMessage(AppMessage msg) {
		this.message = (DIMessage)msg;				
	}

}
