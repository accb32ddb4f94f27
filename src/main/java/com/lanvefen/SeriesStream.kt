package com.lanvefen

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

/**
 * One series of get_series; category_id may arrive as a number or a string.
 */
data class SeriesStream(
    @SerializedName("series_id") val seriesId: Int,
    @SerializedName("name") val name: String?,
    @SerializedName("cover") val cover: String?,
    @SerializedName("category_id")
    @JsonAdapter(LenientStringTypeAdapter::class) val categoryId: String?,
    @SerializedName("category_name") val categoryName: String?
)
