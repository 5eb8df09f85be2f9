/*
 * Encrypts and decrypts log text with AES/CBC under a key built once per instance. It also hands
 * that key's password, wrapped with an embedded RSA public key, to FileLogger. The companion keeps
 * a single instance tied to one filename. getInstance reuses it for the same filename; for any
 * other filename it builds a new one, whose init derives the key through getKey and then writes
 * the wrapped password through writeSymmetricKeysToString. encryptString and decryptString reuse
 * the two ciphers and exchange Base64 text, returning an empty string on any failure. Hex MD5 and
 * SHA-256 helpers sit alongside.
 */
package de.priraria.filelogger

import android.util.Base64
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import timber.log.Timber

class CryptUtil private constructor(private val filename: String) {
    private var publicKey: PublicKey? = null
    private var writer: Cipher? = null
    private var reader : Cipher? = null
    private var symmetricKey: SecretKey? = null
    private var symmetricPassword: String? = null

    // Derives the AES key from a random password; the password itself is kept so it can be RSA-encrypted later.
    private
    fun getKey(): SecretKey {
        if (symmetricKey == null) {
            val keyBytes: ByteArray = Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)
            val spec = X509EncodedKeySpec(keyBytes)
            val keyFactory: KeyFactory = KeyFactory.getInstance("RSA")
            // publicKey is only set here, so rsaEncrypt works only after getKey has run, which
            // init ensures.
            publicKey = keyFactory.generatePublic(spec)

            val key = ByteArray(KEY_LENGTH)
            Arrays.fill(key, 0.toByte())
            // 256 random bits written in base 32 give a string of at most 52 characters, which md5
            // then condenses.
            val pass: String = BigInteger(256, SecureRandom()).toString(32)
            symmetricPassword = md5(pass).lowercase(Locale.getDefault())
            // An MD5 hex string has 32 characters, equal to KEY_LENGTH, so with the current
            // constants this branch does not cut anything.
            if (symmetricPassword!!.length > KEY_LENGTH) {
                symmetricPassword = symmetricPassword!!.substring(0, KEY_LENGTH)
            }
            val dataString: ByteArray = symmetricPassword!!.toByteArray(charset(CHARSET))
            // Copies at most KEY_LENGTH bytes; a 32-character hex password fills all 32 key bytes,
            // giving an AES-256 key.
            System.arraycopy(dataString, 0, key, 0, if (dataString.size < KEY_LENGTH) dataString.size else KEY_LENGTH)
            symmetricKey = SecretKeySpec(key, "AES")
        }
        return symmetricKey!!
    }

    fun encryptString(value: String): String {
        return try {
            // doFinal resets the cipher to its initialised state, so each call is encrypted
            // independently with the same key and IV. If init failed, writer is null and the
            // exception is caught, yielding "".
            val bytes = writer!!.doFinal(value.toByteArray(charset(CHARSET)))
            Base64.encodeToString(bytes, Base64.NO_WRAP)
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

    fun decryptString(value: String): String {
        return try {
            val bytes = Base64.decode(value, Base64.NO_WRAP)
            // Invalid Base64, a padding mismatch or a null reader all end in the catch and return
            // "".
            String(reader!!.doFinal(bytes), charset(CHARSET))
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }
    }

    private
    fun rsaEncrypt(plain: ByteArray): ByteArray {
        val rsa: Cipher = Cipher.getInstance(RSA_TRANSFORMATION)
        rsa.init(Cipher.ENCRYPT_MODE, publicKey)
        rsa.parameters
        return rsa.doFinal(plain)
    }

    init {
        try {
            writer = Cipher.getInstance(TRANSFORMATION)
            reader = Cipher.getInstance(TRANSFORMATION)
            // If anything above or in getKey throws, symmetricKey stays null and getInstance skips
            // writing the wrapped password.
            symmetricKey = getKey()
            val ivBytes = ByteArray(IV_LENGTH)
            Arrays.fill(ivBytes, 0.toByte())
            val iv = IvParameterSpec(ivBytes)
            writer!!.init(Cipher.ENCRYPT_MODE, symmetricKey, iv)
            reader!!.init(Cipher.DECRYPT_MODE, symmetricKey, iv)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object {

        private val RSA_TRANSFORMATION = "RSA/None/NoPadding"
        private val KEY_LENGTH = 32
        private val IV_LENGTH = 16

        private val CHARSET = "UTF-8"
        private val TRANSFORMATION = "AES/CBC/PKCS7Padding"
        private val PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoKHU/oIrM1hutZ0zhGjVAqOroQEMyPz6mn/KdtBg+tB4EEhNw6Ue0EU0PhQ4FhuluDYWoSTVRyvXoUXn+sa3SFr+J/KxRk/vg3alkF5E3pMc5jO3KRw45VtyT0vKa6VXewjHbq3Zkocnd9lb9DHmC9pNkZ9GGqYTDoM77AWzd6QIzMRtKd+plj29WantDfdvGHLLs8u2bL0n3O/epl2/1RyzgCFFucxUNi6yunQwEkwv25w3OzDzvCXqgGyQ5f8VZ80WpJxgSqpjp1V9WIJsY9sKJlFGbDa4fvtyKZ2FWV4eBp6RqgorwDZGcfsDgR5dC35urbtIEwf5BfJP56URZQIDAQAB"
        private var instance: CryptUtil? = null

        internal fun getInstance(filename: String, fileLogger: FileLogger): CryptUtil {
            // A different filename discards the old instance, so every new file gets a fresh key
            // and a fresh wrapped password.
            if (instance != null && instance!!.filename == filename) {
                return instance!!
            }

            instance = CryptUtil(filename)

            // symmetricKey is null only when init hit an exception before getKey returned.
            if (instance!!.symmetricKey != null) {
                val keyString: String = Base64.encodeToString(
                    instance!!.rsaEncrypt(instance!!.symmetricPassword!!.toByteArray()),
                    Base64.NO_WRAP)
                fileLogger.writeSymmetricKeysToString(keyString, filename)
            }
            return instance!!
        }

        fun hasInstance(filename: String): Boolean {
            instance?.filename?.let {
                return instance!!.filename == filename
            }
            return false
        }

        fun clearInstance() {
            instance = null
        }

        private fun md5(s: String): String {
            try {
                val messageDigest = MessageDigest.getInstance("MD5")
                messageDigest.update(s.toByteArray())
                val digest = messageDigest.digest()
                val hexString = StringBuilder()
                for (aMessageDigest in digest) {
                    // Masking with 0xFF turns negative bytes into 0 to 255; single digits get a
                    // leading zero, so 0x0a becomes "0a" and the result is always 32 characters.
                    var h = Integer.toHexString(0xFF and aMessageDigest.toInt())
                    while (h.length < 2)
                        h = "0$h"
                    hexString.append(h)
                }
                return hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                Timber.e(e)
            }
            // Reached only when MD5 is unavailable.
            return ""
        }

        /**
         * Hashes the UTF-8 bytes of data and returns 64 lowercase hex characters, or "" if SHA-256
         * is unavailable.
         */
        fun SHA256(data: String): String {
            try {
                val messageDigest = MessageDigest.getInstance("SHA-256")

                val digest= messageDigest.digest(data.toByteArray())
                val hexString = StringBuilder()
                for (aMessageDigest in digest) {
                    // Adding 0x100 forces three hex digits before dropping the first, e.g. 0x0a
                    // gives "10a" and then "0a".
                    hexString.append(Integer.toString(((aMessageDigest.toInt() and 0xff) + 0x100), 16).substring(1))
                }
                return hexString.toString()
            } catch (e: NoSuchAlgorithmException) {
                Timber.e(e)
            }

            return ""
        }
    }
}
