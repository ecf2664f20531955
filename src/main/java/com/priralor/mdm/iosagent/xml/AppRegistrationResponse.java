package com.priralor.mdm.iosagent.xml;

/**
 * Reply that hands out the registration URL and the certificate to trust.
 */
public interface AppRegistrationResponse {

	String getRegistrationUrl();

	void setRegistrationUrl(String registrationUrl);

	String getCertificate();

	void setCertificate(String certificate);

	String getCertificateHash();

	void setCertificateHash(String certificateHash);
}
