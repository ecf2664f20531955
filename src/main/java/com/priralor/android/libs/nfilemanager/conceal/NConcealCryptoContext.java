/*
 * Holds the on/off switch and password that decide how files are encrypted, and reports "Conceal"
 * as its provider name. Its values are plain mutable fields that other code reads through the
 * NCryptoContext interface.
 */
package com.priralor.android.libs.nfilemanager.conceal;

import com.priralor.android.libs.nfilemanager.NCryptoContext;

public class NConcealCryptoContext implements NCryptoContext {

    /**
     * Encryption starts on, so a new context encrypts unless a caller switches it off.
     */
    private boolean encryptionEnabled = true;
    /**
     * Stays null until a caller sets it, and readers of this context get that null.
     */
    private String encryptionPassword = null;

    @Override
    public String getEncryptionProviderName() {
        return "Conceal";
    }

    @Override
    public void setEncryptionEnabled(boolean encryptionEnabled) {
        this.encryptionEnabled = encryptionEnabled;
    }

    @Override
    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    @Override
    public void setEncryptionPassword(String encryptionPassword) {
        this.encryptionPassword = encryptionPassword;
    }

    @Override
    public String getEncryptionPassword() {
        return encryptionPassword;
    }

    @Override
    public String toString() {
        return "NConcealCryptoContext{" +
                "encryptionEnabled=" + encryptionEnabled +
                ", encryptionPassword='" + encryptionPassword + '\'' +
                '}';
    }
}
