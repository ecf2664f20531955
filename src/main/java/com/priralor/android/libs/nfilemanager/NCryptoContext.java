package com.priralor.android.libs.nfilemanager;

/**
 * Settings of the encryption used by NCryptoFileManager: the provider name picks the
 * NEncryptionManager (see NEncryptionManagerFactory), and the password keys the encrypted files.
 */
public interface NCryptoContext {

	String getEncryptionProviderName();

	void setEncryptionEnabled(boolean encryptionEnabled);

	boolean isEncryptionEnabled();

	void setEncryptionPassword(String encryptionPassword);

	String getEncryptionPassword();
}
