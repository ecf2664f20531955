// Stand-in for com.facebook.crypto.Entity (Conceal): names what is encrypted; its bytes are bound
// to the ciphertext as additional authenticated data, so data written under one entity can only be
// read back under the same one.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {
    private final String name;

    public Entity(String name) {
        this.name = name;
    }

    public byte[] getBytes() {
        return name.getBytes(StandardCharsets.UTF_16);
    }
}
