/*
 * Represents one record of a custom object, tied to its CustomObjectMaster through a foreign
 * column and carrying a GUID, a primary key value, the owning user, timestamps and a status. It
 * answers the custom-attribute hooks inherited from BaseObject by reporting both kinds of support
 * as enabled. objectId serves as the identifier for both attribute values and targets, and "COM_"
 * plus the master's id serves as the type for both.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

@DatabaseTable(tableName = "CustomObjectData")
public class CustomObjectData extends BaseObject{

    public static final String CUSTOMOBJECT_MASTER_ID   =   "CustomObjectMasterId";
    public static final String OBJECT_ID                =   "ObjectId";
    public static final String OBJECT_GUID              =   "ObjectGUID";
    public static final String PRIMARY_KEY_VALUE        =   "PrimaryKeyValue";
    public static final String USER_ID                  =   "UserId";
    public static final String CREATED_DTTM             =   "CreatedDTTM";
    public static final String MODIFIED_DTTM            =   "ModifiedDTTM";
    public static final String STATUS                   =   "Status";

    /**
     * objectId is a string primary key that ORMLite does not generate, so it must be set before
     * the record is saved.
     */
    @DatabaseField(columnName = OBJECT_ID, id = true)
    private String objectId;

    /**
     * Only the master's id is written to this column; after a query the master object has just its
     * id filled unless it is refreshed, which is all the type methods below need.
     */
    @DatabaseField(foreign = true, canBeNull = false, columnName = CUSTOMOBJECT_MASTER_ID)
    private CustomObjectMaster customObjectMasterId;

    @DatabaseField(columnName = OBJECT_GUID)
    private String objectGuid;

    @DatabaseField(columnName = PRIMARY_KEY_VALUE)
    private String primaryKeyValue;

    @DatabaseField(columnName = USER_ID)
    private Integer userId;

    /**
     * Neither timestamp is set automatically by this class; callers fill them in.
     */
    @DatabaseField(columnName = CREATED_DTTM)
    private Date createdDttm;

    @DatabaseField(columnName = MODIFIED_DTTM)
    private Date modifiedDttm;

    @DatabaseField(columnName = STATUS)
    private String status;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows.
     */
    public CustomObjectData(){

    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public CustomObjectMaster getCustomObjectMasterId() {
        return customObjectMasterId;
    }

    public void setCustomObjectMasterId(CustomObjectMaster customObjectMasterId) {
        this.customObjectMasterId = customObjectMasterId;
    }

    public String getObjectGuid() {
        return objectGuid;
    }

    public void setObjectGuid(String objectGuid) {
        this.objectGuid = objectGuid;
    }

    public String getPrimaryKeyValue() {
        return primaryKeyValue;
    }

    public void setPrimaryKeyValue(String primaryKeyValue) {
        this.primaryKeyValue = primaryKeyValue;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Date getCreatedDttm() {
        return createdDttm;
    }

    public void setCreatedDttm(Date createdDttm) {
        this.createdDttm = createdDttm;
    }

    public Date getModifiedDttm() {
        return modifiedDttm;
    }

    public void setModifiedDttm(Date modifiedDttm) {
        this.modifiedDttm = modifiedDttm;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Both flags are constant true for every custom object record.
     */
    @Override
    public boolean isCustomAttributeSupported() {
        return true;
    }

    @Override
    public boolean isCustomObjectSupported() {
        return true;
    }

    /**
     * Attribute values and targets share the same identifier, the objectId.
     */
    @Override
    public String getCustomAttributeValObjectId() {
        return getObjectId();
    }

    @Override
    public String getCustomTargetObjectId() {
        return getObjectId();
    }

    /**
     * A master with id 12 gives "COM_12" and no master gives null; a linked master whose own id is
     * null makes toString throw a NullPointerException.
     */
    @Override
    public String getCustomAttributeObjectType() {
        return customObjectMasterId != null ? "COM_"+customObjectMasterId.getCustomObjectMasterId().toString() : null;
    }

    /**
     * Returns the same string as the attribute object type.
     */
    @Override
    public String getCustomTargetObjectType() {
        return customObjectMasterId != null ? "COM_"+customObjectMasterId.getCustomObjectMasterId().toString() : null;
    }

    /**
     * The master is printed through its own toString.
     */
    @Override
    public String toString() {
        return "CustomObjectData{" +
                "objectId=" + objectId +
                ", customObjectMasterId=" + customObjectMasterId +
                ", objectGuid='" + objectGuid + '\'' +
                ", primaryKeyValue='" + primaryKeyValue + '\'' +
                ", userId=" + userId +
                ", createdDttm=" + createdDttm +
                ", modifiedDttm=" + modifiedDttm +
                ", status='" + status + '\'' +
                '}';
    }
}
