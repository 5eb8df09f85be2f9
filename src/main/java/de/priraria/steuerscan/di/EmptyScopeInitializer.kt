package de.priraria.steuerscan.di

import org.koin.dsl.ScopeDSL

/**
 * Declares nothing, so a scope built with it holds no definitions of its own.
 */
internal val EmptyScopeInitializer: (ScopeDSL
) -> Unit = {
    /* no implementation required */
}
