/*
 * Binds a "Trip" element to AbstractTrip's fields and ignores unknown children.
 */
package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

@Root(name = "Trip", strict = false)
public class Trip extends AbstractTrip {
}
