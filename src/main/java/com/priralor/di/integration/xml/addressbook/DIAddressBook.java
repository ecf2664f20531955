package com.priralor.di.integration.xml.addressbook;

/**
 * Marks the root class of an address book document that AbstractXmlService reads and writes.
 */
public interface DIAddressBook {
}
