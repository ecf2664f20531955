// Stand-in for com.facebook.crypto.exception.CryptoInitializationException (Conceal): the cipher
// could not be set up. Unlike the real class it extends KeyChainException, so that a getCipherInputStream
// declared without KeyChainException still satisfies callers that catch both (see Crypto).
package com.facebook.crypto.exception;

public class CryptoInitializationException extends KeyChainException {
    public CryptoInitializationException(Throwable cause) {
        super(cause.toString(), cause);
    }

    public CryptoInitializationException(String message) {
        super(message);
    }
}
