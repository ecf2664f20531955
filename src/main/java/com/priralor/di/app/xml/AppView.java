package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * How the app shows a load.
 */
@Root(name = "AppView", strict = false)
public class AppView {

}
