package com.priralor.mdm.iosagent.xml;

/**
 * Payload of the Login command. Each envelope binds its own implementation (LoginRequest,
 * DILoginRequest) and narrows to it.
 */
public interface AppLoginRequest {
}
