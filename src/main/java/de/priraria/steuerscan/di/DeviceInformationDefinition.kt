/*
 * Supplies the Koin definition for IDeviceInformation: a DeviceInformation built from the
 * Application, CameraHelper and config handler, each resolved from the calling Koin scope when the
 * definition runs.
 */
package de.priraria.steuerscan.di

import android.app.Application
import de.priraria.crashreporter.IDeviceInformation
import de.priraria.steuerscan.tools.CameraHelper
import de.priraria.steuerscan.tools.DeviceInformation
import de.priraria.webservices.interfaces.IConfigHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val DeviceInformationDefinition: Scope.(ParametersHolder) -> IDeviceInformation = {
    DeviceInformation(get<Application>(), get<CameraHelper>(), get<IConfigHandler>())
}
