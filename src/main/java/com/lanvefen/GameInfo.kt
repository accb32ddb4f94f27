/*
 * Describes one game entry, reading the JSON key rom_url into romUrl; id and capa default to null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class GameInfo(
    val id: Int? = null,
    val nome: String,
    @SerializedName("rom_url") val romUrl: String,
    val platform: String,
    val slug: String,
    val capa: String? = null
)
