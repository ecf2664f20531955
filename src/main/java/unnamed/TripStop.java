/*
 * A single stop of a trip, used for both origin and destination in Trip2. It holds the Address2,
 * scheduled, arrival, confirmation and departure times, ETA fields, custom fields, documents, the
 * odometer, the signature details, the confirmed GeoLocation and a sequence number. Its toString
 * renders only the fields that are set.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public class TripStop {
	
	/**
	 * Embedded through Address2.toString and wrapped in quotes.
	 */
	private Address2 address;
	private DateTimeZone scheduledTime;
	private DateTimeZone arrivalTime;
	private DateTimeZone confirmedTime;
	private DateTimeZone departureTime;
	private String etaCode;
	private DateTimeZone plannedEta;
	private DateTimeZone eta;
	private Integer workTypeId;
	/**
	 * Printed with HashMap.toString inside quotes, so one entry k to v appears as "{k=v}".
	 */
	private HashMap<String,String> custFld;
	/**
	 * The list's elements are printed with their own toString inside a quoted List.toString.
	 */
	private List<Object> documents;
	private Double odometer;
	private DateTimeZone willCallActivationTime;
	private Integer arrivalDelay;
	private String signatureGuid;
	private String signeeName;
	private Boolean signReq;
	/**
	 * Embedded through GeoLocation.toString and wrapped in quotes.
	 */
	private GeoLocation confirmedLoc;
	private Double distanceDeviation;
	private DateTimeZone earliestSchTime;
	/**
	 * Integer sequence value, printed unquoted. A null value leaves the entry out.
	 */
	private Integer seq;
	
	public TripStop() {
		super();
	}

    /**
     * earliestSchTime and signReq are printed right after scheduledTime, ahead of the other times.
     * Times and numbers are unquoted, while distanceDeviation is quoted although it is a Double.
     * documents and the last four entries carry no trailing separator. For example, seq 2 with
     * signeeName "signer" gives {"seq":2, "signeeName":"signer"}.
     */
    @Override
    public String toString() {
        return "{" +
                (address != null ? "\"address\":\"" + address + "\", " : "") +
                (scheduledTime != null ? "\"scheduledTime\":" + scheduledTime + ", " : "") +
                (earliestSchTime != null ? "\"earliestSchTime\":" + earliestSchTime + ", " : "") +
                (signReq != null ? "\"signReq\":" + signReq + ", " : "") +
                (arrivalTime != null ? "\"arrivalTime\":" + arrivalTime + ", " : "") +
                (confirmedTime != null ? "\"confirmedTime\":" + confirmedTime + ", " : "") +
                (departureTime != null ? "\"departureTime\":" + departureTime + ", " : "") +
                (etaCode != null ? "\"etaCode\":\"" + etaCode + "\", " : "") +
                (plannedEta != null ? "\"plannedEta\":" + plannedEta + ", " : "") +
                (eta != null ? "\"eta\":" + eta + ", " : "") +
                (workTypeId != null ? "\"workTypeId\":" + workTypeId + ", " : "") +
                (custFld != null ? "\"custFld\":\"" + custFld.toString() + "\", " : "") +
                (documents != null ? "\"documents\":\"" + documents.toString() + "\"" : "") +
                (odometer != null ? "\"odometer\":" + odometer + ", " : "") +
                (willCallActivationTime != null ? "\"willCallActivationTime\":" + willCallActivationTime + ", " : "") +
                (arrivalDelay != null ? "\"arrivalDelay\":" + arrivalDelay + ", " : "") +
                (seq != null ? "\"seq\":" + seq + ", " : "") +
                (signatureGuid != null ? "\"signatureGuid\":\"" + signatureGuid + "\"" : "") +
                (signeeName != null ? "\"signeeName\":\"" + signeeName + "\"" : "") +
                (confirmedLoc != null ? "\"confirmedLoc\":\"" + confirmedLoc + "\"" : "") +
                (distanceDeviation != null ? "\"distanceDeviation\":\"" + distanceDeviation + "\"" : "") +
                '}';
    }
}
