/*
 * Outcomes that a biometric prompt can report to its caller.
 */
package de.priraria.steuerscan.repository

enum class BiometricStatus
{
  NONE,
  ERROR,
  CANCELLED,
  AUTHENTICATION_SUCCESS,
  WAS_DISMISSED
}
