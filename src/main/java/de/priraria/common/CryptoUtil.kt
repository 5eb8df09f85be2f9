/*
 * Encrypts and decrypts strings with a single, lazily built Conceal Crypto instance whose 256-bit
 * key chain is kept in shared preferences. Every call uses the fixed entity named by ENTITY_ID.
 * encryptString turns UTF-8 bytes into Base64 text, and decryptString reverses those steps. Values
 * therefore only decrypt with the same entity and key chain.
 */
package de.priraria.common

import android.content.Context
import android.util.Base64
import com.facebook.android.crypto.keychain.AndroidConceal
import com.facebook.android.crypto.keychain.SharedPrefsBackedKeyChain
import com.facebook.crypto.Crypto
import com.facebook.crypto.CryptoConfig
import com.facebook.crypto.Entity
import java.nio.charset.StandardCharsets

class CryptoUtil {

    companion object {

        private var cryptoObject: Crypto? = null

        fun getEntity(): Entity {
            return Entity.create(ENTITY_ID)
        }

        // Lazily creates the shared Conceal crypto instance
        fun getCrypt(context: Context): Crypto {
            if (cryptoObject == null) {
                // The first context passed here builds the instance, and later calls reuse it
                // whatever context they pass.
                val keyChain = SharedPrefsBackedKeyChain(context, CryptoConfig.KEY_256)
                cryptoObject = AndroidConceal.get().createDefaultCrypto(keyChain)
            }
            return cryptoObject!!
        }

        fun decryptString(context: Context, valueToDecrypt: String): String {
            // Uses the same Base64.DEFAULT flag as encryptString, so output from one is valid
            // input to the other.
            val blob = Base64.decode(valueToDecrypt, Base64.DEFAULT)
            val crypt = CryptoUtil.getCrypt(context)
            val fr = crypt.decrypt(blob, CryptoUtil.getEntity())
            return String(fr, StandardCharsets.UTF_8)
        }

        fun encryptString(context: Context, valueToEncrypt: String): String {
            val crypt = CryptoUtil.getCrypt(context)
            val bytes = valueToEncrypt.toByteArray(StandardCharsets.UTF_8)
            val fr = crypt.encrypt(bytes, CryptoUtil.getEntity())
            return Base64.encodeToString(fr, Base64.DEFAULT)
        }
    }
}

const val ENTITY_ID = "entity_id"
