/*
 * Callback interface that receives a new BiometricStatus value.
 */
package de.priraria.steuerscan.repository

interface OnBiometricStatusChangeListener {
    fun onBiometricStatusChanged(newStatus: BiometricStatus)
}
