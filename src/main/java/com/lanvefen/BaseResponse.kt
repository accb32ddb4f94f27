/*
 * Response body with a success flag plus optional error and message texts.
 */
package com.lanvefen

import androidx.annotation.Keep

@Keep
data class BaseResponse(
    val success: Boolean,
    val error: String? = null,
    val message: String? = null
)
