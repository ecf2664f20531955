package com.priralor.di.integration.xml.vendormaster;

/**
 * Marks the root class of a vendor master document that AbstractXmlService reads and writes.
 */
public interface DIVendorMaster {
}
