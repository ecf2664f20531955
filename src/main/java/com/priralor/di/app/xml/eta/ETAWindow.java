package com.priralor.di.app.xml.eta;

import org.simpleframework.xml.Root;

/**
 * The estimated arrival window of a stop.
 */
@Root(name = "ETAWindow", strict = false)
public class ETAWindow {

}
