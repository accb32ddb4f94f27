package com.lanvefen

import app.support.vb1

/**
 * info 내부 데이터들
 */
data class VodInfo(
    @vb1("plot") val plot: String?,

    @vb1("description") val description: String?,

    @vb1("cast") val cast: String?,

    @vb1("actors") val actors: String?,

    @vb1("director") val director: String?,

    @vb1("genre") val genre: String?,

    @vb1("releaseDate") val releaseDate: String?,

    @vb1("releasedate") val releaseDateLower: String?, // 소문자 변형

    @vb1("release_date") val releaseDateUnderscore: String?, // 언더바 변형

    @vb1("rating") val rating: String?,

    @vb1("duration") val duration: String?
)
