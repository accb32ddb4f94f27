/*
 * Gson maps the JSON keys halftime, fulltime, extratime and penalty onto nullable GoalsData
 * fields, so a missing stage stays null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class ScoreData(
    @SerializedName("halftime")  val halftime:  GoalsData?,
    @SerializedName("fulltime")  val fulltime:  GoalsData?,
    @SerializedName("extratime") val extratime: GoalsData?,
    @SerializedName("penalty")   val penalty:   GoalsData?
)
