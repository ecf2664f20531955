/*
 * Holds one location sample under short @JsonField keys: coordinates, bearing, altitude, speed, a
 * uuid and a time. Each has a setter and there are no getters.
 */
package unnamed;

public class LocationRecord {

	/**
	 * Latitude and longitude are boxed Doubles, so they stay null until set, while bearing,
	 * altitude and speed are kept as Strings.
	 */
	@JsonField(name = "lat")
	private Double latitude;
	@JsonField(name = "lng")
	private Double longitude;
	@JsonField(name = "brg")
	private String bearing;
	@JsonField(name = "alt")
	private String altitude;
	@JsonField(name = "spd")
	private String speed;
	@JsonField(name = "uuid")
	private String uuid;
	/**
	 * A primitive long, so an unset time reads as 0 rather than null.
	 */
	@JsonField(name = "tm")
	private long time;
	
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public void setBearing(String bearing) {
		this.bearing = bearing;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public void setTime(long time) {
		this.time = time;
	}	
}
