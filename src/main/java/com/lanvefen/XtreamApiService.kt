package com.lanvefen

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Xtream Codes player API: every call goes to player_api.php with the account credentials, and
 * the "action" parameter picks the list. Null category ids are left out, which means all.
 */
interface XtreamApiService {

    /**
     * No action parameter is sent; the same endpoint answers a bare credentials request, decoded
     * as LoginResponse.
     */
    @GET("player_api.php")
    fun login(
        @Query("username") username: String,
        @Query("password") password: String
    ): Call<LoginResponse>

    /**
     * The caller supplies the action string, so these three category methods send identical
     * requests and differ only in the name callers use.
     */
    @GET("player_api.php")
    fun getLiveCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Call<List<Category>>

    @GET("player_api.php")
    fun getVodCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Call<List<Category>>

    @GET("player_api.php")
    fun getSeriesCategories(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Call<List<Category>>

    @GET("player_api.php")
    fun getLiveStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("category_id") categoryId: String?
    ): Call<List<LiveStream>>

    @GET("player_api.php")
    fun getVodStreams(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("category_id") categoryId: String?
    ): Call<List<VodStream>>

    @GET("player_api.php")
    fun getSeries(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("category_id") categoryId: String?
    ): Call<List<SeriesStream>>

    @GET("player_api.php")
    fun getSeriesInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("series_id") seriesId: Int
    ): Call<SeriesInfoResponse>

    @GET("player_api.php")
    fun getVodInfo(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("vod_id") vodId: Int
    ): Call<VodInfoResponse>

    /**
     * Here stream_id comes before action. Retrofit keys query parameters by name, so the order
     * only changes their order in the URL.
     */
    @GET("player_api.php")
    fun getShortEpg(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("stream_id") streamId: Int,
        @Query("action") action: String
    ): Call<ShortEpgResponse>

    /**
     * Suspend variants return Response rather than Call. An HTTP error status does not throw here,
     * so callers must check isSuccessful before using body(), which is then null. Network failures
     * still throw.
     */
    @GET("player_api.php")
    suspend fun getLiveCategoriesSuspend(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Response<List<Category>>

    @GET("player_api.php")
    suspend fun getVodCategoriesSuspend(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Response<List<Category>>

    @GET("player_api.php")
    suspend fun getSeriesCategoriesSuspend(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String
    ): Response<List<Category>>

    @GET("player_api.php")
    suspend fun getLiveStreamsSuspend(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("category_id") categoryId: String?
    ): Response<List<LiveStream>>

    @GET("player_api.php")
    suspend fun getVodStreamsSuspend(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String,
        @Query("category_id") categoryId: String?
    ): Response<List<VodStream>>

    /**
     * Only this variant has defaults, so passing just the credentials lists the series of every
     * category.
     */
    @GET("player_api.php")
    suspend fun getSeriesSuspend(
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("action") action: String = "get_series",
        @Query("category_id") categoryId: String? = null
    ): Response<List<SeriesStream>>
}
