package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * One side of a match; winner stays null until the match is decided.
 */
data class TeamInfo(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("logo") val logo: String?,
    @SerializedName("winner") val winner: Boolean?
)
