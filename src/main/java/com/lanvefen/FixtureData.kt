package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * Match data: date is an ISO-8601 time with offset, status the current phase.
 */
data class FixtureData(
    @SerializedName("id") val id: Long?,
    @SerializedName("referee") val referee: String?,
    @SerializedName("timezone") val timezone: String?,
    @SerializedName("date") val date: String?,
    @SerializedName("timestamp") val timestamp: Long?,
    @SerializedName("periods") val periods: PeriodsData?,
    @SerializedName("venue") val venue: VenueData?,
    @SerializedName("status") val status: StatusData?
)
