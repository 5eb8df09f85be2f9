/*
 * Serves HTML pages by id, with a copy kept in app-private storage as a fallback. loadPage first
 * seeds "<id>.html" from the bundled legal/ assets if it is absent, posts loading, and then
 * fetches the page. A 200 overwrites the stored copy and is posted as success, while other codes
 * and failures post the stored copy instead. If pageEndpoints or the call is null, no request is
 * made and the LiveData stays at loading.
 */
package de.priraria.webservices.services

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import de.priraria.common.Resource
import de.priraria.webservices.IWebServiceUtil
import java.io.FileNotFoundException
import java.io.InputStream
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import timber.log.Timber

class PageService(val application: Application, private val webServices: IWebServiceUtil) : IPageService, KoinComponent {

    override fun loadPage(pageId: String): LiveData<Resource<String>> {
        val liveData = MutableLiveData<Resource<String>>()

        // check if file exists. If not create it with default content.
        if (!htmlDocumentExists("$pageId.html")) {
            // Runs synchronously on the caller's thread, and AssetManager.open throws if the asset
            // is absent.
            prepareDefault("$pageId.html")
        }

        liveData.postValue(Resource.loading(null))
        webServices.pageEndpoints?.run {
            getLegal(pageId)?.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    when (response.code()) {
                        200 -> {
                            // A 200 with a null body stores an empty file, which a later fallback
                            // then reports as "File not found".
                            val htmlContent = response.body()?.string() ?: ""
                            writeHTMLDocument(htmlContent, "$pageId.html")
                            liveData.postValue(Resource.success(htmlContent))
                        }
                        else -> postLiveDataSavedPage(liveData, pageId)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    postLiveDataSavedPage(liveData, pageId)
                }

            })
        }
        return liveData
    }

    private fun postLiveDataSavedPage(liveData: MutableLiveData<Resource<String>>, pageId: String) {
        val saved = readHTMLDocumentToString("$pageId.html")
        when {
            // Elvis binds tighter than >, so a null or empty file, with length 0, posts an error.
            saved?.length ?: 0 > 0 -> liveData.postValue(Resource.success(saved))
            else -> liveData.postValue(Resource.error(null, "File not found"))
        }
    }

    private fun writeHTMLDocument(htmlContent: String, fileName: String) {
        // getFileStreamPath resolves the name inside the app's private files directory, and
        // writeText replaces any previous content.
        with(application.baseContext.getFileStreamPath(fileName)) {
            writeText(htmlContent)
        }
    }

    private fun readHTMLDocumentToString(fileName: String): String? {
        var ret: String? = null
        try {
            // The exists() check returns null for a missing file instead of throwing.
            ret = with(application.baseContext.getFileStreamPath(fileName)) {
                if (exists()) readText() else null
            }
        } catch (e: FileNotFoundException) {
            Timber.e(e)
        }
        return ret
    }

    private fun htmlDocumentExists(fileName: String): Boolean {
        return with(application.baseContext.getFileStreamPath(fileName)) {
            exists()
        }
    }

    private fun prepareDefault(fileName: String) {
        val stream: InputStream = application.assets.open("legal/$fileName")
        val html = stream.bufferedReader().use { it.readText() }

        // write default into file
        writeHTMLDocument(html, fileName)
    }
}
