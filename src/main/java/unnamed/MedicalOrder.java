/*
 * Order details for a medical trip: the physician and the ordering provider, authorisation, member
 * number, numeric schedule, provider and state-city codes, procedure codes and a signature flag.
 * Its toString renders only the fields that are set.
 */
package unnamed;

public class MedicalOrder {
	
	private String physicianName;
	/**
	 * The codes in this class are Integer, so null means absent and is left out of toString, while
	 * 0 is printed.
	 */
	private Integer preScheduleCode;
	private Integer providerCode;
	private String priorAuthorization;
	private String memberNumber;
	private Integer puStateCityCode;
	private Integer doStateCityCode;
	private String orderingMedicalProviderName;
	private String orderingMedicalProviderNPI;
	private String procedureCodes;
	private Boolean unableToSign;
	
	public MedicalOrder() {
		super();
	}

    /**
     * Integer codes and the unableToSign flag are unquoted, while strings are quoted. Entries
     * follow declaration order, and unableToSign is the last entry, with no trailing separator.
     * For example, providerCode 12 with unableToSign true gives {"providerCode":12,
     * "unableToSign":true}.
     */
    @Override
    public String toString() {
        return "{" +
                (physicianName != null ? "\"physicianName\":\"" + physicianName + "\", " : "") +
                (preScheduleCode != null ? "\"preScheduleCode\":" + preScheduleCode + ", " : "") +
                (providerCode != null ? "\"providerCode\":" + providerCode + ", " : "") +
                (priorAuthorization != null ? "\"priorAuthorization\":\"" + priorAuthorization + "\", " : "") +
                (memberNumber != null ? "\"memberNumber\":\"" + memberNumber + "\", " : "") +
                (puStateCityCode != null ? "\"puStateCityCode\":" + puStateCityCode + ", " : "") +
                (doStateCityCode != null ? "\"doStateCityCode\":" + doStateCityCode + ", " : "") +
                (orderingMedicalProviderName != null ? "\"orderingMedicalProviderName\":\"" + orderingMedicalProviderName + "\", " : "") +
                (orderingMedicalProviderNPI != null ? "\"orderingMedicalProviderNPI\":\"" + orderingMedicalProviderNPI + "\", " : "") +
                (procedureCodes != null ? "\"procedureCodes\":\"" + procedureCodes + "\", " : "") +
                (unableToSign != null ? "\"unableToSign\":" + unableToSign : "") +
                '}';
    }
}
