/*
 * Gives persistors the application, a fixed key alias and an empty setup that subclasses may
 * override.
 */
package de.priraria.steuerscan.datamanager

import android.app.Application
import org.koin.core.component.KoinComponent

abstract class PersistorBase(val app: Application) : IPersistorBase, KoinComponent {

    /**
     * Every subclass instance shares this constant, and nothing in this class reads it.
     */
    val keyAlias = "FileWriterKey"

    override fun setup() {
    }
}
