// Stand-in for com.facebook.crypto.util.NativeCryptoLibrary (Conceal): loads the cipher
// implementation Crypto uses.
package com.facebook.crypto.util;

import com.facebook.crypto.exception.CryptoInitializationException;

public interface NativeCryptoLibrary {
    void ensureCryptoLoaded() throws CryptoInitializationException;
}
