package com.priralor.mdm.iosagent.xml;

/**
 * Payload of the PasswordReset command; each envelope narrows it to PasswordResetRequest.
 */
public interface AppPasswordResetRequest {
}
