package com.lanvefen

import app.support.vb1

/**
 * Every field is nullable; chid is a number, while address and big are strings.
 */
data class ImperioCanal(
    @vb1("address")
    val address: String?,
    
    @vb1("big")
    val big: String?,
    
    @vb1("chid")
    val chid: Int?
)
