package com.priralor.di.integration.xml;

import com.priralor.di.integration.stop.xml.DeliverItStopResponse;

import org.simpleframework.xml.Root;

/**
 * Response to a load document; built by DIValidationException when the load fails validation.
 */
@Root(name = "deliverItLoadResponse", strict = false)
public class DeliverItLoadResponse extends DeliverItStopResponse {
}
