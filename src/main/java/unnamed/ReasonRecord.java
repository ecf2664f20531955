/*
 * Reason entry, used by Trip2 for both cancellation and rejection. It holds the source, a code, a
 * description, the UserInfo2 who added it and when it was added.
 */
package unnamed;

public class ReasonRecord {
	
	private String source;
	private String reasonCode;
	private String description;
	private UserInfo2 addedBy;
	private DateTimeZone addedOn;
	
	public ReasonRecord() {
		super();
	}

    /**
     * Builds the text without its closing brace first, so a dangling separator can be removed
     * before the brace is added.
     */
    @Override
    public String toString() {
        String s = "{" +
                (source != null ? "\"source\":\"" + source + "\", " : "") +
                (reasonCode != null ? "\"reasonCode\":\"" + reasonCode + "\", " : "") +
                (description != null ? "\"description\":\"" + description + "\", " : "") +
                (addedBy != null ? "\"addedBy\":\"" + addedBy.toString() + "\", " : "") +
                (addedOn != null ? "\"addedOn\":\"" + addedOn + "\"" : "");
        // The separator is left over when addedOn is null. For example, "{"source":"driver", "
        // trims to {"source":"driver"}. With every field null the text is just "{", so the result
        // is {}.
        if (s.endsWith(", ")) {
            s = s.substring(0, s.length() - 2);
        }
        return s + "}";
    }
}
