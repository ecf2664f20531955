/*
 * Defines the TripSeeStopListResponse XML reply, which adds an optional Stops list of DIAppStop
 * entries to the session and error fields inherited from BaseResponse.
 */
package com.priralor.di.app.xml;

import com.priralor.mdm.iosagent.xml.BaseResponse;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TripSeeStopListResponse", strict = false)
public class TripSeeStopListResponse extends BaseResponse {

    public TripSeeStopListResponse() {
        super();
    }

    /**
     * Builds a reply from a generic response by copying its four status fields. stops stays null
     * and is omitted on write.
     */
    public TripSeeStopListResponse(BaseResponse baseResponse) {
        this.setSessionValid(baseResponse.getSessionValid());
        this.setErrorMessage(baseResponse.getErrorMessage());
        this.setErrorCode(baseResponse.getErrorCode());
        this.setErrorMessageData(baseResponse.getErrorMessageData());
    }

    /**
     * Written as a Stops wrapper element around one child per stop. An absent wrapper leaves the
     * list null rather than empty.
     */
    @ElementList(name = "Stops", required = false)
    private List<DIAppStop> stops;

    public List<DIAppStop> getStops() {
        return stops;
    }

    public void setStops(List<DIAppStop> stops) {
        this.stops = stops;
    }

}
