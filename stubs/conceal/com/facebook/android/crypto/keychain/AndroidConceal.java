// Stand-in replacement for Conceal (com.facebook.android.crypto.keychain), whose cipher is native
// Android code that does not load on the JVM under Robolectric: hands out the JDK AES-GCM Crypto.
package com.facebook.android.crypto.keychain;

import com.facebook.crypto.Crypto;

public class AndroidConceal {

    private static final AndroidConceal INSTANCE = new AndroidConceal();

    public static AndroidConceal get() {
        return INSTANCE;
    }

    public Crypto createDefaultCrypto(SharedPrefsBackedKeyChain keyChain) {
        return new Crypto(keyChain);
    }
}
