/*
 * Maps a PortalInfo element with a company code, a portal URL, a certificate string and an
 * optional certificate hash.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "PortalInfo", strict = false)
public class PortalInfo {

    /**
     * CompanyCode, PortalURL and Certificate are required, so reading fails if any is missing.
     * CertificateHash may be absent and then stays null.
     */
    @Element(name = "CompanyCode", required = true)
    private String companyCode;

    /**
     * The XML name is PortalURL while the field and accessors say registrationUrl, so code reading
     * the object gets the PortalURL value from getRegistrationUrl.
     */
    @Element(name = "PortalURL", required = true)
    private String registrationUrl;

    @Element(name = "Certificate", required = true)
    private String certificate;

    /**
     * The hash arrives as given; this class never derives it from the certificate.
     */
    @Element(name = "CertificateHash", required = false)
    private String certificateHash;

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }

    public void setRegistrationUrl(String url) {
        this.registrationUrl = url;
    }

    public String getCertificate() {
        return certificate;
    }

    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    public String getCertificateHash() {
        return certificateHash;
    }

    public void setCertificateHash(String certificateHash) {
        this.certificateHash = certificateHash;
    }

}
