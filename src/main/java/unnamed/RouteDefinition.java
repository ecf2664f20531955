/*
 * Data holder describing a transit route: its identity, fare, description, definition type,
 * schedule days and times, onward and return directions, and vehicle.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.Vehicle;

import java.util.List;

public class RouteDefinition {

	private String refId;
	private String routeName;
	private String routeSign;
	private Double fare;
	private String description;

	private String defType;
	private List<String> days;
	private String startTime;
	private String endTime;

	private RouteDirectionInfo onwardRoute;
	private RouteDirectionInfo returnRoute;

	private Vehicle vehicle;

	@Override
	public String toString() {
		// Each null field is left out, and every printed field is followed by a comma, so a fully
		// populated object ends with ", ]". The labels rteName, rteSign and desc differ from the
		// field names, so searches of this output must use the printed labels.
		return "RouteDefinition ["
				+ (refId != null ? "refId=" + refId + ", " : "")
				+ (routeName != null ? "rteName=" + routeName + ", " : "")
				+ (routeSign != null ? "rteSign=" + routeSign + ", " : "")
				+ (fare != null ? "fare=" + fare + ", " : "")
				+ (description != null ? "desc=" + description + ", " : "")
				+ (defType != null ? "defType=" + defType + ", " : "")
				+ (days != null ? "days=" + days + ", " : "")
				+ (startTime != null ? "startTime=" + startTime + ", " : "")
				+ (endTime != null ? "endTime=" + endTime + ", " : "")
				+ (onwardRoute != null ? "onwardRoute=" + onwardRoute + ", " : "")
				+ (returnRoute != null ? "returnRoute=" + returnRoute + ", " : "")
				+ (vehicle != null ? "vehicle=" + vehicle + ", " : "")
				+ "]";
	}

}
