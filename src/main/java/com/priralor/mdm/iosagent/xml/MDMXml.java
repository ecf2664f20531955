/*
 * Top-level envelope that pairs a required Header with a required Message and exposes them through
 * the AppXml interface.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class MDMXml implements AppXml {

    @Element(name="Header", required=true)
    private Header header;

    @Element(name="Message", required=true)
    private Message message;

    @Override
    public Header getHeader() {
        return header;
    }

    @Override
    public void setHeader(Header header) {
        this.header = header;
    }

    @Override
    public AppMessage getMessage() {
        return message;
    }

    /**
     * Casts to Message, so passing any other AppMessage implementation throws ClassCastException,
     * while null is stored as is.
     */
    @Override
    public void setMessage(AppMessage message) {
        this.message = (Message) message;
    }

}
