/*
 * Holds the home and away goal counts; either one is null when the JSON lacks it.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class GoalsData(
    @SerializedName("home")
    val home: Int?,
    
    @SerializedName("away")
    val away: Int?
)
