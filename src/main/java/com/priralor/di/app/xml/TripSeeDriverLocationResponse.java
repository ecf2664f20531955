/*
 * Describes the XML body of a driver location reply. The root element DriverLocationResponse
 * carries the session and error fields inherited from BaseResponse, plus an optional
 * DriverLocation element. Because the root is not strict, unknown elements in incoming XML are
 * skipped.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "DriverLocationResponse", strict = false)
public class TripSeeDriverLocationResponse extends BaseResponse {

    public TripSeeDriverLocationResponse() {
        super();
    }

    /**
     * Copies session validity and the three error fields from another response. driverLocation
     * stays null, so the element is left out when written.
     */
    public TripSeeDriverLocationResponse(BaseResponse baseResponse) {

        this.setSessionValid(baseResponse.getSessionValid());
        this.setErrorMessage(baseResponse.getErrorMessage());
        this.setErrorCode(baseResponse.getErrorCode());
        this.setErrorMessageData(baseResponse.getErrorMessageData());
    }

    @Element(name = "DriverLocation", required = false)
    private DIDriverLocation driverLocation;


    public DIDriverLocation getDriverLocation() {
        return driverLocation;
    }

    public void setDriverLocation(DIDriverLocation driverLocation) {
        this.driverLocation = driverLocation;
    }

}
