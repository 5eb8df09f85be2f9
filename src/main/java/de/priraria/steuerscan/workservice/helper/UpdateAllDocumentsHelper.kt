/*
 * Keeps local categories and the server's document id lists in step, then loads metadata for a
 * first batch of those documents. updateDocumentsAndCategoriesFromApi is the entry point. It stops
 * for anonymous users, refreshes categories from the API, the stored offline JSON or the bundled
 * asset, then fetches the three document id lists, stores them, builds and downloads one metadata
 * package, and returns the locally stored documents for those ids. Errors come back as
 * Resource.error values instead of exceptions, and a 401 response dispatches a logout action on
 * the main dispatcher.
 */
package de.priraria.steuerscan.workservice.helper

import android.app.Application

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

import de.priraria.common.ICredentialsHelper
import de.priraria.common.METADATA_PACKAGE_SIZE
import de.priraria.common.Resource
import de.priraria.common.extensions.addAllUpToMaximum
import de.priraria.common.extensions.concatenate
import de.priraria.common.logOpError
import de.priraria.steuerscan.datamanager.IDataManager
import de.priraria.steuerscan.db.ICategoryManager
import de.priraria.steuerscan.db.IDocumentManager
import de.priraria.steuerscan.db.entities.Category
import de.priraria.steuerscan.db.relations.IDocumentWithFields
import de.priraria.steuerscan.store.AppState
import de.priraria.steuerscan.store.modules.onlinestate.OnlineStateActions
import de.priraria.webservices.entities.CategoryListResponse
import de.priraria.webservices.mapper.IDocumentMapper
import de.priraria.webservices.services.ICategoryService
import de.priraria.webservices.services.IDocumentService

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.rekotlin.Store

import timber.log.Timber

class UpdateAllDocumentsHelper(
    val application: Application,
    private val documentService: IDocumentService,
    private val dataManager: IDataManager,
    private val categoryManager: ICategoryManager,
    private val documentManager: IDocumentManager,
    private val categoryService: ICategoryService,
    private val credentialsHelper: ICredentialsHelper,
    private val documentMapper: IDocumentMapper
) : IUpdateAllDocumentsHelper, KoinComponent {
    /**
     * Lazily injected through Koin; only its onlineState is read here, and logout actions are
     * dispatched to it.
     */
    val store: Store<AppState> by inject()
    /**
     * Added to the IO context of downloadMetaDataPackageFromServer; it only logs the exception it
     * receives.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        logOpError("UpdateAllDocumentsHelper: Network caught $exception")
    }

    override suspend fun updateDocumentsAndCategoriesFromApi(term: String?): Resource<List<IDocumentWithFields>> {
        // A missing online state counts as not anonymous, so the sync goes ahead.
        val isUserAnonymous = store.state.onlineState?.isAnonForReal() ?: false

        if (isUserAnonymous) {
            return Resource.error(null, "anonymous")
        }

        // The category result is ignored, so a failed category update does not stop the document
        // fetch.
        updateAllCategoriesFromApi()
        return getAllDocumentIdFromServer(term)
    }

    override suspend fun updateAllCategoriesFromApi(): Resource<List<Category>> {
        try {
            // If the app is offline, the backup is read directly. If it is online or the state is
            // unknown, the API is tried first and the backup is used only for an unsuccessful
            // response. An exception from the API call skips the backup and goes to the catch
            // below.
            val categoryResponse = run {
                val onlineState = store.state.onlineState
                if (onlineState == null || onlineState.isAppOnline) {
                    val remote = categoryService.fetchAllCategoriesFromApi()
                    if (remote.isSuccessful) remote.body() else loadJsonBackupFromFile()
                } else {
                    loadJsonBackupFromFile()
                }
            }

            // Null here means the API body was null or loadJsonBackupFromFile also returned null.
            return if (categoryResponse != null) {
                Resource.success(
                    categoryManager.insertCategoryFromApi(application, categoryResponse)
                )
            } else Resource.error(null, "Fetch categories failed.")
        } catch (ex: Exception) {
            return Resource.error(null, "Fetch categories failed. Message: ${ex.localizedMessage}")
        }
    }

    /**
     * Prefers the stored offline JSON when it is non-blank, otherwise parses the bundled asset.
     * Only IOException is caught here, so Gson parse errors propagate to
     * updateAllCategoriesFromApi, which catches them.
     */
    private fun loadJsonBackupFromFile(): CategoryListResponse? {

        try {
            val jsonString: String? = dataManager.loadOfflineJsonCategories()

            jsonString?.let {
                if (it.isNotBlank()) {

                    val gson: Gson = GsonBuilder().create()

                    val listType = object : TypeToken<CategoryListResponse>() {}.type

                    val categoryList: CategoryListResponse = gson.fromJson(it, listType)

                    return categoryList
                }
            }

            // fall back to the categories bundled with the app
            val stream = application.assets.open("category/categories.json")
            // use closes the reader and the asset stream even though the block returns from inside
            // it.
            BufferedReader(InputStreamReader(stream, Charsets.UTF_8)).use { reader ->
                val jsonString: String = reader.readText()

                val gson: Gson = GsonBuilder().create()

                val listType = object : TypeToken<CategoryListResponse>() {}.type

                val categoryList: CategoryListResponse = gson.fromJson(jsonString, listType)

                return categoryList
            }
        } catch (ioException: IOException) {
            ioException.printStackTrace()
        }
        return null
    }


    /**
     * Stores the id lists first, then tries the metadata download, then reads the documents back
     * from the local database for all three lists.
     */
    suspend fun getAllDocumentIdFromServer(term: String?): Resource<List<IDocumentWithFields>> {


        try {

            val remoteDocumentListResponse = documentService.fetchAllDocumentsFromApi(term)

            if (remoteDocumentListResponse.isSuccessful) {

                val remoteDocumentList = remoteDocumentListResponse.body()

                // A statusCode of 0 is the only accepted success value; a missing or non-zero code
                // yields an error with nothing stored.
                if (remoteDocumentList?.statusCode != null && remoteDocumentList.statusCode == 0) {

                    // Null lists are stored as empty lists.
                    documentManager.insertDocumentIdFromApi(
                        remoteDocumentList.documentReadyIds ?: emptyList(),
                        remoteDocumentList.pendingIndexIds ?: emptyList(),
                        remoteDocumentList.pendingDesIds ?: emptyList()
                    )

                    // A metadata failure is only logged, so the document list is still returned.
                    try {

                        val packageForMetaLoading = getFirstPackageForMetaDataLoading(
                            remoteDocumentList.documentReadyIds,
                            remoteDocumentList.pendingIndexIds,
                            remoteDocumentList.pendingDesIds
                        )

                        downloadMetaDataPackageFromServer(packageForMetaLoading)

                    } catch (ex: Exception) {
                        Timber.e(ex)
                    }

                    // The same three lists are joined again, so the result covers every id just
                    // stored, not only the metadata package.
                    val allDocuments = documentManager.getDocumentsByServerIds(
                        concatenate(
                            remoteDocumentList.documentReadyIds,
                            remoteDocumentList.pendingIndexIds,
                            remoteDocumentList.pendingDesIds
                        )
                    )

                    return Resource.success(allDocuments)
                } else {
                    return Resource.error(null, "Fetch documents failed.")
                }


            } else {

                // The launch is not awaited: the error Resource is returned at once, and the
                // logout is dispatched later on the main thread only for code 401.
                CoroutineScope(Dispatchers.Main).launch {
                    // logout if token invalid
                    if (remoteDocumentListResponse.code() == 401) {
                        store.dispatch(OnlineStateActions.UserNeedsToLogout())
                    }
                }

                return Resource.error(
                    null,
                    "Fetch documents failed. Code ${remoteDocumentListResponse.code()}"
                )
            }

        } catch (e: Exception) {

            Timber.e(e)
            return Resource.error(null, "Fetch documents failed. Message: ${e.localizedMessage}")
        }
    }

    /**
     * All pending-index ids are added with no limit. Pending-des ids and then ready ids go through
     * addAllUpToMaximum with METADATA_PACKAGE_SIZE, so pending-des ids take precedence over ready
     * ids.
     */
    private fun getFirstPackageForMetaDataLoading(
        documentReadyIds: List<String>?,
        pendingIndexIds: List<String>?,
        pendingDesIds: List<String>?
    ): List<String> {

        val packageIds = mutableListOf<String>()

        pendingIndexIds?.let {
            packageIds.addAll(it)
        }

        packageIds.addAllUpToMaximum(METADATA_PACKAGE_SIZE, pendingDesIds)
        packageIds.addAllUpToMaximum(METADATA_PACKAGE_SIZE, documentReadyIds)

        return packageIds
    }

    /**
     * Returns null on success, for an empty input, a null response or body, a non-zero statusCode,
     * or a caught exception. Only an unsuccessful HTTP response returns a value: the first
     * requested id.
     */
    override suspend fun downloadMetaDataPackageFromServer(packagedIds: List<String>): String? =
        withContext(Dispatchers.IO + handler) {
            try {

                if (packagedIds.isEmpty()) {
                    return@withContext null
                }

                // Duplicates are removed before the request, but metaDataLoadingFailed below still
                // gets the original list, duplicates included.
                val distinctIds = packagedIds.distinct()

                val response = documentService.downloadMetaDataPackageFromServer(distinctIds)
                    ?: return@withContext null

                if (response.isSuccessful) {
                    val validResponse = response.body() ?: return@withContext null

                    if (validResponse.statusCode != null && validResponse.statusCode == 0) {

                        val metaDataEntries =
                            validResponse.entries ?: return@withContext null
                        // distinctIds is passed along with the entries so the manager gets the
                        // exact set of ids that was requested.
                        documentManager.updateMetaDataFromApi(metaDataEntries, distinctIds)
                    }
                } else {
                    // Failed ids are marked before the logout check, whatever the HTTP code.
                    documentManager.metaDataLoadingFailed(packagedIds)
                    Timber.e("Error catching metaData in downloadMetaDataPackageFromServer")

                    CoroutineScope(Dispatchers.Main).launch {
                        if (response.code() == 401) {
                            store.dispatch(OnlineStateActions.UserNeedsToLogout())
                        }
                    }

                    // The list cannot be empty here because of the check at the start of the
                    // block.
                    return@withContext packagedIds[0]
                }

            } catch (e: Exception) {
                // Catching here means exceptions from the service or the document manager end in
                // the null return below instead of reaching the caller.
                Timber.e("Exception catching metaData in downloadMetaDataPackageFromServer $e")
            }

            return@withContext null
        }
}
