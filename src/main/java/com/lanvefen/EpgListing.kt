package com.lanvefen

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One short-EPG entry. Title and description arrive Base64-encoded; the timestamps are epoch
 * seconds, sent as numbers or numeric strings (Gson reads both into Long).
 */
@Keep
data class EpgListing(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("start_timestamp") val startTimestamp: Long?,
    @SerializedName("stop_timestamp") val stopTimestamp: Long?
)
