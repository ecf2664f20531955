package com.priralor.di.integration.xml;

/**
 * Marks the root class of a company document that AbstractXmlService reads and writes.
 */
public interface DICompany {
}
