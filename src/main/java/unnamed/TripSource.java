/*
 * Record of where a trip came from: a source type, a name and an account id.
 */
package unnamed;

public class TripSource {

	private String sourceType;
	private String sourceName;
	private Integer sourceAccountId;

	public TripSource() {
		super();
	}

    /**
     * The account id is unquoted and has no trailing separator. For example, "api" with 8 gives
     * {"sourceType":"api", "sourceAccountId":8}.
     */
    @Override
    public String toString() {
        return "{" +
                (sourceType != null ? "\"sourceType\":\"" + sourceType + "\", " : "") +
                (sourceName != null ? "\"sourceName\":\"" + sourceName + "\", " : "") +
                (sourceAccountId != null ? "\"sourceAccountId\":" + sourceAccountId : "") +
                '}';
    }
}
