package com.lanvefen

import app.support.vb1

/**
 * Both scores are nullable, which covers a match that has no score yet.
 */
data class GoalsData(
    @vb1("home")
    val home: Int?,
    
    @vb1("away")
    val away: Int?
)
