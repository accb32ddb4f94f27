/*
 * Retrofit interface for the movie/now_playing endpoint; it returns a Call that the caller still
 * has to execute or enqueue.
 */
package com.lanvefen

import retrofit2.Call
import retrofit2.http.Query
import retrofit2.http.GET

interface TmdbApiService {
    @GET("movie/now_playing")
    fun getNowPlaying(
        @Query("api_key") apiKey: String,
        @Query("language") language: String,
        @Query("page") page: Int
    ): Call<TmdbResponse>
}
