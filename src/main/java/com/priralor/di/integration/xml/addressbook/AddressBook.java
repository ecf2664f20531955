package com.priralor.di.integration.xml.addressbook;

import org.simpleframework.xml.Root;

/**
 * One entry of a DeliverItAddressBook document. No element of it is read by the app, so unknown children are ignored.
 */
@Root(name = "AddressBook", strict = false)
public class AddressBook {

}
