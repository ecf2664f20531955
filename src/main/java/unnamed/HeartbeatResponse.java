/*
 * Heartbeat response type that adds nothing to BaseResponse.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.BaseResponse;

public class HeartbeatResponse extends BaseResponse {

    public HeartbeatResponse() {
        super();
    }
}
