/*
 * Describes one history entry. timestamp defaults to the time of creation, and @JvmOverloads lets
 * Java callers leave out trailing arguments that have defaults.
 */
package com.lanvefen

import app.support.HistoryType

data class HistoryItem @JvmOverloads constructor(
    val id: Int,
    val name: String,
    val icon: String?,
    val type: HistoryType,
    val timestamp: Long = System.currentTimeMillis(),
    val container: String? = null,
    val categoryId: String? = null
)
