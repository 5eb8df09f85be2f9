/*
 * Declares a single setup hook for persistence classes to implement.
 */
package de.priraria.steuerscan.datamanager

interface IPersistorBase {
    fun setup()
}
