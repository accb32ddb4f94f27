/*
 * Describes one live stream as Gson reads it from snake_case JSON keys, with category_id going
 * through LenientStringTypeAdapter.
 */
package com.lanvefen

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class LiveStream(
    @SerializedName("name") val name: String,
    @SerializedName("stream_id") val streamId: Int,
    @SerializedName("stream_icon") val streamIcon: String?,
    @SerializedName("epg_channel_id") val epgChannelId: String? = null,
    @SerializedName("category_id")
    @JsonAdapter(LenientStringTypeAdapter::class) val categoryId: String? = null,
    @Transient var alternativeStreams: List<LiveStream>? = null
)
