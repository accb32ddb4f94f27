package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * The info block of get_series_info; servers spell the release date in three ways.
 */
data class SeriesInfo(
    @SerializedName("plot") val plot: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("cast") val cast: String?,
    @SerializedName("actors") val actors: String?,
    @SerializedName("director") val director: String?,
    @SerializedName("genre") val genre: String?,
    @SerializedName("releaseDate") val releaseDate: String?,
    @SerializedName("releasedate") val releaseDateLower: String?,
    @SerializedName("release_date") val releaseDateUnderscore: String?,
    @SerializedName("rating") val rating: String?
)
