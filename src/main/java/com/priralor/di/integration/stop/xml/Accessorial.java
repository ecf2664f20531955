package com.priralor.di.integration.stop.xml;

import org.simpleframework.xml.Root;

/**
 * One accessorial service of a stop. No element of it is read by the app, so unknown children are ignored.
 */
@Root(name = "Accessorial", strict = false)
public class Accessorial {

}
