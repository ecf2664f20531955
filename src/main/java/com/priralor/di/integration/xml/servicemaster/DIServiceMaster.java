package com.priralor.di.integration.xml.servicemaster;

/**
 * Marks the root class of a service master document that AbstractXmlService reads and writes.
 */
public interface DIServiceMaster {
}
