/*
 * Creates a TimberWebServiceLogger with no dependencies and hands it out as IWebServiceLogger, the
 * type the cast gives the lambda's result.
 */
package de.priraria.steuerscan.di

import de.priraria.webservices.TimberWebServiceLogger
import de.priraria.webservices.interfaces.IWebServiceLogger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val TimberWebServiceLoggerFactory = { _: Scope, _: ParametersHolder ->
    TimberWebServiceLogger()
} as (Scope, ParametersHolder
) -> IWebServiceLogger
