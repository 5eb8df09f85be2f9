/*
 * Builds the category service for Koin from the Application and IWebServiceUtil found in the given
 * scope; the parameters holder is not used.
 */
package de.priraria.steuerscan.di

import android.app.Application

import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.services.CategoryService
import de.priraria.webservices.services.ICategoryService

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Single definition for building CategoryService.
 */
internal object CategoryServiceDefinition : Function2<Scope, ParametersHolder, ICategoryService> {
    /**
     * Both lookups run on each call, and Koin throws if either type has no definition in the
     * scope.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ICategoryService =
            CategoryService(
                    scope.get<Application>(),
                    scope.get(clazz = IWebServiceUtil::class))
}
