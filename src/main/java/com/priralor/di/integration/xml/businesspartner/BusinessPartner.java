package com.priralor.di.integration.xml.businesspartner;

import org.simpleframework.xml.Root;

/**
 * One entry of a DeliverItBusinessParnter document. No element of it is read by the app, so unknown children are ignored.
 */
@Root(name = "BusinessPartner", strict = false)
public class BusinessPartner {

}
