package com.priralor.di.integration;

/**
 * Shared constants of the integration XML classes; implementing it makes them visible unqualified.
 */
public interface DIConstants {

	/**
	 * Status written into an integration response that carries errors.
	 */
	Integer RESPONSE_STATUS_ERROR = 1;
}
