package com.priralor.di.integration.liveupdate;

/**
 * Driver status part of a LiveUpdateRequestBody.
 */
public class DriverStatusUpdateRequest {

}
