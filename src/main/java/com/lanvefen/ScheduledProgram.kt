/*
 * Holds one programme slot on a channel between two timestamps; @JvmOverloads lets Java callers
 * omit isMatch.
 */
package com.lanvefen

data class ScheduledProgram @JvmOverloads constructor(
    val channelStreamId: Int,
    val channelName: String,
    val programTitle: String,
    val startTimestamp: Long,
    val stopTimestamp: Long,
    val isMatch: Boolean = false
)
