/*
 * Request pairing a session token with a location; toString labels it TransitScheduleRequest,
 * without the trailing 2.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.LocationInfo;

public class TransitScheduleRequest2 {

	private String sessionToken;
	private LocationInfo location;

	@Override
	public String toString() {
		return "TransitScheduleRequest [sessionToken=" + sessionToken
				+ ", location=" + location + "]";
	}

}
