package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * The server_info block of the Xtream login reply.
 */
data class ServerInfo(
    @SerializedName("url") val url: String?,
    @SerializedName("port") val port: String?,
    @SerializedName("server_protocol") val serverProtocol: String?,
    @SerializedName("timezone") val timezone: String?
)
