/*
 * Gson model of one entry from getResolvedFeedbacks, mapping snake_case keys to camelCase
 * properties.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class ResolvedFeedback(
    val id: Int,
    @SerializedName("channel_name") val channelName: String,
    @SerializedName("problem_type") val problemType: String,
    @SerializedName("media_type") val mediaType: String
)
