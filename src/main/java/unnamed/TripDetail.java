/*
 * Detailed trip data held by Trip2. It covers the trip numbers, type, leg and status, the
 * appointment and will-call flags, level-of-service fields, escort, car-seat and attendant counts,
 * estimated and actual miles, account and region codes, a nested Rider and MedicalOrder, and
 * custom fields. Its toString renders only the fields that are set, in its own order.
 */
package unnamed;

import java.util.HashMap;

public class TripDetail {
	
	/**
	 * Boolean wrappers here keep three states: a null value is left out of toString, while false
	 * is printed.
	 */
	private Boolean manuallyCompleted;
    private DateTimeZone initiatedTime;
	private DateTimeZone completedTime;
	private String otp;
	private DateTimeZone expiresOn;
	/**
	 * The counts in this class are Integer, so null means not provided and is left out, while 0 is
	 * printed as 0.
	 */
	private Integer noOfPsngrs;
	private String resrvType;
	private String origTripNbr;
	private String tripNbr;
	private String tripType;
	private String leg;
	private String status;
	private String appointmentType;
	private DateTimeZone appointmentTime;
	private Boolean willCall;
	private String los;
	private String losType;
	private String treatmentType;
	private Integer adultEscorts;
	private Integer childEscorts;
	private Integer carSeats;
	private Integer attendants;
	/**
	 * The miles are Double and print through Double.toString. For example, 12.5 is printed as
	 * 12.5.
	 */
	private Double estimatedMiles;
	private Double actualMiles;
	private String subAccountNbr;
	private String subAccountCode;
	private String region;
	private Integer tripHashId;
	private Integer contractId;
	/**
	 * Embedded through Rider.toString and wrapped in quotes.
	 */
	private Rider rider;
	/**
	 * Embedded through MedicalOrder.toString and wrapped in quotes.
	 */
	private MedicalOrder nemtInfo;
	/**
	 * Custom string fields are printed with HashMap.toString. For example, a single entry k to v
	 * becomes "custFld":"{k=v}", and the entry order follows the map's iteration.
	 */
	private HashMap<String,String> custFld;
	private String rateAttribute;
	
	public TripDetail() {
		super();
	}

    /**
     * The output starts with the trip numbers and ends with the lifecycle times rather than
     * following declaration order. Numbers, Booleans and DateTimeZone text are unquoted, and otp
     * and resrvType are also written raw. completedTime is the only entry without a trailing
     * separator. For example, tripNbr "T1", adultEscorts 2 and completedTime give {"tripNbr":"T1",
     * "adultEscorts":2, "completedTime":DateTimeZoneVO [dttm=…, tz=…]}.
     */
    @Override
    public String toString() {
        return "{" +
                (origTripNbr != null ? "\"origTripNbr\":\"" + origTripNbr + "\", " : "") +
                (tripNbr != null ? "\"tripNbr\":\"" + tripNbr + "\", " : "") +
                (tripType != null ? "\"tripType\":\"" + tripType + "\", " : "") +
                (leg != null ? "\"leg\":\"" + leg + "\", " : "") +
                (status != null ? "\"status\":\"" + status + "\", " : "") +
                (appointmentType != null ? "\"appointmentType\":\"" + appointmentType + "\", " : "") +
                (appointmentTime != null ? "\"appointmentTime\":" + appointmentTime + ", " : "") +
                (willCall != null ? "\"willCall\":" + willCall + ", " : "") +
                (los != null ? "\"los\":\"" + los + "\", " : "") +
                (losType != null ? "\"losType\":\"" + losType + "\", " : "") +
                (treatmentType != null ? "\"treatmentType\":\"" + treatmentType + "\", " : "") +
                (adultEscorts != null ? "\"adultEscorts\":" + adultEscorts + ", " : "") +
                (childEscorts != null ? "\"childEscorts\":" + childEscorts + ", " : "") +
                (carSeats != null ? "\"carSeats\":" + carSeats + ", " : "") +
                (attendants != null ? "\"attendants\":" + attendants + ", " : "") +
                (estimatedMiles != null ? "\"estimatedMiles\":" + estimatedMiles + ", " : "") +
                (actualMiles != null ? "\"actualMiles\":" + actualMiles + ", " : "") +
                (subAccountNbr != null ? "\"subAccountNbr\":\"" + subAccountNbr + "\", " : "") +
                (subAccountCode != null ? "\"subAccountCode\":\"" + subAccountCode + "\", " : "") +
                (region != null ? "\"region\":\"" + region + "\", " : "") +
                (tripHashId != null ? "\"tripHashId\":" + tripHashId + ", " : "") +
                (contractId != null ? "\"contractId\":" + contractId + ", " : "") +
                (rider != null ? "\"rider\":\"" + rider.toString() + "\", " : "") +
                (nemtInfo != null ? "\"nemtInfo\":\"" + nemtInfo.toString() + "\", " : "") +
                (custFld != null ? "\"custFld\":\"" + custFld.toString() + "\", " : "") +
                (rateAttribute != null ? "\"rateAttribute\":\"" + rateAttribute + "\", " : "") +
                (manuallyCompleted != null ? "\"manuallyCompleted\":\"" + manuallyCompleted + ", " : "") +
                (initiatedTime != null ? "\"initiatedTime\":" + initiatedTime + ", " : "") +
                (noOfPsngrs != null ? "\"noOfPsngrs\":" + noOfPsngrs + ", " : "") +
                (expiresOn != null ? "\"expiresOn\":" + expiresOn + ", " : "") +
                (otp != null ? "\"otp\":" + otp + ", " : "") +
                (resrvType != null ? "\"resrvType\":" + resrvType + ", " : "") +
                (completedTime != null ? "\"completedTime\":" + completedTime : "") +
                '}';
    }
}
