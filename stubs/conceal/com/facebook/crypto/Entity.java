// Stand-in replacement for Conceal (com.facebook.crypto), whose cipher is native Android code that
// does not load on the JVM under Robolectric: names what is encrypted; its bytes are bound into each
// ciphertext as associated data, so decrypting under another entity fails.
package com.facebook.crypto;

import java.nio.charset.StandardCharsets;

public class Entity {

    final byte[] bytes;

    private Entity(byte[] bytes) {
        this.bytes = bytes;
    }

    public static Entity create(String id) {
        return new Entity(id.getBytes(StandardCharsets.UTF_8));
    }
}
