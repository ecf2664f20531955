package com.priralor.mdm.iosagent.xml;

/**
 * The Message part of an envelope: the request sent and, in a reply, the response.
 */
public interface AppMessage {

	AppMessageRequest getRequest();

	void setRequest(AppMessageRequest request);

	AppMessageResponse getResponse();

	void setResponse(AppMessageResponse response);
}
