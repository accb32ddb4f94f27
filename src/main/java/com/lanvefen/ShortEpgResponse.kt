package com.lanvefen

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Reply of action=get_short_epg.
 */
@Keep
data class ShortEpgResponse(
    @SerializedName("epg_listings") val epgListings: List<EpgListing>?
)
