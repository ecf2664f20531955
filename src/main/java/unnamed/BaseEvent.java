package unnamed;

import com.priralor.mdm.iosagent.json.BaseResponse;

/**
 * Base of the TripAction* replies of the JSON MessageResponse: the common BaseResponse fields.
 */
public class BaseEvent extends BaseResponse {

}
