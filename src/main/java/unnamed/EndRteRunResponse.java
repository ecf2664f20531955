package unnamed;

import com.priralor.mdm.iosagent.json.BaseResponse;

/**
 * JSON reply held in one slot of MessageResponse; only the common BaseResponse fields.
 */
public class EndRteRunResponse extends BaseResponse {

}
