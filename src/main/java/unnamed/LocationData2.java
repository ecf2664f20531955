/*
 * Holds a latitude, longitude and precision as nullable boxed values, each with a getter and
 * setter, plus a mode field that starts at MODE_ONE and has no accessor in this class.
 */
package unnamed;

public class LocationData2
{
    public static final Integer MODE_ONE = 1;
    public static final Integer MODE_TWO = 2;
    public static final Integer MODE_THREE = 3;
	private Double latitude;
	private Double longitude;
	private Integer precision;
	private Integer mode = MODE_ONE;


	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Integer getPrecision() {
		return precision;
	}

	public void setPrecision(Integer precision) {
		this.precision = precision;
	}
}
