package com.priralor.mdm.iosagent.json;

/**
 * JSON reply held in one slot of MessageResponse; only the common BaseResponse fields.
 */
public class CreateTripResponse extends BaseResponse {

}
