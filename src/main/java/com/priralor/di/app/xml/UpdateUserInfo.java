package com.priralor.di.app.xml;

import org.simpleframework.xml.Root;

/**
 * Profile values the user changed.
 */
@Root(name = "UpdateUserInfo", strict = false)
public class UpdateUserInfo {

}
