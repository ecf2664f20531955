package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

/**
 * Sync form of a HOS document.
 */
@Root(name = "Document", strict = false)
public class EventSyncHOSDocument extends AbstractHOSDocument {

}
