/*
 * Reports registration status as a CheckRegistrationResponse XML root, adding an optional
 * certificate, its hash and a registration URL to the inherited BaseResponse fields and exposing
 * them through AppRegistrationResponse.
 */
package com.priralor.mdm.iosagent.xml;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "CheckRegistrationResponse", strict = false)
public class CheckRegistrationResponse extends BaseResponse implements AppRegistrationResponse {
    /**
     * Certificate and its hash are independent strings; nothing here checks that one matches the
     * other.
     */
    @Element(name = "CertificateHash", required = false)
    private String certificateHash;

    @Element(name = "Certificate", required = false)
    private String certificate;

    /**
     * Mapped from RegistrationURL in XML, though the field and accessors spell it registrationUrl.
     */
    @Element(name = "RegistrationURL", required = false)
    private String registrationUrl;

    @Override
    public String getRegistrationUrl() {
        return registrationUrl;
    }

    @Override
    public void setRegistrationUrl(String registrationUrl) {
        this.registrationUrl = registrationUrl;

    }

    @Override
    public String getCertificate() {
        return certificate;
    }

    @Override
    public void setCertificate(String certificate) {
        this.certificate = certificate;
    }

    @Override
    public String getCertificateHash() {
        return certificateHash;
    }

    @Override
    public void setCertificateHash(String certificateHash) {
        this.certificateHash = certificateHash;
    }


}
