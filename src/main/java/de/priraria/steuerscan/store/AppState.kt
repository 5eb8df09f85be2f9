package de.priraria.steuerscan.store

import de.priraria.steuerscan.store.modules.crashlogs.CrashState
import de.priraria.steuerscan.store.modules.createdocument.CreateDocumentState
import de.priraria.steuerscan.store.modules.deviceinfo.DeviceInfoState
import de.priraria.steuerscan.store.modules.documents.DocumentsState
import de.priraria.steuerscan.store.modules.editdetail.EditDetailState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineState
import de.priraria.steuerscan.store.modules.webhooks.WebhookState

/**
 * holds all store modules as a single object -> one store for the app
 *
 * @property onlineState OnlineState besitzt alle Fehler und Online Statuus Informtionen die wir benötigen
 * @property crashState holds crash data
 * @property deviceInfoState holds deviceinfo data
 * @property webhookState holds webhook data
 */
data class AppState(
    var onlineState: OnlineState? = null,
    var crashState: CrashState? = null,
    var deviceInfoState: DeviceInfoState? = null,
    var webhookState: WebhookState? = null,
    var documentsState: DocumentsState? = null,
    var editDetailState: EditDetailState? = null,
    var createDocumentState: CreateDocumentState? = null
)
