/*
 * Binds a "Document" element to AbstractHOSDocument's fields and ignores unknown children.
 */
package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

@Root(name = "Document", strict = false)
public class HOSDocument extends AbstractHOSDocument {

}
