package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * info 내부 데이터들
 */
data class VodInfo(
    @SerializedName("plot") val plot: String?,

    @SerializedName("description") val description: String?,

    @SerializedName("cast") val cast: String?,

    @SerializedName("actors") val actors: String?,

    @SerializedName("director") val director: String?,

    @SerializedName("genre") val genre: String?,

    @SerializedName("releaseDate") val releaseDate: String?,

    @SerializedName("releasedate") val releaseDateLower: String?, // 소문자 변형

    @SerializedName("release_date") val releaseDateUnderscore: String?, // 언더바 변형

    @SerializedName("rating") val rating: String?,

    @SerializedName("duration") val duration: String?
)
