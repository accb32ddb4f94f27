/*
 * Gson model of an activation reply: account status, credentials and server address, plus optional
 * billing details and retro flags.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class MacResponse(
    val active: Boolean,
    val message: String?,
    val username: String?,
    val password: String?,
    val dns: String?,

    val renew_url: String? = null,
    val pix_key: String? = null,
    val pix_type: String? = null,
    val billing_value: String? = null,

    @SerializedName("retro_enabled") val retroEnabled: Boolean = false,
    @SerializedName("retro_mobile_enabled") val retro_mobile_enabled: Boolean = false
) {

    /**
     * Gson can still fill these fields by reflection, matching JSON keys named like the fields,
     * despite the private setters.
     */
    var playlists_json: String? = null
        private set

    var playlist_current: String? = null
        private set

    var playlist_count: Int = 0
        private set
}
