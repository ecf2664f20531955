/*
 * Mutable holder that pairs a header with a body for a live update request; both start null and
 * are only filled through the setters, so readers must handle either part being absent.
 */
package com.priralor.di.integration.liveupdate;

public class LiveUpdateRequest {
    private LiveUpdateRequestHeader liveUpdateRequestHeader;
    private LiveUpdateRequestBody liveUpdateRequestBody;

    public LiveUpdateRequestHeader getLiveUpdateRequestHeader() {
        return liveUpdateRequestHeader;
    }

    public void setLiveUpdateRequestHeader(
            LiveUpdateRequestHeader liveUpdateRequestHeader) {
        this.liveUpdateRequestHeader = liveUpdateRequestHeader;
    }

    public LiveUpdateRequestBody getLiveUpdateRequestBody() {
        return liveUpdateRequestBody;
    }

    public void setLiveUpdateRequestBody(
            LiveUpdateRequestBody liveUpdateRequestBody) {
        this.liveUpdateRequestBody = liveUpdateRequestBody;
    }
}
