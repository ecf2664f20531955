package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

/**
 * Sync form of HOSDriverHome.
 */
@Root(name = "HOSDriverHome", strict = false)
public class EventSyncHOSDriverHome extends AbstractHOSDriverHome {

}
