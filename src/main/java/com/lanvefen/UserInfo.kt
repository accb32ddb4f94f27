/*
 * Gson model of account fields; exp_date stays a raw string, and every field may be null.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class UserInfo(
    @SerializedName("username")
    val username: String?,

    @SerializedName("status")
    val status: String?,

    @SerializedName("exp_date")
    val expDate: String?
)
