// Stand-in for com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain (Conceal): a 128-bit
// cipher key, made with SecureRandom on first use and kept Base64-encoded in the shared preferences
// "crypto", as the real key chain keeps it; a fresh random 12-byte IV for each stream.
package com.facebook.android.crypto.keychain;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.facebook.crypto.exception.KeyChainException;
import com.facebook.crypto.keychain.KeyChain;

import java.security.SecureRandom;

public class SharedPrefsBackedKeyChain implements KeyChain {

    static final String SHARED_PREF_NAME = "crypto";
    static final String CIPHER_KEY_PREF = "cipher_key";

    private static final int KEY_LENGTH = 16;
    private static final int IV_LENGTH = 12;

    private final SharedPreferences prefs;
    private final SecureRandom random = new SecureRandom();
    private byte[] cipherKey;

    public SharedPrefsBackedKeyChain(Context context) {
        this.prefs = context.getSharedPreferences(SHARED_PREF_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public synchronized byte[] getCipherKey() throws KeyChainException {
        if (cipherKey == null) {
            cipherKey = maybeGenerateKey(CIPHER_KEY_PREF, KEY_LENGTH);
        }
        return cipherKey;
    }

    @Override
    public byte[] getNewIV() throws KeyChainException {
        byte[] iv = new byte[IV_LENGTH];
        random.nextBytes(iv);
        return iv;
    }

    private byte[] maybeGenerateKey(String pref, int length) throws KeyChainException {
        String stored = prefs.getString(pref, null);
        if (stored != null) {
            byte[] key = Base64.decode(stored, Base64.DEFAULT);
            if (key.length == length) {
                return key;
            }
            throw new KeyChainException("Stored key " + pref + " has a wrong length");
        }
        byte[] key = new byte[length];
        random.nextBytes(key);
        if (!prefs.edit().putString(pref, Base64.encodeToString(key, Base64.DEFAULT)).commit()) {
            throw new KeyChainException("Could not save the key " + pref);
        }
        return key;
    }
}
