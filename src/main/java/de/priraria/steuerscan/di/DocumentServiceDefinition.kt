/*
 * Builds the document service for Koin from the scope's Application and IWebServiceUtil; the
 * parameters holder is not used.
 */
package de.priraria.steuerscan.di

import android.app.Application

import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.DocumentService
import de.priraria.webservices.services.IDocumentService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building DocumentService.
 */
internal object DocumentServiceDefinition : Function2<Scope, ParametersHolder, IDocumentService> {
    /**
     * The util comes from WebServiceUtilDefinition's binding, so building this service also builds
     * that util if it does not exist yet.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): IDocumentService =
            DocumentService(
                    scope.get<Application>(),
                    scope.get(clazz = IWebServiceUtil::class))
}
