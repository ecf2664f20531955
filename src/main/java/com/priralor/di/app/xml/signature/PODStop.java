package com.priralor.di.app.xml.signature;

import org.simpleframework.xml.Root;

/**
 * A stop whose proof of delivery is signed.
 */
@Root(name = "PODStop", strict = false)
public class PODStop {

}
