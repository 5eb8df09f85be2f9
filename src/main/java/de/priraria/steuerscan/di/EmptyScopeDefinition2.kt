/*
 * Scope block that registers nothing, so its Koin scope stays empty.
 */
package de.priraria.steuerscan.di

import org.koin.dsl.ScopeDSL

internal object EmptyScopeDefinition2 : Function1<ScopeDSL, Unit> {
  override fun invoke(scopeDsl: ScopeDSL): Unit = Unit
}
