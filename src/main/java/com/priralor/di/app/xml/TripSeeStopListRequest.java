/*
 * Maps the TripSeeStopListRequest XML element to an object that carries stop parameters and a
 * session token. Both elements are required, so input lacking either fails to deserialize, while
 * extra elements are ignored.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.SessionRequest;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "TripSeeStopListRequest", strict = false)
public class TripSeeStopListRequest implements SessionRequest {

    @Element(name = "StopParams", required = true)
    private String stopParams;

    @Element(name = "SessionToken", required = true)
    private String sessionToken;

    public String getStopParams() {
        return stopParams;
    }

    public void setStopParams(String stopParams) {
        this.stopParams = stopParams;
    }

    @Override
    public String getSessionToken() {
        return this.sessionToken;
    }

    @Override
    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    /**
     * Always true, so this request is always flagged as needing a valid session token.
     */
    @Override
    public boolean requiresValidSession() {
        return true;
    }
}
