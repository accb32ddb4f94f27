/*
 * Reply model of getRoomStatus. Under Gson, a missing success reads false and other missing fields
 * read null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class RoomStatusResponse(
    val success: Boolean,
    val error: String? = null,
    val message: String? = null,
    val status: String?,
    @SerializedName("players_count") val playersCount: Int?,
    @SerializedName("sync_state") val syncState: String?,
    val tcp: TcpInfo?,
    val game: GameInfo?
)
