package com.priralor.di.integration.user.xml;

/**
 * Marks the root class of a user document that AbstractXmlService reads and writes.
 */
public interface DIUser {
}
