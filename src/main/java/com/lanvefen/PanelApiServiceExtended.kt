/*
 * Adds the account selector and the netplay room calls to PanelApiService, using the same api.php
 * script and the same action parameter to choose the operation. Room calls other than getRooms and
 * createRoom key on a room_id string. getRoomStatus and the two save-state calls send no mac.
 */
package com.lanvefen

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

interface PanelApiServiceExtended : PanelApiService {

    // ── Seletor de conta ───────────────────────────────────────────────────
    @GET("api.php")
    fun selectDeviceAccount(
        @Query("action")     action: String,
        @Query("mac")        mac: String,
        @Query("account_id") accountId: Int
    ): Call<MacResponse>

    @GET("api.php")
    fun getRooms(
        @Query("action") action: String,
        @Query("mac") mac: String
    ): Call<GetRoomsResponse>

    /**
     * scope defaults to "local"; every other parameter is required.
     */
    @GET("api.php")
    fun createRoom(
        @Query("action") action: String,
        @Query("mac") mac: String,
        @Query("room_name") roomName: String,
        @Query("password") password: String,
        @Query("max_players") maxPlayers: Int,
        @Query("nickname") nickname: String,
        @Query("platform_slug") platformSlug: String,
        @Query("slug") slug: String,
        @Query("rom_url") romUrl: String,
        @Query("scope") scope: String = "local"
    ): Call<CreateRoomResponse>

    @GET("api.php")
    fun joinRoom(
        @Query("action") action: String,
        @Query("room_id") roomId: String,
        @Query("mac") mac: String,
        @Query("password") password: String,
        @Query("nickname") nickname: String
    ): Call<JoinRoomResponse>

    /**
     * A null player is omitted from the query.
     */
    @GET("api.php")
    fun leaveRoom(
        @Query("action") action: String,
        @Query("room_id") roomId: String,
        @Query("mac") mac: String,
        @Query("player") player: Int? = null
    ): Call<BaseResponse>

    @GET("api.php")
    fun deleteRoom(
        @Query("action") action: String,
        @Query("room_id") roomId: String,
        @Query("mac") mac: String
    ): Call<BaseResponse>

    @GET("api.php")
    fun getRoomStatus(
        @Query("action") action: String,
        @Query("room_id") roomId: String
    ): Call<RoomStatusResponse>

    /**
     * This is the only POST. The save state goes as the raw request body, typed by the
     * RequestBody's own media type, while action and room_id stay in the query.
     */
    @POST("api.php")
    fun uploadSaveState(
        @Query("action") action: String,
        @Query("room_id") roomId: String,
        @Body stateData: RequestBody
    ): Call<BaseResponse>

    @Streaming
    @GET("api.php")
    fun downloadSaveState(
        @Query("action") action: String,
        @Query("room_id") roomId: String,
        @Query("t") timestamp: Long
    ): Call<ResponseBody>
}
