/*
 * Request bean for fetching an ETA window, read and written by Simple XML and typed as a
 * SessionRequest. Session token, load id, driver location and type are required, so reading fails
 * when one is missing and writing fails when one is null. Stop id may be left out.
 */
package com.priralor.di.app.xml.eta;

import com.priralor.di.app.xml.DIDriverLocation;
import com.priralor.mdm.iosagent.xml.SessionRequest;

import lombok.Getter;
import lombok.Setter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "FetchETAWindowRequest", strict = false)
public class FetchETAWindowRequest implements SessionRequest {
    @Getter
    @Setter
    @Element(name = "SessionToken", required = true)
    private String sessionToken;

    @Getter
    @Setter
    @Element(name = "LoadId", required = true)
    private String loadId;

    @Getter
    @Setter
    @Element(name = "StopId", required = false)
    private String stopId;

    @Getter
    @Setter
    @Element(name = "DriverLocation", required = true)
    private DIDriverLocation diDriverLocation;

    @Getter
    @Setter
    @Element(name = "Type", required = true)
    private String type;

    /**
     * Always returns true, so this request reports that it needs a valid session.
     */
    @Override
    public boolean requiresValidSession() {
        return true;
    }
}
