/*
 * Read-only link to another object by target name and id; it is the element type of ObjectData's
 * objLinks list.
 */
package unnamed;

public class ObjectLink
{
    @FieldName(value = "targetObjName")
    private String targetObjName;

    @FieldName(value = "targetObjId")
    private String targetObjId;

    public String getTargetObjName()
    {
        return targetObjName;
    }

    public String getTargetObjId()
    {
        return targetObjId;
    }
}
