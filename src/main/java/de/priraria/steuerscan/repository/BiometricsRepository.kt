/*
 * Reports fingerprint capability from the device and the settings, builds the key-store cipher a
 * fingerprint prompt is shown with, and turns prompt outcomes into a status. Each handle method
 * and resetStatus sets that status, whose setter passes it at once to the registered listener, if
 * there is one.
 */
package de.priraria.steuerscan.repository

import android.app.Application
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import de.priraria.common.repository.ISettingsRepository
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import timber.log.Timber

/**
 * Alias of the single key-store key; created on first use and reused on every later call.
 */
private const val KEY_NAME = "fingerprint_login_key"

/**
 * Fingerprint status on FingerprintManagerCompat. Every status change goes to the registered
 * listener.
 */
class BiometricsRepository(
    private val application: Application,
    private val settingsRepository: ISettingsRepository
) : IBiometricsRepository {

    private val fingerprintManager = FingerprintManagerCompat.from(application)
    private var listener: OnBiometricStatusChangeListener? = null

    /**
     * Every assignment notifies, even when the value does not change; with no listener the value
     * is only stored.
     */
    private var status = BiometricStatus.NONE
        set(value) {
            field = value
            listener?.onBiometricStatusChanged(value)
        }

    override val fingerprintLoginIsDeviceSupported: Boolean
        get() = fingerprintManager.isHardwareDetected

    // The user must also have switched fingerprint login on in the settings.
    override val canAuthenticateViaBiometrics: Boolean
        get() = fingerprintLoginIsDeviceSupported && fingerprintManager.hasEnrolledFingerprints() &&
                settingsRepository.fingerprintLoginEnabled.get()

    /**
     * A cipher on a key in the Android key store that only a recognised finger unlocks; null when
     * the key store cannot give one.
     */
    override fun getCryptoObject(): FingerprintManagerCompat.CryptoObject? = try {
        // The AndroidKeyStore must be loaded, with no parameters, before aliases can be looked up.
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        if (!keyStore.containsAlias(KEY_NAME)) {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
            // Use of this key needs user authentication, which the fingerprint prompt given this
            // cipher provides.
            keyGenerator.init(
                KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build()
            )
            keyGenerator.generateKey()
        }
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // Any exception from the key store, key generation or cipher setup lands in the catch
        // below, is logged, and yields null.
        cipher.init(Cipher.ENCRYPT_MODE, keyStore.getKey(KEY_NAME, null))
        FingerprintManagerCompat.CryptoObject(cipher)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    override fun handleAuthenticationSuccess() {
        status = BiometricStatus.AUTHENTICATION_SUCCESS
    }

    override fun handleAuthenticationCancel() {
        status = BiometricStatus.CANCELLED
    }

    override fun handleError(errMsgId: Int) {
        status = BiometricStatus.ERROR
    }

    override fun resetStatus() {
        status = BiometricStatus.NONE
    }

    /**
     * Holds one listener; registering again replaces the earlier one.
     */
    override fun registerOnBiometricStatusChangedListener(listener: OnBiometricStatusChangeListener) {
        this.listener = listener
    }

    override fun unRegisterOnBiometricStatusChangedListener() {
        listener = null
    }
}
