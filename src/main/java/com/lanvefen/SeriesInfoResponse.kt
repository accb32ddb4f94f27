package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Top level of get_series_info: episodes are keyed by season number.
 */
data class SeriesInfoResponse(
    @SerializedName("info") val info: SeriesInfo?,
    @SerializedName("episodes") val episodes: Map<String, List<Episode>>?
)
