/*
 * Serializable coordinate pair with an optional time-zone string. Address2 and TripStop embed it
 * through this toString.
 */
package unnamed;

import java.io.Serializable;

public class GeoLocation implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private Double latitude;
	private Double longitude;
    private String timeZone;
	
	public GeoLocation() {
		super();
	}

    /**
     * Each present entry is followed by a comma and space. For example, latitude 40.5 alone gives
     * {"latitude":40.5, }. timeZone is written without quotes.
     */
    @Override
    public String toString() {
        return "{" +
                (latitude != null ? "\"latitude\":" + latitude + ", " : "") +
                (longitude != null ? "\"longitude\":" + longitude + ", " : "") +
                (timeZone != null ? "\"timeZone\":" + timeZone + ", " : "") +
                '}';
    }
}
