package com.priralor.di.integration.xml.businesspartner;

/**
 * Marks the root class of a business partner document that AbstractXmlService reads and writes.
 */
public interface DIBusinessPartner {
}
