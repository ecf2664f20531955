/*
 * Holds one event as three strings (time, type and code), each tagged with a JsonKey name; create
 * fills all three without validation.
 */
package unnamed;

public class HosEvent {

    @JsonKey(name = "EventDTTM")
    private String eventTime;

    @JsonKey(name = "HOSEventType")
    private String eventType;

    @JsonKey(name = "HOSEventCode")
    private String eventCode;

    public static HosEvent create(String eventTime, String eventType, String eventCode){
        HosEvent event = new HosEvent();
        event.setEventTime(eventTime);
        event.setEventType(eventType);
        event.setEventCode(eventCode);
        return event;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
}
