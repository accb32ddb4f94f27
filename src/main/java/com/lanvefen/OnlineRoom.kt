/*
 * Gson model of one listed online room, with owner, player counts, lock state and cover image read
 * from snake_case keys.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class OnlineRoom(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("room_name") val roomName: String,
    val platform: String,
    val players: Int,
    @SerializedName("max_players") val maxPlayers: Int,
    val locked: Boolean,
    @SerializedName("owner_nickname") val ownerNickname: String,
    @SerializedName("owner_mac") val ownerMac: String,
    @SerializedName("cover_image") val coverImage: String?,
    val slug: String,
    val status: String,
    @SerializedName("game_name") val gameName: String? = null,
    val scope: String? = "global"
)
