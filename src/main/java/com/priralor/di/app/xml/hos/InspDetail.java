package com.priralor.di.app.xml.hos;

import org.simpleframework.xml.Root;

/**
 * Concrete InspDetail element; fields come from AbstractInspDetail.
 */
@Root(name = "InspDetail", strict = false)
public class InspDetail extends AbstractInspDetail {

}
