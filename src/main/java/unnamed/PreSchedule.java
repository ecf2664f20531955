/*
 * Schedule reference made of an id, a code, a template id and a recurrence string. Trip2 embeds it
 * through this toString.
 */
package unnamed;

public class PreSchedule {
	
	private String preScheduleId;
	private String code;
	private String templateId;
	private String recurrance;
	
	public PreSchedule() {
		super();
	}

    /**
     * The order is id, templateId, code, recurrance. templateId is written unquoted although it is
     * a String. For example, "p1", "9", "W" and "weekly" give {"preScheduleId":"p1",
     * "templateId":9, "code":"W", "recurrance":"weekly"}.
     */
    @Override
    public String toString() {
        return "{" +
                (preScheduleId != null ? "\"preScheduleId\":\"" + preScheduleId + "\", " : "") +
                (templateId != null ? "\"templateId\":" + templateId + ", " : "") +
                (code != null ? "\"code\":\"" + code + "\", " : "\"") +
                (recurrance != null ? "\"recurrance\":\"" + recurrance + "\"" : "") +
                '}';
    }
}
