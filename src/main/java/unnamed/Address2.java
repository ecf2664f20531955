/*
 * Serializable address record: street lines, city, state, postal code, country and landmark, plus
 * facility details, an optional GeoLocation, contact numbers and names, and airport identifiers.
 * The class has no accessors. Its only behaviour is a toString that renders the fields that are
 * set as JSON-like text.
 */
package unnamed;

import java.io.Serializable;

public class Address2 implements Serializable {

	/**
	 * Fixed at 1L so Java serialization keeps the same stream class identifier whatever fields are
	 * added later.
	 */
	private static final long serialVersionUID = 1L;
	
	private String fullAddress;
	private String line1;
	private String line2;
	private String city;
	private String state;
	private String zipCode;
	private String country;
	private String landmark;
	private String facility;
	private String facilityType;
	/**
	 * Rendered through GeoLocation's own toString, and that output is wrapped in quotes inside
	 * this object's text.
	 */
	private GeoLocation location;
	private String phoneNumber;
	private String smsNumber;
	private String name;
	private String contactName;
	private String airportCode;
	private String airportId;
	private String tag;
	
	public Address2() {
		super();
	}

    /**
     * Emits a "key":"value" pair only for non-null fields, and every value is quoted. The output
     * order is its own, not the declaration order: name and contactName follow line2, and
     * smsNumber comes last. contactName is never emitted. For example, if only city "Boston" and
     * smsNumber "555" are set, the result is {"city":"Boston", "smsNumber":"555"}. smsNumber is
     * the only entry written without a trailing comma and space.
     */
    @Override
    public String toString() {
        return "{" +
                (fullAddress != null ? "\"fullAddress\":\"" + fullAddress + "\", " : "") +
                (line1 != null ? "\"line1\":\"" + line1 + "\", " : "") +
                (line2 != null ? "\"line2\":\"" + line2 + "\", " : "") +
                (name != null ? "\"name\":\"" + name + "\", " : "") +
                (contactName != null ? "\"contactName\":\"" + contactName + "\", " : "") +
                (city != null ? "\"city\":\"" + city + "\", " : "") +
                (state != null ? "\"state\":\"" + state + "\", " : "") +
                (zipCode != null ? "\"zipCode\":\"" + zipCode + "\", " : "") +
                (country != null ? "\"country\":\"" + country + "\", " : "") +
                (landmark != null ? "\"landmark\":\"" + landmark + "\", " : "") +
                (facility != null ? "\"facility\":\"" + facility + "\", " : "") +
                (facilityType != null ? "\"facilityType\":\"" + facilityType + "\", " : "") +
                (location != null ? "\"location\":\"" + location.toString() + "\", " : "") +
                (phoneNumber != null ? "\"phoneNumber\":\"" + phoneNumber + "\", " : "") +
                (airportCode != null ? "\"airportCode\":\"" + airportCode + "\", " : "") +
                (airportId != null ? "\"airportId\":\"" + airportId + "\", " : "") +
                (tag != null ? "\"tag\":\"" + tag + "\", " : "") +
                (smsNumber != null ? "\"smsNumber\":\"" + smsNumber + "\"" : "") +
                "}";
    }
}
