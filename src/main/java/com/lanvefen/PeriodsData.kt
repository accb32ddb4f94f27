/*
 * Gson model holding two optional Long values; absent keys stay null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class PeriodsData(
    @SerializedName("first") val first: Long?,
    @SerializedName("second") val second: Long?
)
