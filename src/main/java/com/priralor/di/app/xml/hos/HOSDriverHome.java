/*
 * Binds a "HOSDriverHome" element to AbstractHOSDriverHome's fields and skips unknown children.
 */
package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

@Root(name = "HOSDriverHome", strict = false)
public class HOSDriverHome extends AbstractHOSDriverHome {

}
