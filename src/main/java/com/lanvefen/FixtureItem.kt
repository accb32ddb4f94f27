package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * One match in the API-Football layout; imgCanalUrl is set locally with the channel of a scraped
 * game and is not part of the API reply.
 */
data class FixtureItem(
    @SerializedName("fixture") val fixture: FixtureData?,
    @SerializedName("league") val league: LeagueData?,
    @SerializedName("teams") val teams: TeamsData?,
    @SerializedName("goals") val goals: GoalsData?,
    @SerializedName("score") val score: ScoreData?,
    val imgCanalUrl: String?
)
