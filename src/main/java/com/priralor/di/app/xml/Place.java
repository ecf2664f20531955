package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * A place of the user.
 */
@Root(name = "Place", strict = false)
public class Place {

}
