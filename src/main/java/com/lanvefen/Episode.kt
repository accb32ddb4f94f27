package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * One episode of get_series_info; id is the stream id used in the episode URL.
 */
data class Episode(
    @SerializedName("id") val id: String?,
    @SerializedName("episode_num") val episodeNum: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("container_extension") val containerExtension: String?,
    @SerializedName("season") val season: Int?
)
