/*
 * Koin scope DSL block that does nothing and adds no definitions.
 */
package de.priraria.steuerscan.di

import org.koin.dsl.ScopeDSL

internal object EmptyScopeDefinition3 : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL): Unit = Unit
}
