package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * 영화 상세 정보의 최상위 응답 구조
 */
data class VodInfoResponse(
    @SerializedName("info") val info: VodInfo?,

    @SerializedName("movie_data") val movieData: MovieData?
)
