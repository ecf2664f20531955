/*
 * Body of ApiResponse. It holds a list of HosEvent entries and a map of named Long inputs, tagged
 * with the wire names HOSEvents and CircleInputs.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class ResponsePayload {

    @JsonField(value = "HOSEvents")
    private List<HosEvent> hosEvents;

    @JsonField(value = "CircleInputs")
    private Map<String, Long> circleInputs;

    public ResponsePayload() {
    }

    public void setHosEvents(List<HosEvent> hosEvents) {
        this.hosEvents = hosEvents;
    }

    public void setCircleInputs(Map<String, Long> circleInputs) {
        this.circleInputs = circleInputs;
    }
}
