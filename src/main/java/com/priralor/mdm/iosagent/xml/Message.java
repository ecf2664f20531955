/*
 * Wraps one required Request and an optional Response and exposes them through AppMessage; a
 * missing Request element makes parsing fail.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict=false)
public class Message implements AppMessage {

    @Element(name="Request", required=true)
    private MessageRequest request;

    @Element(name="Response", required=false)
    private MessageResponse response;

    @Override
    public AppMessageRequest getRequest() {
        return request;
    }

    /**
     * Both setters cast to the concrete types, so passing other implementations of these
     * interfaces throws ClassCastException.
     */
    @Override
    public void setRequest(AppMessageRequest request) {
        this.request = (MessageRequest) request;
    }

    @Override
    public AppMessageResponse getResponse() {
        return response;
    }

    @Override
    public void setResponse(AppMessageResponse response) {
        this.response = (MessageResponse) response;
    }

}
