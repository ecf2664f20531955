package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * A route the server took back from the driver.
 */
@Root(name = "RecalledRoute", strict = false)
public class RecalledRoute {

}
