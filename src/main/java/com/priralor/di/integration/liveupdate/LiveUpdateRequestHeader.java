package com.priralor.di.integration.liveupdate;

/**
 * Header of a LiveUpdateRequest.
 */
public class LiveUpdateRequestHeader {

}
