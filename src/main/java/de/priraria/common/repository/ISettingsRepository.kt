package de.priraria.common.repository

import de.priraria.common.repository.preferences.BooleanPreference
import de.priraria.common.repository.preferences.IntegerPreference
import de.priraria.common.repository.preferences.LongPreference
import de.priraria.common.repository.preferences.StringPreference
import de.priraria.common.repository.preferences.StringSetPreference

/**
 * Every setting is exposed as a typed preference object instead of a raw value, so callers read
 * and write through that object. All are properties except the two per-user functions below.
 */
interface ISettingsRepository {
    val email: StringPreference
    val userId: StringPreference
    val password: StringPreference
    val verifiedFields: StringPreference
    /**
     * These take the user name, so the returned preference can differ per user.
     */
    fun lastUsed2FAIdFor30DaysNoCode(username: String): StringPreference
    fun lastUsed2FANameFor30DaysNoCode(username: String): StringPreference

    val dmsMode: StringPreference

    val serverConfig: StringPreference

    val hasSeenAnonymousBanner: BooleanPreference

    val dbKey: StringPreference

    val syncSuccessTimestamp: LongPreference

    val loginState: IntegerPreference

    val loggingEnabledAt: LongPreference

    val loggingActiveWarningSeen: BooleanPreference

    val fingerprintLoginEnabled: BooleanPreference

    val fingerprintLoginInitialDialogSeen: BooleanPreference
    val forceManualCrop: BooleanPreference
    val shouldUploadOnlyWifi: BooleanPreference

    val forceRealtimeUpload: BooleanPreference
    val showUploadDialog: BooleanPreference

    val migrationToRoomIsNeeded: BooleanPreference
    val showPdfHint: BooleanPreference

    val showImportHint: BooleanPreference
    val showTipHint: BooleanPreference

    val showStorageHint: BooleanPreference

    val cameraPermissionDenied: BooleanPreference

    val storagePermissionDenied: BooleanPreference

    val arrangeSnackbarShown: BooleanPreference


    val defaultImageDirectory: StringPreference

    val defaultDocCornersMargin: IntegerPreference

    /**
     * Returns set of user-changed document IDs during the selected tax year.
     */
    val documentsUserChangedTaxYear: StringSetPreference

    val initialFetchAllDocumentsDone: BooleanPreference
    val lastDocumentUpdateDate:  LongPreference

    val membershipMode: StringPreference

    val cameraAutomaticMode: BooleanPreference
    val securitySettingActive: BooleanPreference
    val simulatePdfLoadError: BooleanPreference
    val cameraApiMode: IntegerPreference

    val allowedMimeTypes: StringSetPreference

    val processingProfile: IntegerPreference

    val optionSendViaMailVisible: BooleanPreference
    val maxDiskSpace: LongPreference
    val maxFileUploadBytes: LongPreference
    val startWithCamera: BooleanPreference
    val billWarningDialogEnabled: BooleanPreference
    val onboardingSeen: BooleanPreference
}
