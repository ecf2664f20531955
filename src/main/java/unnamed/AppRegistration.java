package unnamed;

import org.simpleframework.xml.Root;

/**
 * Registration document read and written by AppRegisterXmlService; it maps no elements of its own yet.
 */
@Root(strict = false)
public class AppRegistration {

}
