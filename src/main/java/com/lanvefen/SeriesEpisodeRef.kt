/*
 * Points to one series episode by id and ext strings, with an optional title defaulting to null.
 */
package com.lanvefen

data class SeriesEpisodeRef(
    val id: String,
    val ext: String,
    val title: String? = null
)
