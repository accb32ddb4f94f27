package com.lanvefen

import app.support.vb1

/**
 * Every field is nullable, and expDate stays as a raw string.
 */
data class UserInfo(
    @vb1("username")
    val username: String?,

    @vb1("status")
    val status: String?,

    @vb1("exp_date")
    val expDate: String?
)
