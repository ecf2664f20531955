/*
 * Wraps one CustomObjectRecord under the customObject key; the record is read through the getter.
 */
package unnamed;

public class CustomObjectWrapper2
{
    @FieldName(value = "customObject")
    private CustomObjectRecord customObject;

    public CustomObjectRecord getCustomObject()
    {
        return customObject;
    }
}
