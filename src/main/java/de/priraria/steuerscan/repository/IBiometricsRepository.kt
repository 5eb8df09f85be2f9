package de.priraria.steuerscan.repository

import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/**
 * Fingerprint login: whether the device can do it, and the status of the current prompt, reported
 * to one registered listener.
 */
interface IBiometricsRepository {
    val fingerprintLoginIsDeviceSupported: Boolean
    val canAuthenticateViaBiometrics: Boolean
    fun getCryptoObject(): FingerprintManagerCompat.CryptoObject?
    fun handleAuthenticationSuccess()
    fun handleAuthenticationCancel()
    fun handleError(errMsgId: Int)
    fun resetStatus()
    fun registerOnBiometricStatusChangedListener(listener: OnBiometricStatusChangeListener)
    fun unRegisterOnBiometricStatusChangedListener()
}
