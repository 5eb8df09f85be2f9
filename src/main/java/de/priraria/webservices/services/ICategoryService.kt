/*
 * Fetches the category tree as a raw Retrofit response that callers must inspect.
 */
package de.priraria.webservices.services

import de.priraria.webservices.entities.CategoryListResponse
import retrofit2.Response

interface ICategoryService {
    suspend fun fetchAllCategoriesFromApi(): Response<CategoryListResponse>
}
