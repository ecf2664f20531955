/*
 * Trip list response type that adds nothing to BaseResponse.
 */
package unnamed;

import com.priralor.mdm.iosagent.json.BaseResponse;

public class TripListResponse extends BaseResponse {

    public TripListResponse() {
        super();
    }
}
