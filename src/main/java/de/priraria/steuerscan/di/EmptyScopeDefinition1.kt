/*
 * Empty scope block for Koin's DSL that declares no definitions.
 */
package de.priraria.steuerscan.di

import org.koin.dsl.ScopeDSL

internal object EmptyScopeDefinition1 : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL): Unit = Unit
}
