/*
 * Holds a key value and a list of ObjectLinkTarget entries under objectlink. The getters return
 * the stored references themselves, so changes made through the returned list reach this object.
 */
package unnamed;

import java.util.List;

public class CustomObjectLinks
{
    // Fields

    @FieldName(value = "keyValue")
    public String keyValue;

    @FieldName(value = "objectlink")
    public List<ObjectLinkTarget> objectLinks;

    // Getters

    public List<ObjectLinkTarget> getObjectLinks()
    {
        return objectLinks;
    }

    public String getKeyValue()
    {
        return keyValue;
    }
}
