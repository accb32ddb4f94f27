/*
 * Holds one fixtures API reply; every field is nullable, so any missing JSON key becomes null, and
 * the matches are in response.
 */
package com.lanvefen

import com.google.gson.annotations.SerializedName

data class FixturesResponse(
    @SerializedName("get")
    val getParam: String?,
    
    @SerializedName("parameters")
    val parameters: Map<String, String>?,
    
    @SerializedName("errors")
    val errors: Any?,
    
    @SerializedName("results")
    val results: Int?,
    
    @SerializedName("response")
    val response: List<FixtureItem>?
)
