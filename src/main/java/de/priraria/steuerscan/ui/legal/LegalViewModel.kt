/*
 * Loads the page for one pageId from IPageService on the first read of legalResource, then returns
 * that same LiveData on later reads.
 */
package de.priraria.steuerscan.ui.legal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import de.priraria.common.Resource
import de.priraria.webservices.services.IPageService

class LegalViewModel(private val pageId: String, private val pageService: IPageService, application: Application) : AndroidViewModel(application) {

    private var _legalResource: LiveData<Resource<String>>? = null
    val legalResource: LiveData<Resource<String>>
        get() {
            if(_legalResource == null)
                _legalResource = pageService.loadPage(pageId)

            // Kotlin cannot smart-cast a mutable property here, so the elvis operator throws if
            // the field is null at return.
            return _legalResource ?: throw AssertionError("Set to null by another thread")
        }
}
