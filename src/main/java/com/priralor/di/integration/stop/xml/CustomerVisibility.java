package com.priralor.di.integration.stop.xml;

import org.simpleframework.xml.Root;

/**
 * One customer visibility entry of a stop. No element of it is read by the app, so unknown children are ignored.
 */
@Root(name = "CustomerVisibility", strict = false)
public class CustomerVisibility {

}
