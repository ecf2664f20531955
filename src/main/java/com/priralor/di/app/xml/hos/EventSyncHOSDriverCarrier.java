package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

/**
 * Sync form of HOSDriverCarrier.
 */
@Root(name = "HOSDriverCarrier", strict = false)
public class EventSyncHOSDriverCarrier extends AbstractHOSDriverCarrier {

}
