package de.priraria.steuerscan.di

import org.koin.dsl.ScopeDSL

@Suppress("UNCHECKED_CAST")
internal object DatabaseModuleScope: (ScopeDSL) -> Unit {

    /**
     * Adds no definitions, so this scope contributes nothing of its own.
     */
    override fun invoke(scope: ScopeDSL) {
        // The scope declares no definitions
    }
}
