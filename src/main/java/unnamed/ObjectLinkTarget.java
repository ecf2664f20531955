/*
 * Link target with public name and id fields under targetObjectName and targetObjectId; ObjectLink
 * holds the same pair under the shorter targetObj keys.
 */
package unnamed;

public class ObjectLinkTarget
{
    // Fields

    @FieldName(value = "targetObjectName")
    public String targetObjectName;

    @FieldName(value = "targetObjectId")
    public String targetObjectId;

    // Getters

    public String getTargetObjectName()
    {
        return targetObjectName;
    }

    public String getTargetObjectId()
    {
        return targetObjectId;
    }
}
