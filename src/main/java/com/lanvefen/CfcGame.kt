/*
 * Gson model for one entry holding time1, time2, competicao, horario, dataJogo, canal and their
 * image URLs, with every field nullable.
 */
package com.lanvefen

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, so the null defaults on gols1, gols2 and
 * status only apply when the class is created in code.
 */
@Keep
data class CfcGame(
    @SerializedName("time1") val time1: String?,
    @SerializedName("time2") val time2: String?,
    @SerializedName("competicao") val competicao: String?,
    @SerializedName("horario") val horario: String?,
    @SerializedName("data_jogo") val dataJogo: String?,
    @SerializedName("img_time1_url") val imgTime1Url: String?,
    @SerializedName("img_time2_url") val imgTime2Url: String?,
    @SerializedName("img_competicao_url") val imgCompeticaoUrl: String?,
    @SerializedName("img_canal_url") val imgCanalUrl: String?,
    @SerializedName("canal") val canal: String?,
    @SerializedName("gols1") val gols1: String? = null,
    @SerializedName("gols2") val gols2: String? = null,
    @SerializedName("status") val status: String? = null
)
