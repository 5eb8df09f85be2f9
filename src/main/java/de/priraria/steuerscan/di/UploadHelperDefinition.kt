/*
 * Builds an UploadHelper for Koin from seven dependencies pulled out of the scope, one get() per
 * constructor parameter in declared order.
 */
package de.priraria.steuerscan.di

import de.priraria.steuerscan.workservice.helper.IUploadHelper
import de.priraria.steuerscan.workservice.helper.UploadHelper


import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object UploadHelperDefinition : Function2<Scope, ParametersHolder, IUploadHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): IUploadHelper {
        // Each get() resolves by the parameter's declared type, so two slots of distinct types
        // cannot be swapped; a type without a definition makes resolution throw.
        return UploadHelper(
            scope.get(), //Context
            scope.get(), //IDocumentManager
            scope.get(), //IDocumentService
            scope.get(), //IDataManager
            scope.get(), //IOnlineHelper
            scope.get(), //ISettingRepository
            scope.get(), //IImageRepository
        )
    }


}
