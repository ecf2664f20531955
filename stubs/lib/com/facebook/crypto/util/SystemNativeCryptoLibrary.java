// Stand-in for com.facebook.crypto.util.SystemNativeCryptoLibrary (Conceal): the real one loads
// libconceal.so, which exists for Android ABIs only. Here the cipher is the platform's AES/GCM
// through javax.crypto, so "loading" checks that the platform provides it.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

public class SystemNativeCryptoLibrary implements NativeCryptoLibrary {

    private Boolean loaded;
    private CryptoInitializationException failure;

    @Override
    public synchronized void ensureCryptoLoaded() throws CryptoInitializationException {
        if (loaded == null) {
            try {
                Cipher.getInstance("AES/GCM/NoPadding");
                loaded = Boolean.TRUE;
            } catch (GeneralSecurityException e) {
                loaded = Boolean.FALSE;
                failure = new CryptoInitializationException(e);
            }
        }
        if (!loaded) {
            throw failure;
        }
    }
}
