/*
 * Serializable driver record: ids, login and key strings, licence, phone, email, an assigned
 * device id and the time of assignment. Its toString renders only the fields that are set.
 */
package unnamed;

import java.io.Serializable;

public class Driver implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer driverId;
	private String name;
	private String username;
	private String driverKey;
	private String license;
	private String phoneNumber;
	private Integer deviceId;
	/**
	 * Rendered through DateTimeZone.toString, so it appears as bracketed text rather than a JSON
	 * value.
	 */
	private DateTimeZone assignedTime;
	private String email;
	private String cdl;

	public Driver() {
		super();
	}

  /**
   * Integer ids are unquoted and the string fields quoted, each followed by a comma and space. The
   * last three entries differ: assignedTime, email and cdl are appended raw, with no quotes and no
   * separator. For example, driverId 3 with cdl "A" gives {"driverId":3, "cdl":A}.
   */
  @Override
  public String toString() {
    return "{" +
            (driverId != null ? "\"driverId\":" + driverId + ", " : "") +
            (name != null ? "\"name\":\"" + name + "\", " : "") +
            (username != null ? "\"username\":\"" + username + "\", " : "") +
            (driverKey != null ? "\"driverKey\":\"" + driverKey + "\", " : "") +
            (license != null ? "\"license\":\"" + license + "\", " : "") +
            (phoneNumber != null ? "\"phoneNumber\":\"" + phoneNumber + "\", " : "") +
            (deviceId != null ? "\"deviceId\":" + deviceId + ", " : "") +
            (assignedTime != null ? "\"assignedTime\":" + assignedTime : "") +
            (email != null ? "\"email\":" + email : "") +
            (cdl != null ? "\"cdl\":" + cdl : "") +
            '}';
  }
}
