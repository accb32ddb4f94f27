package com.lanvefen

import com.google.gson.annotations.SerializedName

// ================== DATA MODELS ==================

data class ConfigResponse(
    val dns: List<String>?,
    val status: String,
    val app_logo: String?,
    val app_background: String?,
    val app_name: String?,
    @SerializedName(value = "message_global", alternate = arrayOf("global_message", "messageGlobal", "alert", "alerta", "mensagem", "mensagem_global", "aviso", "notice"))
    val messageGlobal: String?,
    val support_whatsapp: String?,
    val events_url: String?,
    val news_banner_url: String?,
    val football_api_key: String?,
    val football_source: String?,
    val apk_version_code: Int?,
    val apk_version_name: String?,
    val apk_download_url: String?,
    val apk_force_update: Int?,
    val tvbox_apk_version_code: Int?,
    val tvbox_apk_version_name: String?,
    val tvbox_apk_download_url: String?,
    val tvbox_apk_force_update: Int?,
    val retro_mobile_enabled: Int? = null,
    val netplay_enabled: Int? = null,
    val mobile_download_url: String? = null,
    val error: String? = null,
    val message: String? = null
)
