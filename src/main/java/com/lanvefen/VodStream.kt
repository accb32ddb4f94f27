package com.lanvefen

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * One movie of get_vod_streams; category_id may arrive as a number or a string.
 */
data class VodStream(
    @SerializedName("stream_id") val streamId: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("stream_icon") val streamIcon: String?,
    @SerializedName("category_id")
    @JsonAdapter(LenientStringTypeAdapter::class) val categoryId: String?,
    @SerializedName("container_extension") val containerExtension: String?
)
