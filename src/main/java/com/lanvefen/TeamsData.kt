/*
 * Gson model holding the home and away TeamInfo, either of which may be null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class TeamsData(
    @SerializedName("home") val home: TeamInfo?,
    @SerializedName("away") val away: TeamInfo?
)
