/*
 * Declares every setting the app stores, each one bound to one of two preference stores: a cloud
 * store and a local store, both taken from SettingsHelper. Each property wraps a key, and usually
 * a default, in a typed preference object, so callers read and write through ISettingsRepository
 * without handling raw keys. The choice of store per key decides where a value lives. The
 * two-factor entries are made per username on each call rather than held as fields.
 */
package de.priraria.steuerscan.repository

import android.app.Application

import de.priraria.common.LoginState
import de.priraria.common.repository.ISettingsRepository
import de.priraria.common.repository.SettingsHelper
import de.priraria.common.repository.preferences.BooleanPreference
import de.priraria.common.repository.preferences.IntegerPreference
import de.priraria.common.repository.preferences.LongPreference
import de.priraria.common.repository.preferences.StringPreference
import de.priraria.common.repository.preferences.StringSetPreference
import de.priraria.steuerscan.BuildConfig
import de.priraria.steuerscan.extensions.getAlphanumericOnly
import de.priraria.webservices.entities.DmsInfoResponse
import de.priraria.webservices.entities.MembershipMode

class SettingsRepository(application: Application) : ISettingsRepository {
    /**
     * Settings in this store are kept apart from the local ones below, so moving a key between
     * stores leaves its old value behind.
     */
    private val cloud = SettingsHelper.cloudPrefs(application)
    private val local = SettingsHelper.localPrefs(application)

    // -- Cloud Keys --
    override val email = StringPreference(cloud, "email2")
    override val userId = StringPreference(cloud, "userId2")
    override val password = StringPreference(cloud, "password2")

    // -- Local Keys (Standard) --
    override val dbKey = StringPreference(local, "dbKey")

    /**
     * Makes a new preference object on each call, keyed by the username passed through
     * getAlphanumericOnly plus a fixed suffix, so each user gets its own entry with an empty
     * default.
     */
    override fun lastUsed2FANameFor30DaysNoCode(username: String): StringPreference {
        return StringPreference(local, "${username.getAlphanumericOnly()}lastUsed2FANameFor30DaysNoCode", "")
    }

    override fun lastUsed2FAIdFor30DaysNoCode(username: String): StringPreference {
        return StringPreference(local, "${username.getAlphanumericOnly()}lastUsed2FAIdFor30DaysNoCode", "")
    }

    /**
     * Defaults to true, so an install with no stored value is treated as needing the migration.
     */
    override val migrationToRoomIsNeeded = BooleanPreference(cloud, "migrationToRoomIsNeeded", true)
    override val showStorageHint = BooleanPreference(local, "showStorageHint", false)
    override val serverConfig = StringPreference(local, "serverConfig", "LIVE")
    /**
     * The default is stored as the enum constant's name, so readers must parse it by name and
     * renaming a constant breaks stored values.
     */
    override val dmsMode = StringPreference(local, "dmsMode", DmsInfoResponse.DmsMode.SERVER.name)
    override val membershipMode = StringPreference(local, "membershipMode", MembershipMode.SERVER.name)
    /**
     * Stores the enum ordinal, so reordering LoginState constants changes the meaning of already
     * stored values.
     */
    override val loginState = IntegerPreference(local, "login_state", LoginState.LOGGED_OUT.ordinal)
    override val storagePermissionDenied = BooleanPreference(cloud, "storagePermissionDenied", false)
    override val cameraPermissionDenied = BooleanPreference(cloud, "cameraPermissionDenied", false)
    override val loggingEnabledAt = LongPreference(local, "LOGGING_ENABLED_KEY", 0L)
    override val loggingActiveWarningSeen = BooleanPreference(local, "LOGGING_ACTIVE_WARNING_SEEN", false)
    override val optionSendViaMailVisible = BooleanPreference(local, "OPTION_SEND_VIA_MAIL_VISIBLE", false)
    /**
     * Defaults to on only when BUILD_TYPE is exactly "release", and off for every other build
     * type.
     */
    override val securitySettingActive = BooleanPreference(local, "securitySettingActive", BuildConfig.BUILD_TYPE == "release")

    override val showImportHint = BooleanPreference(cloud, "showImportHint", true)
    override val showTipHint = BooleanPreference(cloud, "showTipHint", true)
    override val showPdfHint = BooleanPreference(cloud, "showPdfHint", true)
    /**
     * The stored key, "showWifiHint", differs from the property name, and existing values are read
     * under that key.
     */
    override val showUploadDialog = BooleanPreference(cloud, "showWifiHint", true)
    override val cameraAutomaticMode = BooleanPreference(local, "cameraAutomaticMode", true)
    /**
     * No default is passed here, so the preference class's own default applies, as for the other
     * keys given without one.
     */
    override val lastDocumentUpdateDate = LongPreference(local, "lastDocumentUpdateDate")
    override val cameraApiMode = IntegerPreference(local, "camera_api_mode_key")
    override val billWarningDialogEnabled = BooleanPreference(cloud, "billWarningDialogEnabled", true)
    override val startWithCamera = BooleanPreference(cloud, "functionsStartWithCamera", true)
    override val shouldUploadOnlyWifi = BooleanPreference(cloud, "functionsSyncColorOnlyWifi", false)
    override val syncSuccessTimestamp = LongPreference(local, "syncSuccessTimestamp", 0L)
    override val onboardingSeen = BooleanPreference(cloud, "onBoardingSeen", false)
    override val forceManualCrop = BooleanPreference(local, "FORCE_MANUAL_CROP")

    override val defaultDocCornersMargin = IntegerPreference(local, "DEFAULT_DOCCORNERS_MARGIN")
    override val processingProfile = IntegerPreference(local, "PROCESSING_PROFILE")
    override val defaultImageDirectory = StringPreference(local, "PREFS_DEFAULT_IMAGE_DIRECTORY")
    override val hasSeenAnonymousBanner = BooleanPreference(local, "HAS_SEEN_ANONYMOUS_BANNER", false)
    override val fingerprintLoginInitialDialogSeen = BooleanPreference(cloud, "fingerprintLoginInitialDialogSeen", false)
    override val arrangeSnackbarShown = BooleanPreference(local, "SP_KEY_ARRANGE_SNACKBAR_SHOWN", false)

    /**
     * 10_485_760 bytes is 10 × 1024 × 1024.
     */
    override val maxFileUploadBytes = LongPreference(local, "MAX_FILE_UPLOAD_BYTES_LONG", 10_485_760L)
    override val allowedMimeTypes = StringSetPreference(local, "ALLOWED_MIME_TYPES")
    /**
     * 768000 × 1024 = 786,432,000 bytes; the L suffix makes the multiplication Long.
     */
    override val maxDiskSpace = LongPreference(local, "MAX_DISK_SPACE_LONG", 768000 * 1024L)
    override val forceRealtimeUpload = BooleanPreference(local, "FORCE_REALTIME_UPLOAD", false)
    override val initialFetchAllDocumentsDone = BooleanPreference(local, "initialFetchAllDocumentsDone", false)
    override val simulatePdfLoadError = BooleanPreference(local, "simulatePdfLoadError", false)
    override val verifiedFields = StringPreference(local, "verifiedFields", "")
    override val fingerprintLoginEnabled = BooleanPreference(local, "fingerprintLoginEnabled", true)
    override val documentsUserChangedTaxYear = StringSetPreference(local, "documentsUserChangedTaxYear")
}
