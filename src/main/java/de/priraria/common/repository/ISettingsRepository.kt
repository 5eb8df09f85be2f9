package de.priraria.common.repository

import de.priraria.common.repository.preferences.BooleanPreference
import de.priraria.common.repository.preferences.IntegerPreference
import de.priraria.common.repository.preferences.LongPreference
import de.priraria.common.repository.preferences.StringPreference
import de.priraria.common.repository.preferences.StringSetPreference

/**
 * Every setting is exposed as a typed preference object instead of a raw value, so callers read
 * and write through that object. Some are properties and others are getter functions, but both
 * give the same kind of wrapper.
 */
interface ISettingsRepository {
    val email: StringPreference
    val userId: StringPreference
    val password: StringPreference
    val verifiedFields: StringPreference
    /**
     * These take the user name, so the returned preference can differ per user. The parameter is
     * nullable, so callers may pass null.
     */
    fun lastUsed2FAIdFor30DaysNoCode(username: String?): StringPreference
    fun lastUsed2FANameFor30DaysNoCode(username: String?): StringPreference

    val dmsMode: StringPreference

    val serverConfig: StringPreference

    val hasSeenAnonymousBanner: BooleanPreference

    val dbKey: StringPreference

    /**
     * Unlike the properties, these functions may return a new wrapper on every call, so callers
     * should not rely on getting the same instance back.
     */
    fun getSyncSuccessTimestamp(): LongPreference

    val loginState: IntegerPreference

    fun getLoggingEnabledAt(): LongPreference

    fun getLoggingActiveWarningSeen(): BooleanPreference

    fun getFingerprintLoginEnabled(): BooleanPreference

    fun getFingerprintLoginInitialDialogSeen(): BooleanPreference
    fun getForceManualCrop(): BooleanPreference
    fun getShouldUploadOnlyWifi(): BooleanPreference

    fun getForceRealtimeUpload(): BooleanPreference
    fun getShowUploadDialog(): BooleanPreference

    val migrationToRoomIsNeeded: BooleanPreference
    fun getShowPdfHint(): BooleanPreference

    val showImportHint: BooleanPreference
    fun getShowTipHint(): BooleanPreference

    val showStorageHint: BooleanPreference

    val cameraPermissionDenied: BooleanPreference

    val storagePermissionDenied: BooleanPreference

    fun getArrangeSnackbarShown(): BooleanPreference


    fun getDefaultImageDirectory(): StringPreference

    fun getDefaultDocCornersMargin() : IntegerPreference

    /**
     * Returns set of user-changed document IDs during the selected tax year.
     */
    fun getDocumentsUserChangedTaxYear(): StringSetPreference

    fun getInitialFetchAllDocumentsDone(): BooleanPreference
    fun getLastDocumentUpdateDate():  LongPreference

    fun getMembershipMode(): StringPreference

    fun getCameraAutomaticMode(): BooleanPreference
    fun getSecuritySettingActive(): BooleanPreference
    fun getSimulatePdfLoadError(): BooleanPreference
    fun getCameraApiMode(): IntegerPreference

    fun getAllowedMimeTypes(): StringSetPreference

    fun getProcessingProfile(): IntegerPreference

    fun getOptionSendViaMailVisible(): BooleanPreference
    fun getMaxDiskSpace(): LongPreference
    fun getMaxFileUploadBytes(): LongPreference
    fun getStartWithCamera(): BooleanPreference
    fun getBillWarningDialogEnabled(): BooleanPreference
    fun getOnboardingSeen(): BooleanPreference
}
