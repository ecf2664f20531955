package com.priralor.mdm.iosagent.pd.json;

import com.priralor.mdm.iosagent.pd.abstractjson.AbstractPdResponse;

/**
 * JSON reply held in one slot of MessageResponse; only the common AbstractPdResponse fields.
 */
public class PdRiderAddressesResponse extends AbstractPdResponse {

}
