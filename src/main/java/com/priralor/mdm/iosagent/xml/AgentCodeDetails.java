package com.priralor.mdm.iosagent.xml;

/**
 * Marker for the interfaces that hold the agent's code constants.
 */
public interface AgentCodeDetails {
}
