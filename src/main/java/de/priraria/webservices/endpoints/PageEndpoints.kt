/*
 * Fetches a legal page as a raw body, putting page into the placeholder of STATIC_PAGE_LEGAL.
 */
package de.priraria.webservices.endpoints

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path

interface PageEndpoints {
    @GET(STATIC_PAGE_LEGAL)
    fun getLegal(@Path("page") page: String?): Call<ResponseBody>?
}
