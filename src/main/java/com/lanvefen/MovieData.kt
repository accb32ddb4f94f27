/*
 * Gson model of one movie entry: its stream id, container extension and name.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class MovieData(
    @SerializedName("stream_id") val streamId: Int,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("name") val name: String?
)
