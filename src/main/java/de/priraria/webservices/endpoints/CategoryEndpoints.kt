/*
 * Declares the suspending call that fetches tax categories, filtered by a category type sent as a
 * query parameter.
 */
package de.priraria.webservices.endpoints

import de.priraria.webservices.entities.CategoryListResponse

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

// Rest calls
const val CATEGORY_GET = "rest/steuerBox/taxCategories"

interface CategoryEndpoints {
    /**
     * A null categoryType leaves the query parameter out of the URL.
     */
    @GET(CATEGORY_GET)
    suspend fun getCategories(@Query("categoryType") categoryType: CategoryType?): Response<CategoryListResponse>
}
