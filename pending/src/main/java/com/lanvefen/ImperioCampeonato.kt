package com.lanvefen

import app.support.vb1

/**
 * Every field is nullable, so an entry with missing keys still parses.
 */
data class ImperioCampeonato(
    @vb1("id")
    val id: Long?,
    
    @vb1("campName")
    val campName: String?,
    
    @vb1("logoCamp")
    val logoCamp: String?
)
