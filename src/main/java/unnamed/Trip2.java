/*
 * Top-level trip aggregate. It ties together the company and transport provider, visibility and
 * assignment lists, trip details, origin and destination stops, a schedule, a source, cancellation
 * and rejection reasons, route and driver links, and creator and updater records with their times.
 * Its toString builds a JSON-like string by calling each nested object's own toString.
 */
package unnamed;

import java.util.List;

/*
 * trip model.
 */
public class Trip2 {

	/**
	 * The company and provider objects are rendered through their own toString and wrapped in
	 * quotes.
	 */
	private Company company;
	private TransportProvider tp;
	/**
	 * The string lists are printed with List.toString. For example, "a" and "b" become
	 * "visibility":"[a, b]".
	 */
	private List<String> visibility;
	private List<String> inbVis;
	private List<String> assignment;
	private TripDetail tripInfo;
	private TripStop origin;
	private TripStop destination;
	private PreSchedule schedule;
	private TripSource source;
	/**
	 * Both cancellation and rejection reuse ReasonRecord, so each one prints as ReasonRecord's
	 * trimmed object text.
	 */
	private ReasonRecord cancellation;
	private ReasonRecord rejection;
	private Integer routeTemplateId;
	private Driver preferredDriver;
	private Integer routePlanId;
	private Boolean dynamicallyAssigned;
	/**
	 * The time fields are printed as raw DateTimeZone text, without quotes.
	 */
	private DateTimeZone createdTime;
	private UserInfo2 createdBy;
	private DateTimeZone updatedTime;
	private UserInfo2 updatedBy;
	private DateTimeZone criticalUpdateTime;
	private String vizzonHashRef;
	private String statusUpdated;
	private String reference;
	private String reference2;

	public Trip2() {
		super();
	}

    /**
     * routePlanId is printed before routeTemplateId, and the numeric and Boolean entries are
     * unquoted. preferredDriver, criticalUpdateTime, reference, reference2 and statusUpdated are
     * appended raw, with no quotes or separator. For example, routePlanId 11 appears as
     * "routePlanId":11, followed by a comma and space.
     */
    @Override
    public String toString() {
        return "{" +
                (company != null ? "\"company\":\"" + company.toString() + "\", " : "") +
                (tp != null ? "\"tp\":\"" + tp.toString() + "\", " : "") +
                (visibility != null ? "\"visibility\":\"" + visibility + "\", " : "") +
                (inbVis != null ? "\"inbVis\":\"" + inbVis + "\", " : "") +
                (assignment != null ? "\"assignment\":\"" + assignment + "\", " : "") +
                (tripInfo != null ? "\"tripInfo\":\"" + tripInfo.toString() + "\", " : "") +
                (origin != null ? "\"origin\":\"" + origin.toString() + "\", " : "") +
                (destination != null ? "\"destination\":\"" + destination.toString() + "\", " : "") +
                (schedule != null ? "\"schedule\":\"" + schedule.toString() + "\", " : "") +
                (source != null ? "\"source\":\"" + source.toString() + "\", " : "") +
                (cancellation != null ? "\"cancellation\":\"" + cancellation.toString() + "\", " : "") +
                (rejection != null ? "\"rejection\":\"" + rejection.toString() + "\", " : "") +
                (routePlanId != null ? "\"routePlanId\":" + routePlanId + ", " : "") +
                (routeTemplateId != null ? "\"routeTemplateId\":" + routeTemplateId + ", " : "") +
                (dynamicallyAssigned != null ? "\"dynamicallyAssigned\":" + dynamicallyAssigned + ", " : "") +
                (preferredDriver != null ? "\"preferredDriver\":" + preferredDriver : "") +
                (createdTime != null ? "\"createdTime\":" + createdTime + ", " : "") +
                (createdBy != null ? "\"createdBy\":\"" + createdBy.toString() + "\", " : "") +
                (updatedTime != null ? "\"updatedTime\":" + updatedTime + ", " : "") +
                (updatedBy != null ? "\"updatedBy\":\"" + updatedBy.toString() + "\", " : "") +
                (vizzonHashRef != null ? "\"vizzonHashRef\":\"" + vizzonHashRef + "\", " : "") +
                (criticalUpdateTime != null ? "\"criticalUpdateTime\":" + criticalUpdateTime : "") +
                (reference != null ? "\"reference\":" + reference : "") +
                (reference2 != null ? "\"reference2\":" + reference2 : "") +
                (statusUpdated != null ? "\"statusUpdated\":" + statusUpdated : "") +
                '}';
    }
}
