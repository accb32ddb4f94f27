/*
 * Gson model reading a room's room_id and room_name keys.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class RoomInfo(
    @SerializedName("room_id") val roomId: String,
    @SerializedName("room_name") val roomName: String
)
