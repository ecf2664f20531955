/*
 * Data holder for one direction of a route: its direction, description, stop list and path
 * strings.
 */
package unnamed;

import java.util.List;

public class RouteDirectionInfo {

	private String direction;
	private String directionDesc;
	private List<Object> stops;
	private List<String> encodedPath;

	@Override
	public String toString() {
		return "RouteDirectionInfo ["
				+ (direction != null ? "direction=" + direction + ", " : "")
				+ (directionDesc != null ? "directionDesc=" + directionDesc
						+ ", " : "")
				+ (stops != null ? "stops=" + stops + ", " : "")
				+ (encodedPath != null ? "encodedPath=" + encodedPath : "")
				+ "]";
	}

}
