package com.lanvefen

/**
 * Answer to g_join_room: player is this device's seat in the room (1 for the owner), tcp the relay
 * endpoint and game the ROM to load. Gson may leave any of them null.
 */
data class JoinRoomResponse(
    val success: Boolean,
    val error: String? = null,
    val message: String? = null,
    val player: Int? = null,
    val tcp: TcpInfo? = null,
    val game: GameInfo? = null
)
