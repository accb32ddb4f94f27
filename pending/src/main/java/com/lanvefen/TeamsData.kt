package com.lanvefen

import app.support.vb1

/**
 * Both sides are nullable, so either team may be missing.
 */
data class TeamsData(
    @vb1("home") val home: TeamInfo?,
    @vb1("away") val away: TeamInfo?
)
