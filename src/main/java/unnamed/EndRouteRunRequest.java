/*
 * Request body for ending a route run. It carries the session token, the route reference id, the
 * final odometer reading and a LocationInfo.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.LocationInfo;

public class EndRouteRunRequest {

    private String sessionToken;
    private String rteRefId;
    private Double endOdo;
    private LocationInfo location;

    public EndRouteRunRequest() {
        super();
    }

    /**
     * The label is EndRteRunRequest. Null fields print as "null" rather than being left out.
     */
    @Override
    public String toString() {
        return "EndRteRunRequest [sessionToken=" + sessionToken
                + ", rteRefId=" + rteRefId + ", endOdo=" + endOdo
                + ", location=" + location + "]";
    }
}
