/*
 * Declares Retrofit GET endpoints, each returning a Call that does nothing until it is executed or
 * enqueued. getFixtures is resolved against the base URL and sends its key as a header, while
 * every other method takes a complete address.
 */
package com.lanvefen

import retrofit2.Call
import retrofit2.http.Url
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.GET

interface FootballApiService {

    @GET("fixtures")
    fun getFixtures(
        @Header("x-apisports-key") apiKey: String,
        @Query("date") date: String,
        @Query("timezone") timezone: String
    ): Call<FixturesResponse>

    @GET
    fun getImperioGames(
        @Url url: String
    ): Call<List<ImperioGame>>

    @GET
    fun getCfcGames(
        @Url url: String
    ): Call<List<CfcGame>>

    @GET
    fun getFutebolNaTvFixtures(
        @Url url: String
    ): Call<List<CfcGame>>

    /**
     * Call<Any> leaves the body untyped, so the caller must inspect it.
     */
    @GET
    fun getTheFullGames(
        @Url url: String
    ): Call<Any>

    @GET
    fun getTheFullTomorrowGames(
        @Url url: String
    ): Call<Any>

    @GET
    fun getTheFullClassification(
        @Url url: String
    ): Call<Any>
}
