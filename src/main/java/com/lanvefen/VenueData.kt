/*
 * Gson model of a venue with a nullable id, name and city.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class VenueData(
    @SerializedName("id") val id: Long?,
    @SerializedName("name") val name: String?,
    @SerializedName("city") val city: String?
)
