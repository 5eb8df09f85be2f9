/*
 * Builds the document mapper for Koin from the Context found in the scope.
 */
package de.priraria.steuerscan.di

import android.content.Context

import de.priraria.webservices.mapper.DocumentMapper
import de.priraria.webservices.mapper.IDocumentMapper

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for building the document mapper.
 */
internal object DocumentMapperDefinition : Function2<Scope, ParametersHolder, IDocumentMapper> {
    /**
     * The lookup asks for Context, not Application, so Koin must have a definition that resolves
     * as Context or this call throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IDocumentMapper =
            DocumentMapper(
                    scope.get(Context::class)
            )
}
