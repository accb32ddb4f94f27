/*
 * Describes a championship by id, name and logo, each one null when its JSON key is missing.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class ImperioCampeonato(
    @SerializedName("id")
    val id: Long?,
    
    @SerializedName("campName")
    val campName: String?,
    
    @SerializedName("logoCamp")
    val logoCamp: String?
)
