/*
 * Wraps the results array of a now-playing response as a list of TmdbMovie.
 */
package com.lanvefen

data class TmdbResponse(
    val results: List<TmdbMovie>
)
