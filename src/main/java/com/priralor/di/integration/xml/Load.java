package com.priralor.di.integration.xml;

import org.simpleframework.xml.Root;

/**
 * One load of a DeliverItLoad document. No element of it is read by the app, so unknown children are ignored.
 */
@Root(name = "Load", strict = false)
public class Load {

}
