/*
 * Backs the settings functions screen: it reads and writes user preferences through the settings
 * repository, enables features based on the login state in the injected store, and starts sync,
 * upload and cache-reset work in GlobalScope on the IO dispatcher. Exceptions from that work are
 * logged by a shared handler. The last sync time is merged into one LiveData from the document
 * fetch state and the stored sync timestamp. Biometric status changes arrive through a listener
 * that is registered at construction and are posted to their own LiveData.
 */
package de.priraria.steuerscan.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import de.priraria.common.logOpError
import de.priraria.common.Resource
import de.priraria.common.Status
import de.priraria.common.repository.ISettingsRepository
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.repository.BiometricStatus
import de.priraria.steuerscan.repository.IBiometricsRepository
import de.priraria.steuerscan.repository.IDocumentRepository
import de.priraria.steuerscan.repository.OnBiometricStatusChangeListener
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.workservice.IWorkService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

class PreferencesFunctionsViewModel(
	private val documentRepository: IDocumentRepository,
	private val settingsRepository: ISettingsRepository,
	private val biometricsRepository: IBiometricsRepository,
	private val workService: IWorkService,
	application: Application
) : AndroidViewModel(application), OnBiometricStatusChangeListener, KoinComponent {

	/**
	 * Koin resolves the store lazily, on first access of this property.
	 */
	val store: Store<AppState> by inject()
	/**
	 * Added to every launch below, so a failing repository call is logged rather than thrown.
	 */
	val handler = CoroutineExceptionHandler { _, exception ->
		logOpError("Preferences - CoroutineExceptionHandler $exception")
	}

	init {
		biometricsRepository.registerOnBiometricStatusChangedListener(this)
	}

	fun getFingerprintLoginIsSupported(): Boolean {
		val deviceSupported = biometricsRepository.fingerprintLoginIsDeviceSupported
		if (deviceSupported) {
			// A null online state counts as not anonymous here. On a supported device with
			// onlineState null, `null != true` gives true and the option is offered.
			return store.state.onlineState?.isLoggedInAnonymously != true
		}
		return false
	}

	fun setShouldStartWithCamera(newValue: Boolean) {
		settingsRepository.startWithCamera.set(newValue)
	}

	fun getShouldStartWithCamera(): Boolean {
		return settingsRepository.startWithCamera.get()
	}

	fun setShouldLoginWithFingerprint(newValue: Boolean) {
		settingsRepository.fingerprintLoginEnabled.set(newValue)
	}

	fun getShouldLoginWithFingerprint(): Boolean {
		return settingsRepository.fingerprintLoginEnabled.get()
	}

	fun setShouldUploadOnlyWifi(newValue: Boolean) {
		settingsRepository.shouldUploadOnlyWifi.set(newValue)
	}

	fun getShouldUploadOnlyWifi(): Boolean {
		return settingsRepository.shouldUploadOnlyWifi.get()
	}

	/**
	 * Emits the latest sync timestamp. The public property exposes it only as read-only LiveData.
	 */
	private val _whenSyncState = MediatorLiveData<Long>()
	var whenSyncState: LiveData<Long> = _whenSyncState

	val whenCurrentBiometricStatus = MutableLiveData<BiometricStatus>()

	private fun setupObservers() {
		// MediatorLiveData delivers source values only while whenSyncState has an active observer.
		_whenSyncState.addSource(documentRepository.allDocumentsFetchState, fetchStateObserver)
		_whenSyncState.addSource(settingsRepository.syncSuccessTimestamp.liveData(), syncTimestampObserver)
	}

	var fetchStateObserver: Observer<Resource<List<IDocumentWithFields>>> =
		Observer { resource ->
			if (resource.status == Status.SUCCESS) {
				// Only SUCCESS results are handled. The timestamp is persisted and also emitted
				// directly, so the UI updates without waiting for the stored value.
				settingsRepository.syncSuccessTimestamp.set(resource.timestamp)
				_whenSyncState.value = resource.timestamp
			}
		}

	var syncTimestampObserver: Observer<Long> =
		Observer { timestamp ->
			_whenSyncState.value = timestamp
		}

	// Runs after the observers above are initialized
	init {
		setupObservers()
	}

	fun syncNow() {
		// GlobalScope is not tied to the view model, so clearing the view model does not cancel
		// this work.
		GlobalScope.launch(Dispatchers.IO + handler) {
			documentRepository.syncNow()
		}
	}

	fun restartUpload() {
		GlobalScope.launch(Dispatchers.IO + handler) {
			documentRepository.restartUpload()
		}
	}

	fun deleteCacheAndReload() {
		GlobalScope.launch(Dispatchers.IO + handler) {
			// The flag is reset before the files are deleted and syncNow runs, so both calls see
			// it as false.
			settingsRepository.initialFetchAllDocumentsDone.set(false)
			documentRepository.deleteAllLocalDocumentFiles()
			documentRepository.syncNow()
		}
	}

	override fun onBiometricStatusChanged(newStatus: BiometricStatus) {
		// postValue can be called off the main thread. Several posts before the main thread runs
		// deliver only the last status.
		whenCurrentBiometricStatus.postValue(newStatus)
	}

	fun isSyncNowIsUsable(): Boolean {
		// Unlike the fingerprint check, a null online state yields false here. Only an explicit
		// non-anonymous login enables the action.
		return store.state.onlineState?.isLoggedInAnonymously == false
	}

	fun isEmptyCacheUsable(): Boolean {
		return store.state.onlineState?.isLoggedInAnonymously == false
	}

}
