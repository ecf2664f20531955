/*
 * Maps one row of the MicroApp table through ORMLite, keyed by the app UUID string, with company
 * code, title, description, image and archive URLs, published version, user groups and an integer
 * download status. The constants repeat the column names, but the annotations spell the same names
 * as separate literals, so renaming a column means changing both in step. USERGROUP_ALL and
 * DEFAULT_NOT_STARTED are values rather than column names.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Domain Class for Entity MicroApp
 */
@DatabaseTable(tableName = "MicroApp")
public class MicroApp {

    public static final String DISPLAY_IMAGE_URL = "DisplayImgURL";
    public static final String COMPANY_CODE = "CompanyCode";
    public static final String APP_TITLE = "AppTitle";
    public static final String DESCRIPTION = "Description";
    public static final String APP_UUID = "AppUUID";
    public static final String PUBLISHED_VERSION = "PublishedVersion";
    public static final String APP_ARCHIVE_URL = "AppArchiveURL";
    public static final String USER_GROUPS = "UserGroups";
    public static final String USERGROUP_ALL = "0";
    public static final String DOWNLOAD_STATUS = "downloadStatus";
    /**
     * Same text as the defaultValue on downloadStatus below; the two must stay equal for this
     * constant to describe the column default.
     */
    public static final String DEFAULT_NOT_STARTED = "101";

    @DatabaseField(columnName = "CompanyCode")
    private String companyCode;

    @DatabaseField(columnName = "AppTitle")
    private String appTitle;

    @DatabaseField(columnName = "Description")
    private String description;

    /**
     * id = true makes the UUID a primary key that the caller supplies rather than one the database
     * generates, so two instances with the same UUID map to one row, and the UUID must be set
     * before the row is created or updated.
     */
    @DatabaseField(columnName = "AppUUID", id = true)
    private String appUUID;

    @DatabaseField(columnName = "DisplayImgURL")
    private String displayImageURL;

    @DatabaseField(columnName = "PublishedVersion")

    private String publishedVersion;
    @DatabaseField(columnName = "AppArchiveURL")

    private String appArchiveURL;
    @DatabaseField(columnName = "UserGroups")

    private String userGroups;

    /**
     * The field is declared as an Integer, so it can be null in Java; the column default, 101, is
     * the same text as DEFAULT_NOT_STARTED.
     */
    @DatabaseField(columnName = "downloadStatus", defaultValue = "101")
    private Integer downloadStatus;

    public Integer getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(Integer downloadStatus) {
        this.downloadStatus = downloadStatus;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAppUUID() {
        return appUUID;
    }

    public void setAppUUID(String appUUID) {
        this.appUUID = appUUID;
    }

    public String getDisplayImageURL() {
        return displayImageURL;
    }

    public void setDisplayImageURL(String displayImageURL) {
        this.displayImageURL = displayImageURL;
    }

    public String getPublishedVersion() {
        return publishedVersion;
    }

    public void setPublishedVersion(String publishedVersion) {
        this.publishedVersion = publishedVersion;
    }

    public String getAppArchiveURL() {
        return appArchiveURL;
    }

    public void setAppArchiveURL(String appArchiveURL) {
        this.appArchiveURL = appArchiveURL;
    }

    public String getUserGroups() {
        return userGroups;
    }

    public void setUserGroups(String userGroups) {
        this.userGroups = userGroups;
    }

    @Override
    public String toString() {
        // Every field prints unquoted, downloadStatus included, so null values show as null.
        return "MicroApp [companyCode="
                + companyCode
                + ", appTitle="
                + appTitle
                + ", description="
                + description
                + ", appUUID="
                + appUUID
                + ", displayImageURL="
                + displayImageURL
                + ", publishedVersion="
                + publishedVersion
                + ", appArchiveURL="
                + appArchiveURL
                + ", userGroups="
                + userGroups
                + ", downloadStatus="
                + downloadStatus + "]";
    }

}
