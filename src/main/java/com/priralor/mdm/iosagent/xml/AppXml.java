package com.priralor.mdm.iosagent.xml;

/**
 * Envelope of one exchange: a Header and a Message. Implemented by MDMXml and DIXml.
 */
public interface AppXml {

	Header getHeader();

	void setHeader(Header header);

	AppMessage getMessage();

	void setMessage(AppMessage message);
}
