package com.lanvefen

import com.google.gson.annotations.SerializedName

/**
 * One game of the Imperio feed: the two teams, kickoff, competition and the channels showing it.
 */
data class ImperioGame(
    @SerializedName("id") val id: Long?,
    @SerializedName("time1") val time1: String?,
    @SerializedName("time2") val time2: String?,
    @SerializedName("horario") val horario: String?,
    @SerializedName("campeonato") val campeonato: ImperioCampeonato?,
    @SerializedName("canais") val canais: List<ImperioCanal>?
)
