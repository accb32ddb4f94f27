package com.lanvefen

import app.support.ef
import app.support.s31
import app.support.w50

interface TmdbApiService {
    /**
     * The path is relative to the client's base URL, and page selects one page of results.
     */
    @w50("movie/now_playing")
    fun getNowPlaying(
        @s31("api_key") apiKey: String,
        @s31("language") language: String,
        @s31("page") page: Int
    ): ef<TmdbResponse>
}
