/*
 * Maps one row of the ObjectRef table through ORMLite, recording a link from a parent object,
 * given by a type name and an id, to a referenced object, likewise given by a type name and an id.
 * The column-name constants feed the annotations directly, so queries can reuse them without
 * drift. createObjRef fills the four link fields in one call and leaves the key to the database.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Domain Class for Entity ObjectRef
 */
@DatabaseTable(tableName = "ObjectRef")
public class ObjectRef {

    public static final String OBJECT_REF_ID = "ObjectRefID";
    public static final String PARENT_OBJECT_TYPE = "ParentObjectType";
    public static final String PARENT_OBJECT_TYPE_ID = "ParentObjectTypeID";
    public static final String REF_OBJECT_TYPE = "RefObjectType";
    public static final String REF_OBJECT_TYPE_ID = "RefObjectTypeID";

    /**
     * The database generates this key on insert; it stays null on an instance made by createObjRef
     * until that row is created.
     */
    @DatabaseField(columnName = OBJECT_REF_ID, generatedId = true)
    private Integer objectRefID;

    @DatabaseField(columnName = PARENT_OBJECT_TYPE)
    private String parentObjectType;

    @DatabaseField(columnName = PARENT_OBJECT_TYPE_ID)
    private String parentObjectTypeID;

    @DatabaseField(columnName = REF_OBJECT_TYPE)
    private String refObjectType;

    @DatabaseField(columnName = REF_OBJECT_TYPE_ID)
    private String refObjectTypeID;

    public Integer getObjectRefID() {
        return objectRefID;
    }

    /**
     * @param objectRefID the objectRefID to set
     */
    public void setObjectRefID(Integer objectRefID) {
        this.objectRefID = objectRefID;
    }

    /**
     * @return the parentObjectType
     */
    public String getParentObjectType() {
        return parentObjectType;
    }

    /**
     * @param parentObjectType the parentObjectType to set
     */
    public void setParentObjectType(String parentObjectType) {
        this.parentObjectType = parentObjectType;
    }

    /**
     * @return the parentObjectTypeID
     */
    public String getParentObjectTypeID() {
        return parentObjectTypeID;
    }

    /**
     * @param parentObjectTypeID the parentObjectTypeID to set
     */
    public void setParentObjectTypeID(String parentObjectTypeID) {
        this.parentObjectTypeID = parentObjectTypeID;
    }

    /**
     * @return the refObjectType
     */
    public String getRefObjectType() {
        return refObjectType;
    }

    /**
     * @param refObjectType the refObjectType to set
     */
    public void setRefObjectType(String refObjectType) {
        this.refObjectType = refObjectType;
    }

    /**
     * @return the refObjectTypeID
     */
    public String getRefObjectTypeID() {
        return refObjectTypeID;
    }

    /**
     * @param refObjectTypeID the refObjectTypeID to set
     */
    public void setRefObjectTypeID(String refObjectTypeID) {
        this.refObjectTypeID = refObjectTypeID;
    }

    /**
     * Builds an unsaved ObjectRef without checking its arguments, so null or empty values are
     * stored as given and the id stays null. For example, createObjRef("MicroApp", "u1",
     * "CustomObjectLink", "7") sets parent type, parent id, ref type and ref id in that order.
     */
    public static ObjectRef createObjRef(String parentObjType, String parentObjectId, String refObjType,
            String refObjId) {
        ObjectRef objRef = new ObjectRef();
        objRef.setParentObjectType(parentObjType);
        objRef.setParentObjectTypeID(parentObjectId);
        objRef.setRefObjectType(refObjType);
        objRef.setRefObjectTypeID(refObjId);
        return objRef;
    }
}
