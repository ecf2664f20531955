/*
 * Extends the user data of BasicUserInfo with driver licence details for the UserProfile XML
 * element: authorization status, CDL number and expiry date, licence state, and a list of
 * documents. Every added element is optional, so a profile holding only the inherited fields still
 * parses. The non-strict root lets unknown elements through without error.
 */
package com.priralor.di.app.xml;

import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "UserProfile", strict = false )
public class UserProfile extends BasicUserInfo {

    @Element(name = "AuthStatus", required = false)
    private String authStatus;

    @Element(name = "CDLNbr", required = false)
    private String cdlNbr;

    /**
     * Converted to and from text by Simple's built-in Date transform. A missing element leaves the
     * field null.
     */
    @Element(name = "CDLExpirationDate", required = false)
    private Date cdlExpirationDate;

    /**
     * Wrapped in a Documents element. The getter returns the stored list itself, so changes made
     * through it alter this profile.
     */
    @ElementList(name = "Documents", required = false)
    private List<Document> documents;

    @Element(name = "LicenseState", required = false)
    private String licenseState;

    /**
     * No-argument constructor that lets Simple create the object reflectively before filling its
     * fields.
     */
    public UserProfile() {
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getCdlNbr() {
        return cdlNbr;
    }

    public void setCdlNbr(String cdlNbr) {
        this.cdlNbr = cdlNbr;
    }

    public Date getCdlExpirationDate() {
        return cdlExpirationDate;
    }

    public void setCdlExpirationDate(Date cdlExpirationDate) {
        this.cdlExpirationDate = cdlExpirationDate;
    }

    public List<Document> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Document> documents) {
        this.documents = documents;
    }

    public String getLicenseState() {
        return licenseState;
    }

    public void setLicenseState(String licenseState) {
        this.licenseState = licenseState;
    }
}
