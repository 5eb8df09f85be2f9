/*
 * Fetches the category tree through the category endpoints and logs the request and the response.
 * The response is returned as it is, without checking whether it succeeded. The logged count
 * covers only the main categories and is null when there is no body.
 */
package de.priraria.webservices.services

import android.app.Application
import de.priraria.common.logOpInfo
import de.priraria.webservices.IWebServiceUtil
import de.priraria.webservices.endpoints.CategoryType
import de.priraria.webservices.entities.CategoryListResponse
import retrofit2.Response

class CategoryService(val application: Application, private val webServices: IWebServiceUtil) : ICategoryService {

    override suspend fun fetchAllCategoriesFromApi(): Response<CategoryListResponse> {
        logOpInfo("${javaClass.simpleName}.fetchAllCategoriesFromApi()", "REQUEST")
        val categories = webServices.categoryEndpoints
        val callAsync = categories.getCategories(CategoryType.FINANZBLICK)
        logOpInfo(
            "${javaClass.simpleName}.fetchAllCategoriesFromApi()",
            "RESPONSE - isSuccessful ${callAsync.isSuccessful} - categoriesCount = ${callAsync.body()?.mainCategories?.size}"
        )
        return callAsync
    }
}
