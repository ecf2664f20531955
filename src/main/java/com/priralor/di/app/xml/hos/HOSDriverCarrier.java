/*
 * Binds a "HOSDriverCarrier" element to AbstractHOSDriverCarrier's fields and skips unknown
 * children.
 */
package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

@Root(name = "HOSDriverCarrier", strict = false)
public class HOSDriverCarrier extends AbstractHOSDriverCarrier {

}
