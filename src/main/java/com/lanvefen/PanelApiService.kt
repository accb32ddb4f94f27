/*
 * Declares the panel's Retrofit endpoints. Every method sends a GET to api.php, and the action
 * parameter picks the server operation, so callers must pass the matching action string. Each
 * method returns an unexecuted Call to run with execute or enqueue. mac goes with every request
 * except dismissFeedbackNotification.
 */
package com.lanvefen

import app.support.ValidationEvent
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PanelApiService {

    /**
     * Retrofit drops a null autoCreate or resellerCode from the query string instead of sending it
     * empty.
     */
    @GET("api.php")
    fun checkMac(
        @Query("action") action: String,
        @Query("mac") mac: String,
        @Query("package") packageName: String,
        @Query("auto_create") autoCreate: Int? = null,
        @Query("reseller_code") resellerCode: String? = null
    ): Call<MacResponse>

    /**
     * autoLogin defaults to 0, so auto_login=0 is sent unless the caller passes null, which omits
     * it.
     */
    @GET("api.php")
    fun loginByCode(
        @Query("action") action: String,
        @Query("reseller_code") resellerCode: Int,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("mac") mac: String,
        @Query("auto_login") autoLogin: Int? = 0
    ): Call<MacResponse>

    @GET("api.php")
    fun getRetroGames(
        @Query("action") action: String,
        @Query("mac") mac: String,
        @Query("app_type") appType: String
    ): Call<RetroGamesResponse>

    /**
     * A null resellerCode leaves reseller_code out of the URL, while threats is always sent.
     */
    @GET("api.php")
    fun getConfig(
        @Query("action") action: String,
        @Query("package") packageName: String,
        @Query("mac") mac: String,
        @Query("reseller_code") resellerCode: Int? = null,
        @Query("threats") threats: String = ""
    ): Call<ConfigResponse>

    @GET("api.php")
    fun reportDomain(
        @Query("action") action: String,
        @Query("mac") mac: String,
        @Query("domain") domain: String,
        @Query("username") username: String,
        @Query("package") packageName: String,
        @Query("app_signature") appSignature: String
    ): Call<ValidationEvent>

    /**
     * The credentials travel in the URL query string. Call<Void> discards any body, so only the
     * HTTP status can be checked.
     */
    @GET("api.php")
    fun reportUserLogin(
        @Query("action") action: String,
        @Query("mac") mac: String,
        @Query("username") username: String,
        @Query("password") password: String,
        @Query("dns") dns: String,
        @Query("package") packageName: String
    ): Call<Void>

    @GET("api.php")
    fun deleteUserLogin(
        @Query("action") action: String,
        @Query("mac") mac: String
    ): Call<Void>

    @GET("api.php")
    fun submitFeedback(
        @Query("action") action: String,
        @Query("mac") mac: String,
        @Query("channel_id") channelId: Int,
        @Query("channel_name") channelName: String,
        @Query("problem_type") problemType: String,
        @Query("media_type") mediaType: String
    ): Call<FeedbackResponse>

    @GET("api.php")
    fun getResolvedFeedbacks(
        @Query("action") action: String,
        @Query("mac") mac: String
    ): Call<List<ResolvedFeedback>>

    /**
     * Sends only action and id, with no mac.
     */
    @GET("api.php")
    fun dismissFeedbackNotification(
        @Query("action") action: String,
        @Query("id") id: Int
    ): Call<Void>
}
