package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

/**
 * Sync form of InspDetail.
 */
@Root(name = "InspDetail", strict = false)
public class EventSyncInspDetail extends AbstractInspDetail {

}
