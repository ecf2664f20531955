/*
 * Wraps an optional request and an optional response inside a Message element and exposes them
 * through the AppMessage interface.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.AppMessage;
import com.priralor.mdm.iosagent.xml.AppMessageRequest;
import com.priralor.mdm.iosagent.xml.AppMessageResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Message", strict = false)
public class DIMessage implements AppMessage {

    @Element(name = "Request", required = false)
    private DIMessageRequest request;

    @Element(name = "Response", required = false)
    private DIMessageResponse response;


	@Override
	public AppMessageResponse getResponse() {
		return response;
	}

	/**
	 * Casts to the concrete type, so passing any other AppMessageResponse implementation throws
	 * ClassCastException; null passes through the cast.
	 */
	@Override
	public void setResponse(AppMessageResponse response) {
		this.response = (DIMessageResponse) response;
	}

	/**
	 * Follows the same cast rule: only a DIMessageRequest instance or null is accepted.
	 */
	@Override
	public void setRequest(AppMessageRequest request) {
		this.request = (DIMessageRequest) request;

	}

	@Override
	public AppMessageRequest getRequest() {
		return this.request;
	}

	
}
