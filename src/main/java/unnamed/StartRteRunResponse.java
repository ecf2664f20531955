/*
 * Response carrying the active route run on top of the shared response base.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.BaseResponse;

public class StartRteRunResponse extends BaseResponse {
	private RouteInfo activeRoute;

	@Override
	public String toString() {
		return "StartRteRunResponse [activeRoute=" + activeRoute + "]";
	}

}
