package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Match phase: long text, short code ("NS", "1H", "FT", ...) and minutes played.
 */
data class StatusData(
    @SerializedName("long") val long: String?,
    @SerializedName("short") val short: String?,
    @SerializedName("elapsed") val elapsed: Int?
)
