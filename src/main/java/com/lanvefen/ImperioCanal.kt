/*
 * Describes a channel by address, big and chid, each one left null when the JSON omits it.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class ImperioCanal(
    @SerializedName("address")
    val address: String?,
    
    @SerializedName("big")
    val big: String?,
    
    @SerializedName("chid")
    val chid: Int?
)
