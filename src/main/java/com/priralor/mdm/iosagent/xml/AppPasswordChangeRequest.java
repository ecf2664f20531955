package com.priralor.mdm.iosagent.xml;

/**
 * Payload of the PasswordChange command; each envelope narrows it to PasswordChangeRequest.
 */
public interface AppPasswordChangeRequest {
}
