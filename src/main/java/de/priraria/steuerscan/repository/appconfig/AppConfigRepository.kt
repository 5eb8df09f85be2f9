/*
 * Offers the app config in two ways: a LiveData that mirrors the config service's stream, and a
 * fetch that loads the config on an IO coroutine and dispatches it to the injected store. The
 * LiveData starts at the default config and maps each upstream emission to a new AppConfig. Fetch
 * failures are printed or logged rather than propagated.
 */
package de.priraria.steuerscan.repository.appconfig

import androidx.lifecycle.MediatorLiveData
import de.priraria.common.Status
import de.priraria.common.logOpError
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.entities.AppConfigResponse
import de.priraria.webservices.services.IConfigService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class AppConfigRepository(private val configService: IConfigService, private val webServiceUtil: IWebServiceUtil) :
    IAppConfigRepository, KoinComponent {

    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("Network caught $exception")
    }

    private val scope = CoroutineScope(Job() + Dispatchers.IO + handler)
    private val store by inject<Store<AppState>>()

    override val whenAppConfigChanged = MediatorLiveData<AppConfig>().apply {

        addSource(configService.whenAppConfigChanged) {
            when (it.status) {
                // Any status other than SUCCESS resets observers to the default config instead of
                // keeping the last good one.
                Status.SUCCESS -> value = AppConfig(it.data as AppConfigResponse?)
                else -> value = AppConfig.default
            }
        }
        value = AppConfig.default
    }

    override fun getAppConfig() {
        scope.launch {
            try {
                val response = webServiceUtil.configEndpoints.getAppConfigSuspend()
                if (response.isSuccessful) {
                    // the store is dispatched to on the main thread
                    withContext(Dispatchers.Main) {
                        // A null body is still dispatched, which gives a config with a null mode
                        // and the default register URL.
                        store.dispatch(OnlineStateActions.AppConfigChanged(AppConfig(response.body())))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
