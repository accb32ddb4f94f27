package com.lanvefen

import app.support.vb1

/**
 * Every field is nullable, so partial venue records still parse.
 */
data class VenueData(
    @vb1("id") val id: Long?,
    @vb1("name") val name: String?,
    @vb1("city") val city: String?
)
