/*
 * Backs the legal confirmation screen. It lazily fetches the page and the agreement result
 * LiveData from injected services, and it derives the privacy agreement status from the cached
 * login response. Accepting forwards to the repository and dispatches a login-finished action
 * carrying the stored email to the store.
 */
package de.priraria.steuerscan.ui.legal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import de.priraria.common.DocumentListMetadata
import de.priraria.common.Resource
import de.priraria.steuerscan.repository.IAuthRepository
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.webservices.entities.AgreementDocumentType
import de.priraria.webservices.entities.CustomerAgreementStatus
import de.priraria.webservices.services.IPageService
import org.rekotlin.Store

class ConfirmLegalViewModel(
    private val authRepository: IAuthRepository,
    private val pageService: IPageService,
    private val store : Store<AppState>,
    application: Application) : AndroidViewModel(application) {
    /**
     * The page LiveData is cached on first access, so later observers reuse it instead of loading
     * again.
     */
    private var _legalResource: LiveData<Resource<String>>? = null
    val legalResource: LiveData<Resource<String>>
    get() {
        if (_legalResource == null)
            _legalResource = pageService.loadPage("datenschutz-scan")
        // The throw can only fire if the field turned null between assignment and return.
        return _legalResource ?: throw AssertionError("Set to null by another thread")
    }
    private var _acceptPrivacyPolicyResource: LiveData<Resource<DocumentListMetadata>>? = null
    val acceptPrivacyPolicyResource: LiveData<Resource<DocumentListMetadata>>
        get() {
            if (_acceptPrivacyPolicyResource == null)
                // The repository's LiveData is reused rather than wrapped, so the fragment sees
                // exactly what the repository emits there.
                _acceptPrivacyPolicyResource = authRepository.setAgreementResponse
            return _acceptPrivacyPolicyResource ?: throw AssertionError("Set to null by another thread")
        }
    val agreedDatenschutzStatus : CustomerAgreementStatus
        get() {
            // The first DATENSCHUTZ entry wins, and a missing response, missing data, missing list
            // or no matching entry all yield NEVER_AGREED.
            return authRepository.loginResponse.value?.data?.agreementStatusList?.filter { it.docType == AgreementDocumentType.DATENSCHUTZ }?.firstOrNull()?.status ?: CustomerAgreementStatus.NEVER_AGREED
        }

    fun acceptPrivacyPolicy() {
        authRepository.setAgreement(AgreementDocumentType.DATENSCHUTZ.toString())
        // The action is dispatched right after setAgreement is called, without waiting for its
        // result.
        store.dispatch(OnlineStateActions.LoginFinishedSuccess(authRepository.storedEmail))
    }

    fun logout() {
        authRepository.signOut()
    }

}
