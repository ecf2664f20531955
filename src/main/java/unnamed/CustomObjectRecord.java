/*
 * Holds one custom object as its name, function, GUID, id, key value and nested ObjectData. Only
 * the GUID has a setter, so it is the one value callers can replace through this class.
 */
package unnamed;

public class CustomObjectRecord
{
    @FieldName(value = "objName")
    private String objName;

    @FieldName(value = "function")
    private String function;

    @FieldName(value = "objGUID")
    private String objGUID;

    @FieldName(value = "objId")
    private String objId;

    @FieldName(value = "keyValue")
    private String keyValue;

    @FieldName(value = "objectData")
    private ObjectData objectData;

    public String getObjName()
    {
        return objName;
    }

    public String getFunction()
    {
        return function;
    }

    /**
     * The getter and setter use the spelling ObjGuid, while the field and its key use objGUID.
     */
    public String getObjGuid()
    {
        return objGUID;
    }

    public void setObjGuid(String objGUID)
    {
        this.objGUID = objGUID;
    }

    public String getObjId()
    {
        return objId;
    }

    public String getKeyValue()
    {
        return keyValue;
    }

    public ObjectData getObjectData()
    {
        return objectData;
    }
}
