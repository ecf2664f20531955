/*
 * Binds a "HOSEvent" element to AbstractHOSEvent's fields and ignores unknown children.
 */
package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

@Root(name = "HOSEvent", strict = false)
public class HOSEvent extends AbstractHOSEvent {

}
