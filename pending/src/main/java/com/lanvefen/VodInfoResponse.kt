package com.lanvefen

import app.support.vb1

/**
 * 영화 상세 정보의 최상위 응답 구조
 */
data class VodInfoResponse(
    @vb1("info") val info: VodInfo?,

    @vb1("movie_data") val movieData: MovieData?
)
