/*
 * Holds one activity log entry as plain strings plus an integer trip log id, with each field
 * tagged by a JsonKey name such as "ActivityStartDTTM". Times are kept exactly as the strings
 * given, with no parsing. The class offers only setters and the create factory.
 */
package unnamed;

public class HosActivity {

    @JsonKey(name = "ActivityType")
    private String activityType;

    @JsonKey(name = "ActivityStartDTTM")
    private String activityStartTime;

    @JsonKey(name = "ActivityEndDTTM")
    private String activityEndTime;

    @JsonKey(name = "RuleCode")
    private String ruleCode;

    @JsonKey(name = "HosEventType")
    private String hosEventType;

    @JsonKey(name = "HosEventCode")
    private String hosEventCode;

    @JsonKey(name = "TripLogID")
    private Integer tripLogId;

    /**
     * Arguments follow this order, not the field order. Five of the seven are adjacent Strings, so
     * swapped arguments still compile. Nothing is validated, and nulls are stored as given.
     */
    public static HosActivity create(String activityType, Integer tripLogId, String ruleCode,
                                     String activityStartTime, String activityEndTime,
                                     String hosEventType, String hosEventCode){
        HosActivity activity = new HosActivity();
        activity.setActivityType(activityType);
        activity.setTripLogId(tripLogId);
        activity.setRuleCode(ruleCode);
        activity.setActivityStartTime(activityStartTime);
        activity.setActivityEndTime(activityEndTime);
        activity.setHosEventCode(hosEventCode);
        activity.setHosEventType(hosEventType);
        return activity;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setActivityStartTime(String activityStartTime) {
        this.activityStartTime = activityStartTime;
    }

    public void setActivityEndTime(String activityEndTime) {
        this.activityEndTime = activityEndTime;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public void setHosEventType(String hosEventType) {
        this.hosEventType = hosEventType;
    }

    public void setHosEventCode(String hosEventCode) {
        this.hosEventCode = hosEventCode;
    }

    public void setTripLogId(Integer tripLogId) {
        this.tripLogId = tripLogId;
    }
}
