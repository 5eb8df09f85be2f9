// Stand-in replacement for Conceal (com.facebook.crypto), whose cipher is native Android code that
// does not load on the JVM under Robolectric: the key size the app asks for.
package com.facebook.crypto;

public enum CryptoConfig {
    KEY_256(32);

    /** Key length in bytes. */
    public final int keyLength;

    CryptoConfig(int keyLength) {
        this.keyLength = keyLength;
    }
}
