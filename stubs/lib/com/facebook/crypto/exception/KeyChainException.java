// Stand-in for com.facebook.crypto.exception.KeyChainException (Conceal): the key chain could not
// give a key.
package com.facebook.crypto.exception;

public class KeyChainException extends Exception {
    public KeyChainException(String message) {
        super(message);
    }

    public KeyChainException(String message, Throwable cause) {
        super(message, cause);
    }
}
