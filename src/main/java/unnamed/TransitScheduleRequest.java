/*
 * Request for a transit schedule. It carries the session token and a LocationInfo.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.LocationInfo;

public class TransitScheduleRequest {

    private String sessionToken;
    private LocationInfo location;


    public TransitScheduleRequest() {
        super();
    }

    /**
     * Null fields print as "null".
     */
    @Override
    public String toString() {
        return "TransitScheduleRequest [sessionToken=" + sessionToken + ", location=" + location + "]";
    }
}
