package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Definition of a custom object type of a company, filled by the app-data sync. Its data rows are
 * CustomObjectData, whose object type is "COM_" followed by this id.
 */
@DatabaseTable(tableName = "CustomObjectMaster")
public class CustomObjectMaster {

    public static final String CUSTOMOBJECT_MASTER_ID   =   "CustomObjectMasterId";
    public static final String COMPANY_CODE             =   "CompanyCode";
    public static final String TABLE_NAME               =   "TableName";
    public static final String PRIMARY_KEY_NAME         =   "PrimaryKeyName";

    /**
     * The id comes from the server, it is not generated here.
     */
    @DatabaseField(columnName = CUSTOMOBJECT_MASTER_ID, id = true)
    private Integer customObjectMasterId;

    @DatabaseField(columnName = COMPANY_CODE)
    private String companyCode;

    @DatabaseField(columnName = TABLE_NAME)
    private String tableName;

    @DatabaseField(columnName = PRIMARY_KEY_NAME)
    private String primaryKeyName;

    public Integer getCustomObjectMasterId() {
        return customObjectMasterId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    @Override
    public String toString() {
        return "CustomObjectMaster{" +
                "customObjectMasterId=" + customObjectMasterId +
                ", companyCode='" + companyCode + '\'' +
                ", tableName='" + tableName + '\'' +
                ", primaryKeyName='" + primaryKeyName + '\'' +
                '}';
    }
}
