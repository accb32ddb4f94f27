/*
 * Now-playing movie entry; only title is non-nullable, while the images and overview may be
 * missing.
 */
package com.lanvefen

data class TmdbMovie(
    val title: String,
    val backdrop_path: String?,
    val poster_path: String?,
    val overview: String?
)
