/*
 * Data holder for an active route run; toString prints every field, and null values appear as
 * "null".
 */
package unnamed;

public class RouteInfo {

	private String routeRefId;
	private Integer activeCapacity;
	private String direction;
	private Double startOdo;

	@Override
	public String toString() {
		return "RouteInfo [routeRefId=" + routeRefId + ", activeCapacity="
				+ activeCapacity + ", direction=" + direction + ", startOdo="
				+ startOdo + "]";
	}

}
