/*
 * Response carrying rider total, collected fare, completed runs, the route definition, the active
 * run and the previous run's direction.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.BaseResponse;

public class TransitScheduleResponse extends BaseResponse {

	private Integer riderTotalCount;
	private Double fareCollected;
	private Integer completedRuns;
	private RouteDefinition routeDefinition;
	private RouteInfo activeRoute;
	private String prevRunDirection;

	@Override
	public String toString() {
		// Null fields are left out, and each printed field but the last is followed by a comma;
		// with prevRunDirection null the output ends like "[completedRuns=4, ]".
		return "TransitScheduleResponse ["
				+ (riderTotalCount != null ? "riderTotalCount=" + riderTotalCount + ", " : "")
				+ (fareCollected != null ? "fareCollected=" + fareCollected + ", " : "")
				+ (completedRuns != null ? "completedRuns=" + completedRuns + ", " : "")
				+ (routeDefinition != null ? "routeDefinition=" + routeDefinition + ", " : "")
				+ (activeRoute != null ? "activeRoute=" + activeRoute + ", " : "")
				+ (prevRunDirection != null ? "prevRunDirection=" + prevRunDirection : "") + "]";
	}

}
