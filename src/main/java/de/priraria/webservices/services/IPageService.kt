/*
 * Loads a page by id, returning a LiveData that emits its string result.
 */
package de.priraria.webservices.services

import androidx.lifecycle.LiveData
import de.priraria.common.Resource

interface IPageService {

    fun loadPage(pageId: String): LiveData<Resource<String>>
}
